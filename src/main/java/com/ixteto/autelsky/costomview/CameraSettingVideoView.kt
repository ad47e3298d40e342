/*
 * Inflates the video-setting layout and listens to its radio group. A checked button becomes one
 * of two calls on an optional listener, so callers learn which video mode was picked.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioGroup
import com.ixteto.autelsky.R

class CameraSettingVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : FrameLayout(context, attrs), RadioGroup.OnCheckedChangeListener {

    /**
     * While null, check changes are silently dropped, including any made before a listener is
     * assigned.
     */
    var onCameraVideoChangedListener : OnCameraVideoChangedListener? = null

    private val rgCameraModeVideoView: RadioGroup by lazy {
        findViewById<RadioGroup>(R.id.rg_camera_mode_video)!!
    }

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.camera_setting_video, this,false))
        // The listener is attached after inflation, so a button checked in the layout XML does not
        // fire a callback.
        rgCameraModeVideoView.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other id, such as -1 after the group is cleared, triggers nothing.
        when(checkedId){
            R.id.rb_video_ordinary -> onCameraVideoChangedListener?.onOrdinaryChanged()
            R.id.rb_video_slow_motion -> onCameraVideoChangedListener?.onSlowMotionChanged()
        }
    }

    interface OnCameraVideoChangedListener{
        fun onOrdinaryChanged()
        fun onSlowMotionChanged()
    }
}
