/*
 * Lets the user start a live stream from one of three buttons and turn a stored live-streaming
 * preference on or off. The views are bound in onCreateView and their listeners are wired in
 * onViewCreated. The switch state is read from IxtetoStorageUtil on every resume and written back
 * whenever the user toggles it.
 */
package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentLiveStreamingBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.view.CommonItemView

class LiveStreamingFragment : BaseFragment(), View.OnClickListener, CommonItemView.SwitchListener {

    private var binding: FragmentLiveStreamingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentLiveStreamingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.ivFacebookLive?.setOnClickListener(this)
        binding?.ivYoutube?.setOnClickListener(this)
        binding?.ivRtmp?.setOnClickListener(this)
        binding?.civLiveStreaming?.setOnSwitchListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reading the value on each resume keeps the switch in step with the stored preference
        // every time the screen comes back.
        val booleanValue = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_LIVE_STREAMING)
        binding?.civLiveStreaming?.setSwitchChecked(booleanValue)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Each button starts DroneActivity.liveStream with its own code, 1, 2 or 3, chosen by view id;
     * clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_facebook_live -> {
                DroneActivity.liveStream(requireContext(), 1)
            }
            R.id.iv_youtube -> {
                DroneActivity.liveStream(requireContext(), 2)
            }
            R.id.iv_rtmp -> {
                DroneActivity.liveStream(requireContext(), 3)
            }

        }
    }

    /**
     * Only the live-streaming switch is handled; switch events with any other id change nothing.
     */
    override fun onSwitchCheck(id: Int, isChecked: Boolean) {
        when (id) {
            R.id.civ_live_streaming -> {
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_LIVE_STREAMING, isChecked)
            }
        }
    }

}
