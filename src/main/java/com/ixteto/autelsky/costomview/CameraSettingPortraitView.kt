/*
 * Inflates the portrait camera-setting layout into this frame, then fills its indicator with one
 * tab per drawable resource in the companion list. Each tab receives a lambda that turns its
 * resource id into a drawable through the context.
 */
package com.ixteto.autelsky.costomview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixteto.autelsky.R

class CameraSettingPortraitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val cameraPortraitIndicator: CameraPortraitIndicator by lazy {
        // The lazy lookup first runs inside init, after the layout has been added. The `!!` throws
        // if the layout lacks this id.
        findViewById<CameraPortraitIndicator>(R.id.camera_photo_indicator)!!
    }

    init {
        // Inflating with attachToRoot false and then calling addView must happen before the
        // indicator lookup below, or that lookup finds nothing.
        addView(LayoutInflater.from(context).inflate(R.layout.camera_setting_portrait, this,false))
        cameraPortraitIndicator.setTabs(*tabs.map { number ->
            CameraPortraitIndicator.Tab {
                ContextCompat.getDrawable(context, number)
            }
        }.toTypedArray())
    }

    companion object {
        /**
         * Five entries give five tabs, all currently using the same drawable.
         */
        private val tabs = listOf(
            R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background
        )
    }
}
