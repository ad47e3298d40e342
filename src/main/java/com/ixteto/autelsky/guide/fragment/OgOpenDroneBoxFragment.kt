/*
 * Shows the open-drone-box guide clip in its video view and, on Next, asks the host
 * OperationGuideActivity to add the fragment keyed "open_drone". The player from the constructor
 * is bound in onViewCreated, and the video view pauses and resumes along with the fragment.
 */
package com.ixteto.autelsky.guide.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.databinding.FragmentOpenDroneBoxBinding
import com.ixteto.autelsky.guide.OperationGuideActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.component.base.BaseFragment
import com.google.android.exoplayer2.SimpleExoPlayer

class OgOpenDroneBoxFragment(private val player: SimpleExoPlayer) : BaseFragment() {
    private var binding : FragmentOpenDroneBoxBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOpenDroneBoxBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.video?.player = player
        (activity as OperationGuideActivity).playVideo(VideoEnum.OPEN_DRONE_BOX)
        binding?.tvNext?.setOnClickListener {
            (activity as OperationGuideActivity).addFragment("open_drone")
        }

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
        // Drops the view binding only; the player passed in is not released here.
        binding = null
    }
}
