package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.DeviceInformation;
import com.ixteto.drone.sdk.expose.module.camera.data.DeviceStatus;
import com.ixteto.drone.sdk.expose.module.camera.data.SystemDateAndTime;
import com.ixteto.drone.sdk.expose.module.camera.data.SystemStatus;
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * camera system config
 */
public interface SystemConfigManager {
    /**
     * switch wifi
     * @param enable Boolean
     * @param callback CallbackWithNoParam
     */
    void switchWifi(boolean enable, CallbackWithNoParam callback);

    /**
     * query wifi info
     * @param callback CallbackWithOneParam<WifiConfig?>? = null
     */
    void queryWifiInfo(CallbackWithOneParam<WifiConfig> callback);

    /**
     * reboot camera
     * @param callback CallbackWithNoParam
     */
    void rebootCamera(CallbackWithNoParam callback);

    /**
     * get device status
     * @param callback CallbackWithOneParam<DeviceStatus?>
     */
    void getDeviceStatus(CallbackWithOneParam<DeviceStatus> callback);

    /**
     * get device information
     * @param callback CallbackWithOneParam<DeviceInformation?>
     */
    void getDeviceInformation(CallbackWithOneParam<DeviceInformation> callback);

    /**
     * system status
     * @param callback CallbackWithOneParam<SystemStatus?>
     */
    void getSystemStatus(CallbackWithOneParam<SystemStatus> callback);

    /**
     * get System DateAndTime
     * @param callback CallbackWithOneParam<SystemDateAndTime?>
     */
    void getSystemDateAndTime(CallbackWithOneParam<SystemDateAndTime> callback);

    /**
     * set System DateAndTime
     * @param timeZone Int
     * @param dateTime String
     * @param callback CallbackWithNoParam
     */
    void setSystemDateAndTime(int timeZone, String dateTime, CallbackWithNoParam callback);

    /**
     * histogram tool get value
     * 0:close 1:RGB 2:V
     * @param callback CallbackWithOneParam<Int?>
     */
    void getHistogramSettings(CallbackWithOneParam<Integer> callback);

    /**
     *  histogram tool set
     *  0:close 1:RGB 2:V
     * @param enable Int
     * @param callback CallbackWithNoParam
     */
    void setHistogramSettings(int enable, CallbackWithNoParam callback);

    /**功能 设置相机当前日期**/
    void setCameraCurrentDate(CallbackWithNoParam callback);

    /**
     * 功能 是否打开关闭实时录像
     * */
    void setRealTimeRecord(boolean open, CallbackWithNoParam cb);

    /**
     * query real time record status
     * @param cb CallbackWithOneParam<Boolean>? = null
     */
    void queryRealTimeRecordStatus(CallbackWithOneParam<Boolean> cb);

    /**
     * start factory reset
     * @param callback CallbackWithNoParam
     */
    void startFactoryReset(CallbackWithNoParam callback);

    /** Date last set on the camera; cleared when another camera type reports. */
    String getCameraCurrentDate();

    void setCameraCurrentDate(String date);

    default void queryWifiInfo() {
        queryWifiInfo(null);
    }

    default void setRealTimeRecord(boolean open) {
        setRealTimeRecord(open, null);
    }

    default void queryRealTimeRecordStatus() {
        queryRealTimeRecordStatus(null);
    }
}
