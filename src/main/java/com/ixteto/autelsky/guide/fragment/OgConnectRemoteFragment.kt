/*
 * Plays the remote-connection guide clip and polls DroneProxy until the phone reports a remote
 * controller link, then opens DroneActivity and closes the guide. The player comes from the
 * constructor and is bound to the layout's video view, while the host OperationGuideActivity picks
 * the clip. The polling Job is kept so onDestroyView can stop it.
 */
package com.ixteto.autelsky.guide.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.databinding.FragmentOgConnectRemoteBinding
import com.ixteto.autelsky.guide.OperationGuideActivity
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseFragment
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OgConnectRemoteFragment(private val player : SimpleExoPlayer) : BaseFragment() {
    private var binding : FragmentOgConnectRemoteBinding? = null
    /**
     * Inner polling coroutine; it stays null until onViewCreated runs and is cancelled in
     * onDestroyView.
     */
    private var job : Job? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOgConnectRemoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.video?.player = player
        (activity as OperationGuideActivity).playVideo(VideoEnum.CONNECT_REMOTER)
        lifecycleScope.launch(Dispatchers.Default) {
            // Poll the remote controller connection and move on to the drone screen once connected
            job = launch {
                // The first check comes after one second, then every 200 ms: checks run at 1000,
                // 1200, 1400 ms and so on, until connected or cancelled.
                delay(1000)
                while (true){
                    if (isPhoneConnectRemoteControl()){
                        // On connection, starts the drone screen, finishes the host activity and
                        // breaks out so polling ends.
                        requireContext().startActivity(Intent(requireActivity(),DroneActivity::class.java))
                        activity?.finish()
                        break
                    }
                    delay(200)
                }
            }
        }

    }


    /**
     * Delegates to the DroneProxy singleton returned by get().
     */
    fun isPhoneConnectRemoteControl() : Boolean {
        return DroneProxy.get().isConnectRC()
    }

    override fun onResume() {
        super.onResume()
        binding?.video?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cancels polling so DroneActivity is not launched once this view is gone.
        job?.cancel()
    }
}
