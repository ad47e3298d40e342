package com.ixteto.autelsky.main.fragment

import android.graphics.Rect
import android.graphics.SurfaceTexture
import androidx.fragment.app.FragmentActivity
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.view.IxtetoCodecView
import com.ixteto.autelsky.main.view.widget.histogram.HistogramChartView
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.databinding.ViewHistogramBinding
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.codec.OnRenderFrameInfoListener
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The flight screen's live video: the simulated drone's stream reaches the codec view of the
 * CodecFragment (frame timestamps on its frame-info listener, the video laid out in its surface),
 * and the camera's histogram of those frames fills the histogram window.
 */
@RunWith(RobolectricTestRunner::class)
class CodecFragmentTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun droneFramesReachTheCodecViewAndTheHistogram() {
        val drone = link.open()
        assertEquals(IxtetoError.NORMAL, result {
            drone.camera.cameraSettingManager.systemConfigManager.setHistogramSettings(1, it)
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CodecFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = activity.findViewById<IxtetoCodecView>(R.id.codec_view)!!
        // The host has no compositor: it hands the view its surface as the system does.
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
        // The drone's 320x240 picture, fitted into the surface at its aspect ratio, centred.
        link.await("the video bounds") { DronePointModel.model(activity).dspBounds.value == Rect(160, 0, 1120, 720) }

        val stamps = LinkedBlockingQueue<Long>()
        view.setOnRenderFrameInfoListener(object : OnRenderFrameInfoListener by fragment {
            override fun onRenderFrameTimestamp(timestamp: Long) {
                stamps.add(timestamp)
                fragment.onRenderFrameTimestamp(timestamp)
            }
        })
        val first = stamps.poll(60, TimeUnit.SECONDS)
        assertNotNull("no frame reached the codec view", first)
        assertTrue(stamps.poll(60, TimeUnit.SECONDS)!! >= first!!)

        val binding = fragment.windowManager.javaClass.getDeclaredField("mBinding")
                .apply { isAccessible = true }.get(fragment.windowManager) as ViewHistogramBinding
        val values = HistogramChartView::class.java.getDeclaredField("mValues").apply { isAccessible = true }
        link.await("the camera's histogram") { (values.get(binding.viewChart) as IntArray).sum() == 320 * 240 }
        assertTrue((values.get(binding.viewChart) as IntArray).count { it > 0 } > 16)
    }
}
