package com.ixteto.drone.sdk.expose

import android.os.Looper
import com.ixteto.autelsky.IxtetoConfigManager
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.value
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.expose.module.realtime.TransferModeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sim.SimDrone
import com.ixteto.drone.sim.SimUsbAccessory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The drone registry fed the way the app runs: the app started as its application does (its drone
 * proxy's SdkProxy starts the
 * SDK), the remote controller plugged in, the simulated drone sending its link frame: the app shows
 * the drone connected; when the simulated drone stops it shows it disconnected.
 */
@RunWith(RobolectricTestRunner::class)
class DroneRegistryTest {

    private val ctx = RuntimeEnvironment.getApplication()
    private val drone = SimDrone().addStopListener { SimUsbAccessory.detach(ctx) }

    @After
    fun tearDown() = drone.stop()

    private fun <T> ArrayBlockingQueue<T>.next(): T {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            poll(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("nothing arrived")
    }

    @Test
    fun droneComesWithTheLinkAndGoesWithIt() {
        val changes = ArrayBlockingQueue<Boolean>(4)
        IxtetoConfigManager.init(ctx)
        DroneProxy.get().addConnectedListener(object : IDroneProxy.DroneConnectListener {
            override fun onConnectedChanged(connected: Boolean) {
                changes.add(connected)
            }
        })
        drone.start()
        SimUsbAccessory.attach(ctx)

        assertTrue(generateSequence { changes.next() }.first { it })
        val manager = IxtetoDroneManager.getDeviceManager()
        val device = DroneProxy.get().drone!!
        assertEquals("0", device.deviceNumber())
        assertSame(device, manager.defaultDrone)
        assertSame(device, manager.getDroneById("0"))
        assertEquals(listOf(device), manager.droneDevices)

        drone.stop()
        assertFalse(generateSequence { changes.next() }.first { !it })
        assertFalse(DroneProxy.get().isConnect())
        assertNull(manager.defaultDrone)
    }

    /**
     * A restart of the aircraft (as after a firmware install) with its remote controller still
     * linked: the app keeps the controller and loses the aircraft, and finds it again with what was
     * set before.
     */
    @Test
    fun restartedDroneIsLostAndComesBackWithItsState() {
        val link = SimDroneLink(drone)
        val device = link.open()
        val realtime = device.realtimeDsp
        assertEquals(IxtetoError.NORMAL, result { realtime.setAuVideoTransferMode(TransferModeEnum.HIGH_DEFINITION, it) })
        link.await("the aircraft") { device.flightController.isConnected }

        drone.restart(8)
        link.await("the aircraft to be lost") { !device.flightController.isConnected }
        assertTrue(DroneProxy.get().isConnectRC)
        link.await("the aircraft to come back") { device.flightController.isConnected }
        val again = DroneProxy.get().drone!!.realtimeDsp
        assertEquals(TransferModeEnum.HIGH_DEFINITION.value, value<TransfMode> { again.getAuVideoTransferMode(it) }.transfMode)
        link.close()
    }
}
