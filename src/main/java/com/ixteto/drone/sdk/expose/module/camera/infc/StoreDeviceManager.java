package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus;
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * storage devices related
 */
public interface StoreDeviceManager {
    /**
     * get mmc status
     * @param callback CallbackWithOneParam<MMCStatus?>
     */
    void getMMCStatus(CallbackWithOneParam<MMCStatus> callback);

    /**
     * get sd status
     * @param callback CallbackWithOneParam<SDCardStatus?>
     */
    void getSDCardStatus(CallbackWithOneParam<SDCardStatus> callback);

    /**
     * 0:SDCard  1:MMC
     * @param callback CallbackWithOneParam<Int?>
     */
    void getStorageType(CallbackWithOneParam<Integer> callback);

    /**
     * 0:SDCard  1:MMC
     * @param type Int
     * @param callback CallbackWithNoParam
     */
    void setStorageType(int type, CallbackWithNoParam callback);

    /**
     * format sdcard
     * @param callback CallbackWithNoParam
     */
    void startFormatSDCard(CallbackWithNoParam callback);

    /**
     * format mmc
     * @param callback CallbackWithNoParam
     */
    void startFormatMMC(CallbackWithNoParam callback);
}
