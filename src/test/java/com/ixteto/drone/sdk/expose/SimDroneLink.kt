package com.ixteto.drone.sdk.expose

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.OnDeviceChangedListener
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sim.SimDrone
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Test helper: starts the simulated drone and reports the USB accessory link to the SDK's device
 * manager as the linkage does, so the SDK creates the drone from the link frame; [close] reports the
 * link gone and stops the drone.
 */
class SimDroneLink(val sim: SimDrone = SimDrone()) {

    /** The link as the linkage reports it: one device whose state changes. */
    private val link = object : IDevice {
        var enabled = false
        override fun type() = Type.DEV_USB_ACCESSORY
        override fun isEnabled() = enabled
    }

    private val manager get() = IxtetoDroneManager.getDeviceManager()

    fun open(): DroneDevice {
        sim.start()
        link.enabled = true
        (manager as OnDeviceChangedListener).onChanged(link)
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            manager.defaultDrone?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the SDK created no drone")
    }

    fun close() {
        link.enabled = false
        (manager as OnDeviceChangedListener).onChanged(link)
        sim.stop()
        await("the drone to go") { manager.defaultDrone == null }
    }

    /** Waits until [condition] holds (the drone's state arrives with its next reports). */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 6000
        while (System.currentTimeMillis() < end) {
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    companion object {
        /** Runs a call that reports on a CallbackWithNoParam and returns its result. */
        fun result(call: (CallbackWithNoParam) -> Unit): IxtetoError {
            val results = ArrayBlockingQueue<IxtetoError>(1)
            call(object : CallbackWithNoParam {
                override fun onResult(error: IxtetoError) {
                    results.add(error)
                }
            })
            return results.poll(8, TimeUnit.SECONDS) ?: throw AssertionError("no result")
        }

        /** Runs a call that reports on a CallbackWithOneParam and returns its value or throws its error. */
        fun <T> value(call: (CallbackWithOneParam<T>) -> Unit): T {
            val results = ArrayBlockingQueue<Result<T>>(1)
            call(object : CallbackWithOneParam<T> {
                override fun onSuccess(data: T) {
                    results.add(Result.success(data))
                }

                override fun onFailure(error: IxtetoError?) {
                    results.add(Result.failure(AssertionError("failed: ${error?.desc}")))
                }
            })
            return (results.poll(8, TimeUnit.SECONDS) ?: throw AssertionError("no result")).getOrThrow()
        }
    }
}
