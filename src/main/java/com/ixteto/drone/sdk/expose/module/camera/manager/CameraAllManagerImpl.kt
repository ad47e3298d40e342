/*
 * Provides three read-only camera queries for all, main and second settings. Each sends a
 * parameterless command through the base class's decoding request and passes the settings object
 * Gson builds to the caller's callback. The mState property is stored but not read here.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraAllSettings
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraMainSettings
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraSecondSettings
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraAllManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

class CameraAllManagerImpl(
        mProtocol: IProtocol,
        val mState: CameraState) : BaseCameraRequest(mProtocol), CameraAllManager {

    override fun getAllSettings(callback: CallbackWithOneParam<CameraAllSettings>) {
        // The params value is null, and on the protocol path this method name falls into category
        // 0; a failure reaches the callback as COMMAND_FAILED.
        request("GetAllSettings", null, CameraAllSettings::class.java, callback)
    }

    override fun getMainSettings(callback: CallbackWithOneParam<CameraMainSettings>) {
        request("GetMainSettings", null, CameraMainSettings::class.java, callback)
    }

    override fun getSecondSettings(callback: CallbackWithOneParam<CameraSecondSettings>) {
        request("GetSecondSettings", null, CameraSecondSettings::class.java, callback)
    }
}
