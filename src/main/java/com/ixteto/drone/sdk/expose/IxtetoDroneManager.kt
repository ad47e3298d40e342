/*
 * Static holder for the SDK's DeviceManager, which defaults to DeviceManagerImpl. init passes the
 * context to whichever instance is held, and the public @JvmField var lets callers replace it
 * first.
 */
package com.ixteto.drone.sdk.expose

import android.content.Context
import com.ixteto.drone.sdk.expose.device.DeviceManager
import com.ixteto.drone.sdk.expose.device.DeviceManagerImpl

class IxtetoDroneManager {

    companion object {

        @JvmField
        var deviceManager: DeviceManager = DeviceManagerImpl()

        fun init(context: Context) {
            deviceManager.init(context)
        }


        fun getDeviceManager(): DeviceManager {
            return deviceManager
        }

    }

}
