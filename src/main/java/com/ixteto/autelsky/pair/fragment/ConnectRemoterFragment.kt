/*
 * First pairing step: plays the CONNECT_REMOTER video on the activity's shared exoPlayer and,
 * while the fragment is resumed, polls DroneProxy.isConnectRC every 200 ms. Once the controller
 * link is up, it asks ConnectDroneActivity to add the "open_drone" fragment and stops polling.
 * Polling starts in onResume and is cleared in onPause and onDestroy. The video, tips text and
 * next button are laid out again for each orientation.
 */
package com.ixteto.autelsky.pair.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.databinding.FragmentConnectRemoterBinding
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseFragment
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.Size
import com.ixteto.utils.updateConstraintLayoutParams

class ConnectRemoterFragment : BaseFragment() {
    private var binding: FragmentConnectRemoterBinding? = null

    /**
     * Message 1000 is the polling tick that drives checkRemoterStatus.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1000 -> {
                    checkRemoterStatus()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectRemoterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The player is attached to the view before playback starts, so the first frames render in
        // this fragment.
        binding?.video?.player = (activity as ConnectDroneActivity).exoPlayer
        (activity as ConnectDroneActivity).playVideo(VideoEnum.CONNECT_REMOTER)
    }

    /**
     * Each call either moves on or queues exactly one next tick, so at most one tick is pending.
     * Checks run at 0, 200 and 400 ms, so a link that appears just before the third check switches
     * screens about 400 ms after resume.
     */
    private fun checkRemoterStatus() {
        if (isPhoneConnectRemoteControl()) {
            activity?.let {
                it.runOnUiThread {
                    (it as ConnectDroneActivity).addFragment("open_drone")
                    // The connected branch queues no new tick, and this removal also clears any
                    // other tick still waiting.
                    handler.removeCallbacksAndMessages(null)
                }
            }

        } else {
            handler.sendEmptyMessageDelayed(1000, 200)
        }
    }

    private fun isPhoneConnectRemoteControl(): Boolean {
        return DroneProxy.get().isConnectRC
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        checkRemoterStatus()
        binding?.video?.onResume()
        // The layout is applied again on every resume because the orientation may have changed
        // while the fragment was paused.
        onOrientationChanged(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Landscape chains the video, tips and next button vertically through their ids and gives
     * tvNext a fixed 170 by 45 size. Portrait removes the chain, uses top margin 60 on the video
     * and side margins on the tips, and pins tvNext to the bottom with bottom margin 150 and width
     * 0 instead of 170.
     */
    override fun onOrientationChanged(landscape: Boolean) {
        binding?.let {
            if (landscape) {
                it.video.updateConstraintLayoutParams(
                    Constraint(0, 0, 0, bottomToTop = it.tvTips.id)
                )
                it.tvTips.updateConstraintLayoutParams(
                    Constraint(0, endToEnd = 0, topToBottom = it.video.id, bottomToTop = it.tvNext.id)
                )
                it.tvNext.updateConstraintLayoutParams(
                    Constraint(0, endToEnd = 0, bottomToBottom = 0, topToBottom = it.tvTips.id),
                    size = Size(170, 45)
                )
            } else {
                it.video.updateConstraintLayoutParams(
                    Constraint(0, 0, 0),
                    Margin(top = 60)
                )
                it.tvTips.updateConstraintLayoutParams(
                    Constraint(0, endToEnd = 0, topToBottom = it.video.id),
                    Margin(15, 45, 15)
                )
                it.tvNext.updateConstraintLayoutParams(
                    Constraint(0, endToEnd = 0, bottomToBottom = 0),
                    Margin(15, end = 15, bottom = 150),
                    size = Size(0, 45)
                )
            }

        }
    }
}
