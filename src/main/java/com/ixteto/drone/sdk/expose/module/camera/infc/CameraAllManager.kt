package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraAllSettings
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraMainSettings
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraSecondSettings
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * All three getters need a non-null callback. The results use different types, so one result
 * cannot stand in for another.
 */
interface CameraAllManager {

    /**
     * 获取全部参数设置
     */
    fun getAllSettings(callback: CallbackWithOneParam<CameraAllSettings>)

    /**
     * 获取第一屏的参数设置
     */
    fun getMainSettings(callback: CallbackWithOneParam<CameraMainSettings>)

    /**
     * 获取第二屏的参数设置
     */
    fun getSecondSettings(callback: CallbackWithOneParam<CameraSecondSettings>)
}
