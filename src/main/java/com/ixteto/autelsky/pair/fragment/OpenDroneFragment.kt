/*
 * Runs the drone-pairing step that shows how to open the drone: a video view, a tips text and a
 * next button. On view creation it attaches the host activity's player, asks the host to play
 * OPEN_DRONE, and makes the button add "connect_drone_manual". Resume and pause pass through to
 * the video view. Each resume also re-lays out the three views for the current orientation.
 */
package com.ixteto.autelsky.pair.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.databinding.FragmentOpenDroneBinding
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.component.base.BaseFragment
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.Size
import com.ixteto.utils.updateConstraintLayoutParams

class OpenDroneFragment : BaseFragment() {

    /**
     * This is non-null from onCreateView until onDestroy. Later uses go through safe calls, so
     * they do nothing once it is cleared.
     */
    private var binding: FragmentOpenDroneBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenDroneBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be ConnectDroneActivity, or this cast throws. The player belongs to the
        // activity, and the clip is chosen by the playVideo call below.
        binding?.video?.player = (activity as ConnectDroneActivity).exoPlayer
        (activity as ConnectDroneActivity).playVideo(VideoEnum.OPEN_DRONE)
        binding?.tvNext?.setOnClickListener {
            (activity as ConnectDroneActivity).addFragment("connect_drone_manual")
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.video?.onResume()
        // The layout is re-applied on every resume, so it matches the orientation even if that
        // changed while the fragment was paused.
        onOrientationChanged(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOrientationChanged(landscape: Boolean) {
        binding?.let {
            // Landscape stacks video, tips and button as a vertical chain, with each bottom tied
            // to the next view's top. The button has a fixed 170 by 45 size, and 0 is
            // ConstraintLayout's parent id.
            if (landscape) {
                it.video.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0, topToTop = 0,
                        endToEnd = 0,
                        bottomToTop = it.tvTips.id
                    )
                )
                it.tvTips.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        topToBottom = it.video.id,
                        bottomToTop = it.tvNext.id
                    )
                )
                it.tvNext.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0, bottomToBottom = 0,
                        topToBottom = it.tvTips.id
                    ), size = Size(width = 170, height = 45)
                )
            } else {
                // Portrait breaks the chain. The video is pinned to the top with margin 60 and the
                // tips sit 45 below it. The button is pinned to the bottom with margin 150 and
                // width 0 between its start and end constraints.
                it.video.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0, topToTop = 0,
                        endToEnd = 0
                    ), margin = Margin(top = 60)
                )
                it.tvTips.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0,
                        topToBottom = it.video.id
                    ), margin = Margin(start = 15, top = 45, end = 15)
                )
                it.tvNext.updateConstraintLayoutParams(
                    constraint = Constraint(
                        startToStart = 0,
                        endToEnd = 0, bottomToBottom = 0
                    ), margin = Margin(start = 15, end = 15, bottom = 150),
                    size = Size(width = 0, height = 45)
                )
            }
        }
    }
}
