package com.ixteto.drone.sdk.expose

import android.os.Looper
import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.device.DroneListener
import com.ixteto.drone.sim.SimDrone
import com.ixteto.drone.sim.SimUsbAccessory
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The drone registry fed the way the app runs: the SDK started, the remote controller plugged in,
 * the simulated drone sending its link frame; the drone goes when the simulated drone stops.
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
        val changes = ArrayBlockingQueue<Pair<Boolean, DroneDevice>>(4)
        val manager = IxtetoDroneManager.getDeviceManager()
        manager.setDroneListener(object : DroneListener {
            override fun onDroneChangedListener(connected: Boolean, drone: DroneDevice) {
                changes.add(connected to drone)
            }
        })
        IxtetoSDKManager.get().initSdk(ctx, 0)
        drone.start()
        SimUsbAccessory.attach(ctx)

        val (connected, device) = changes.next()
        assertTrue(connected)
        assertEquals("0", device.deviceNumber())
        assertSame(device, manager.defaultDrone)
        assertSame(device, manager.getDroneById("0"))
        assertEquals(listOf(device), manager.droneDevices)

        drone.stop()
        val (stillConnected, gone) = changes.next()
        assertEquals(false to device, stillConnected to gone)
        assertNull(manager.defaultDrone)
    }
}
