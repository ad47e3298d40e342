package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.DeviceInformation
import com.ixteto.drone.sdk.expose.module.camera.data.DeviceStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SystemDateAndTime
import com.ixteto.drone.sdk.expose.module.camera.data.SystemStatus
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * camera system config
 */
interface SystemConfigManager {

    /**
     * switch wifi
     * @param enable Boolean
     * @param callback CallbackWithNoParam
     */
    fun switchWifi(enable: Boolean, callback: CallbackWithNoParam)

    /**
     * query wifi info
     * @param callback CallbackWithOneParam<WifiConfig?>? = null
     */
    fun queryWifiInfo(callback: CallbackWithOneParam<WifiConfig?>? = null)

    /**
     * reboot camera
     * @param callback CallbackWithNoParam
     */
    fun rebootCamera(callback: CallbackWithNoParam)

    /**
     * get device status
     * @param callback CallbackWithOneParam<DeviceStatus?>
     */
    fun getDeviceStatus(callback: CallbackWithOneParam<DeviceStatus?>)

    /**
     * get device information
     * @param callback CallbackWithOneParam<DeviceInformation?>
     */
    fun getDeviceInformation(callback: CallbackWithOneParam<DeviceInformation?>)

    /**
     * system status
     * @param callback CallbackWithOneParam<SystemStatus?>
     */
    fun getSystemStatus(callback: CallbackWithOneParam<SystemStatus?>)

    /**
     * get System DateAndTime
     * @param callback CallbackWithOneParam<SystemDateAndTime?>
     */
    fun getSystemDateAndTime(callback: CallbackWithOneParam<SystemDateAndTime?>)

    /**
     * set System DateAndTime
     * @param timeZone Int
     * @param dateTime String
     * @param callback CallbackWithNoParam
     */
    fun setSystemDateAndTime(timeZone: Int, dateTime: String, callback: CallbackWithNoParam)


    /**
     * histogram tool get value
     * 0:close 1:RGB 2:V
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getHistogramSettings(callback: CallbackWithOneParam<Int?>)

    /**
     *  histogram tool set
     *  0:close 1:RGB 2:V
     * @param enable Int
     * @param callback CallbackWithNoParam
     */
    fun setHistogramSettings(enable: Int, callback: CallbackWithNoParam)


    /**功能 设置相机当前日期**/
    fun setCameraCurrentDate(callback: CallbackWithNoParam)

    /**
     * 功能 是否打开关闭实时录像
     * */
    fun setRealTimeRecord(open: Boolean, cb: CallbackWithNoParam? = null)


    /**
     * query real time record status
     * @param cb CallbackWithOneParam<Boolean>? = null
     */
    fun queryRealTimeRecordStatus(cb: CallbackWithOneParam<Boolean>? = null)

    /**
     * start factory reset
     * @param callback CallbackWithNoParam
     */
    fun startFactoryReset(callback: CallbackWithNoParam)
}
