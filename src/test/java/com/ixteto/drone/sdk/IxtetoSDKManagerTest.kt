package com.ixteto.drone.sdk

import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.linkage.UsbStartActivity
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.log.ILog
import com.ixteto.log.IxtetoLog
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * SDK init as the app starts it (IxtetoApplication, IxtetoConfigManager, DroneProxy, SdkProxy):
 * once, into the app's log, message tracing on; then the flags the app switches.
 */
@RunWith(RobolectricTestRunner::class)
class IxtetoSDKManagerTest {

    @Test
    fun theAppStartsTheSdkOnceAndTheFlagsTakeEffect() {
        val appLog = CopyOnWriteArrayList<String>()
        IxtetoLog.mLogger = object : ILog {
            override fun d(tag: String?, msg: String, throwable: Throwable?) {}
            override fun i(tag: String?, msg: String, throwable: Throwable?) { appLog.add(msg) }
            override fun w(tag: String?, msg: String, throwable: Throwable?) {}
            override fun e(tag: String?, msg: String, throwable: Throwable?) {}
        }
        val sdk = IxtetoSDKManager.get()
        // A second start changes nothing: the SDK keeps the log the app's start gave it.
        sdk.initSdk(RuntimeEnvironment.getApplication(), 0, false, null)
        MsgTracker.get().track("traced", CommandRequestMsg("MAV_CMD_NAV_TAKEOFF", null).apply { debug = true })
        assertTrue(appLog.any { it.contains("[traced]") })
        // The app's stored speed unit (m/s at first) is the SDK's unit.
        assertEquals(1, TransformUtils.getUnitFlag())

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
