package com.ixteto.drone.sdk

import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.linkage.UsbStartActivity
import com.ixteto.drone.sdk.log.ILog
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * SDK init as the app's proxy starts it: once, with its log, the phone's H.265 decoder found,
 * the unit flag, message tracing on; then the flags the app switches.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class IxtetoSDKManagerTest {

    @Test
    fun initRunsOnceAndTheFlagsTakeEffect() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.hevc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_HEVC) })
                        .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel()))
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                        .build())
                .build())
        val lines = mutableListOf<String>()
        val log = object : ILog {
            override fun d(tag: String?, msg: String, throwable: Throwable?) {}
            override fun i(tag: String?, msg: String, throwable: Throwable?) {
                lines.add(msg)
            }
            override fun w(tag: String?, msg: String, throwable: Throwable?) {}
            override fun e(tag: String?, msg: String, throwable: Throwable?) {}
        }
        val sdk = IxtetoSDKManager.get()
        sdk.initSdk(RuntimeEnvironment.getApplication(), 1, true, log)
        sdk.initSdk(RuntimeEnvironment.getApplication(), 0, false, null)

        assertTrue(sdk.supportH265Decoder)
        assertTrue(lines.any { it.contains("hevc") })
        assertEquals(1, TransformUtils.getUnitFlag())
        MsgTracker.get().track("traced", CommandRequestMsg("MAV_CMD_NAV_TAKEOFF", null).apply { debug = true })
        assertTrue(lines.any { it.contains("[traced]") })
        assertEquals("1.0", sdk.getSDKVersion())

        sdk.ddlDebug(true)
        assertTrue(sdk.isDDLDebug())
        sdk.changeCameraHttp(true)
        assertTrue(sdk.cameraSwitchHttp)
        sdk.changeCameraHttp()
        assertFalse(sdk.cameraSwitchHttp)

        sdk.disableStartByUsb()
        val start = Robolectric.buildActivity(UsbStartActivity::class.java).setup().get()
        assertNull(shadowOf(start).nextStartedActivity)
    }
}
