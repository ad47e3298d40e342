package com.ixteto.drone.sdk.expose

import android.os.Looper
import com.ixteto.autelsky.IxtetoConfigManager
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.OnDeviceChangedListener
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sim.SimDrone
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Test helper: the app's start as the drone tests need it: the app's config manager started as the
 * application does (storage, then the drone proxy, whose SdkProxy
 * starts the SDK: linkage, native proxy, codec), the simulated drone running and its USB accessory
 * link reported to the SDK's device manager as the linkage does (the USB path itself is
 * DroneRegistryTest's), so the SDK creates the drone from the link frame; [close] reports the link
 * gone and stops the drone. A restart of the drone leaves the link plugged in, as a remote
 * controller stays plugged in while its aircraft restarts.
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
        IxtetoConfigManager.init(RuntimeEnvironment.getApplication())
        sim.start()
        link.enabled = true
        (manager as OnDeviceChangedListener).onChanged(link)
        var drone: DroneDevice? = null
        await("the SDK to create the drone", 60) { DroneProxy.get().drone.also { drone = it } != null }
        return drone!!
    }

    fun close() {
        link.enabled = false
        (manager as OnDeviceChangedListener).onChanged(link)
        sim.stop()
        await("the drone to go") { !DroneProxy.get().isConnect() }
    }

    /** Waits until [condition] holds (the drone's state arrives with its next reports). */
    fun await(what: String, seconds: Int = 60, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // The app's posted work (connect listeners, views) runs on its main thread, this one.
            shadowOf(Looper.getMainLooper()).idle()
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
            return results.poll(60, TimeUnit.SECONDS) ?: throw AssertionError("no result")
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
            return (results.poll(60, TimeUnit.SECONDS) ?: throw AssertionError("no result")).getOrThrow()
        }
    }
}
