/*
 * Shows one JPEG from app-specific storage as a mono 360-degree panorama, with the widget's
 * fullscreen, info and stereo buttons hidden; the binding lives from onCreate until onDestroy.
 */
package com.ixteto.autelsky.setting.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import com.ixteto.autelsky.databinding.ActivityGoogleVrBinding
import com.ixteto.component.base.BaseActivity
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener
import com.google.vr.sdk.widgets.pano.VrPanoramaView

class GoogleVRActivity : BaseActivity() {
    private var binding : ActivityGoogleVrBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoogleVrBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val options:VrPanoramaView.Options = VrPanoramaView.Options()
        // TYPE_MONO reads the bitmap as one image, not as stacked per-eye halves.
        options.inputType = VrPanoramaView.Options.TYPE_MONO
        binding?.mGLPanorama?.setFullscreenButtonEnabled(false)
        binding?.mGLPanorama?.setInfoButtonEnabled(false)
        binding?.mGLPanorama?.setStereoModeButtonEnabled(false)
        binding?.mGLPanorama?.setEventListener(ActivityEventListener())

        // decodeFile yields null when the file is missing or can't be decoded.
        binding?.mGLPanorama?.loadImageFromBitmap(
            BitmapFactory.decodeFile("/storage/emulated/0/Android/data/com.ixteto.autelsky/output/MAX_GLOBAL_4.JPG"),
            options)
    }

    override fun onDestroy() {
        // Runs before binding is cleared, otherwise the null-checked call would skip shutdown.
        binding?.mGLPanorama?.shutdown()
        super.onDestroy()
        binding = null
    }

    /**
     * Receives widget events; all but display mode changes are no-ops.
     */
    private class ActivityEventListener internal constructor() : VrPanoramaEventListener() {

        override fun onLoadSuccess() {

        }

        override fun onLoadError(errorMessage: String) {

        }

        override fun onClick() {

        }

        override fun onDisplayModeChanged(newDisplayMode: Int) {
            super.onDisplayModeChanged(newDisplayMode)
        }
    }
}
