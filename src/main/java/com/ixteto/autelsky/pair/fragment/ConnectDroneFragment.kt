/*
 * Shows whether the remote controller has paired with the drone. Each onResume reads
 * DroneProxy.isConnect and shows either a success text or a failure text. isConnect then decides
 * the button: on success it finishes every activity through the application and opens
 * DroneActivity, and on failure it asks ConnectDroneActivity to add the "connect_drone_manual"
 * fragment. The connecting state spins ivLoading and posts message 1000 for a re-check after 200
 * ms. onPause cancels the animator and any pending message.
 */
package com.ixteto.autelsky.pair.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.ixteto.autelsky.IxtetoApplication
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentConnectDroneBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseFragment

class ConnectDroneFragment : BaseFragment() {

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so
     * checkDroneStatus and its view updates run there.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1000) {
                checkDroneStatus()
            }
        }
    }

    private var binding: FragmentConnectDroneBinding? = null

    /**
     * Checks once and does not schedule itself again, so each posted message gives exactly one
     * re-check.
     */
    private fun checkDroneStatus() {
        if (isRemoteControlConnectDrone()) {
            showConnectStatus(true)
        } else {
            showConnectStatus(false)
        }
    }

    /**
     * Hides the result panel, queues one re-check 200 ms later and starts the spinner.
     */
    private fun showConnectingStatus() {
        binding?.llConnect?.visibility = View.VISIBLE
        binding?.llStatus?.visibility = View.GONE
        handler.sendEmptyMessageDelayed(1000, 200)
        checkTimes++
        startConnect()
    }

    /**
     * Counts connecting attempts. It is reset whenever a result is shown and on pause.
     */
    private var checkTimes = 0

    /**
     * Stays false until a check finds the drone connected, so the button's manual-connect branch
     * is the default.
     */
    private var isConnect = false

    private fun showConnectStatus(connect: Boolean) {
        isConnect = connect
        binding?.llConnect?.visibility = View.GONE
        binding?.llStatus?.visibility = View.VISIBLE

        if (connect) {
            binding?.tvStatus?.text = getString(R.string.ATPairSucess)
            binding?.btnAction?.text = getString(R.string.ATPairSucessButtonTitle)
        } else {
            binding?.tvStatus?.text = getString(R.string.ATPairFair)
            binding?.btnAction?.text = getString(R.string.ATConnectDroneByManu)
            // Only a failure stops the spinner here. After a success it keeps its current state.
            stopConnect()
        }
        checkTimes = 0
    }

    private fun isRemoteControlConnectDrone(): Boolean {
        return DroneProxy.get().isConnect
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectDroneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.ivLoading?.visibility = View.VISIBLE

        binding?.btnAction?.setOnClickListener {
            if (isConnect) {
                activity?.let { activity ->
                    (activity.application as IxtetoApplication).finishAll()
                    startActivity(
                        Intent(
                            activity as ConnectDroneActivity, DroneActivity::class.java
                        )
                    )
                }
            } else {
                (activity as ConnectDroneActivity).addFragment("connect_drone_manual")
            }

        }
    }

    private var annotation: ObjectAnimator? = null

    private fun startConnect() {

        // The animator is built once and reused: one full turn per second, restarting forever,
        // with a linear interpolator so the speed stays even.
        if (annotation == null) {
            annotation = ObjectAnimator.ofFloat(binding?.ivLoading, "rotation", 0f, 360f)
            annotation?.let {
                it.duration = 1000
                it.repeatMode = ObjectAnimator.RESTART
                it.repeatCount = ObjectAnimator.INFINITE
                it.interpolator = LinearInterpolator()
                it.start()
            }

        } else {
            // Starting only when not running avoids snapping the rotation back to 0 in the middle
            // of a turn.
            if (!annotation!!.isRunning) {
                annotation?.start()
            }
        }
    }

    private fun stopConnect() {
        annotation?.cancel()
        // Clearing the reference makes the next startConnect build a fresh animator bound to the
        // current ivLoading.
        annotation = null
    }

    override fun onResume() {
        super.onResume()
        checkDroneStatus()
    }

    override fun onPause() {
        super.onPause()
        stopConnect()
        checkTimes = 0
        // Drops any queued re-check so none fires while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopConnect()
        // Every later binding access uses a safe call, so calls arriving after destroy change
        // nothing.
        binding = null
    }
}
