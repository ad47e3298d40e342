package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * storage devices related
 */
interface StoreDeviceManager {

    /**
     * get mmc status
     * @param callback CallbackWithOneParam<MMCStatus?>
     */
    fun getMMCStatus(callback: CallbackWithOneParam<MMCStatus?>)

    /**
     * get sd status
     * @param callback CallbackWithOneParam<SDCardStatus?>
     */
    fun getSDCardStatus(callback: CallbackWithOneParam<SDCardStatus?>)

    /**
     * 0:SDCard  1:MMC
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getStorageType(callback: CallbackWithOneParam<Int?>)

    /**
     * 0:SDCard  1:MMC
     * @param type Int
     * @param callback CallbackWithNoParam
     */
    fun setStorageType(type: Int, callback: CallbackWithNoParam)

    /**
     * format sdcard
     * @param callback CallbackWithNoParam
     */
    fun startFormatSDCard(callback: CallbackWithNoParam)

    /**
     * format mmc
     * @param callback CallbackWithNoParam
     */
    fun startFormatMMC(callback: CallbackWithNoParam)

}
