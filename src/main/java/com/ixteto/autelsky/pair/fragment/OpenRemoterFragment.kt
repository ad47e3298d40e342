/*
 * Runs the pairing step that shows how to switch on the remote controller, with a video view, a
 * tips text and a next button. The video view is bound to the host activity's player, the host is
 * asked to play OPEN_REMOTER, and the button adds "connect_remoter". Pause and resume are
 * forwarded to the video view. Every resume re-applies the orientation layout.
 */
package com.ixteto.autelsky.pair.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.databinding.FragmentOpenRemoterBinding
import com.ixteto.autelsky.pair.ConnectDroneActivity
import com.ixteto.autelsky.pair.VideoEnum
import com.ixteto.component.base.BaseFragment
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.Size
import com.ixteto.utils.updateConstraintLayoutParams

class OpenRemoterFragment : BaseFragment() {

    /**
     * This is set in onCreateView and cleared in onDestroy. Safe calls elsewhere make those
     * methods no-ops while it is null.
     */
    private var binding: FragmentOpenRemoterBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenRemoterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast fails unless the hosting activity is ConnectDroneActivity. Playback itself is
        // owned by that activity's exoPlayer.
        binding?.video?.player = (activity as ConnectDroneActivity).exoPlayer
        (activity as ConnectDroneActivity).playVideo(VideoEnum.OPEN_REMOTER)
        binding?.tvNext?.setOnClickListener {
            (activity as ConnectDroneActivity).addFragment("connect_remoter")
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.video?.onResume()
        // The layout is recomputed from the current configuration on each resume, so a rotation
        // during pause is still reflected.
        onOrientationChanged(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOrientationChanged(landscape: Boolean) {
        binding?.let {
            // In landscape, video, tips and button form one vertical chain by top-to-bottom links.
            // The button has a fixed 170 by 45 size, and 0 is ConstraintLayout's parent id.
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
                // In portrait, the views hang from the top: the video with margin 60 and the tips
                // 45 below it. The button is anchored to the bottom with margin 150 and width 0
                // between its side constraints.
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
