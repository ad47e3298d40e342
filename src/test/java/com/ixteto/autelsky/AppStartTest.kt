package com.ixteto.autelsky

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's process start: storage, defaults and the drone proxy are ready once IxtetoApplication
 * has run; the proxy's backend (SdkProxy, loaded by name) started the SDK, so a drone that links
 * reaches the app's connect listeners and leaving is heard too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxtetoApplication::class)
class AppStartTest {

    @Test
    fun processStartBringsUpStorageAndTheDroneProxy() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(IxtetoStorageUtil.isInited())
        assertEquals("1", IxtetoStorageUtil.getInstance().getStringValue("speed_unit"))
        assertSame(app, IxtetoConfigManager.getInstance().applicationContext)
        assertFalse(DroneProxy.get().isConnect)

        val heard = mutableListOf<Boolean>()
        DroneProxy.get().addConnectedListener(object : IDroneProxy.DroneConnectListener {
            override fun onConnectedChanged(connected: Boolean) {
                heard.add(connected)
            }
        })
        val link = SimDroneLink()
        val drone = link.open()
        link.await("the connect to reach the listener") { heard.lastOrNull() == true }
        assertSame(drone, DroneProxy.get().drone)
        assertTrue(DroneProxy.get().consumeAndGetFirst())
        assertFalse(DroneProxy.get().consumeAndGetFirst())
        link.close()
        link.await("the loss to reach the listener") { heard.lastOrNull() == false }
        assertFalse(DroneProxy.get().isConnect)
    }
}
