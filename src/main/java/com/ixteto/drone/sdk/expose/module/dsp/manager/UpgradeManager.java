/*
 * Handles DSP-side device maintenance. It uploads the no-fly-zone file and reports progress to an
 * UpFileListener, and it resets a chosen DeviceTypeEnum to factory state. Firmware info comes
 * either fresh through a callback or synchronously from the cached ComponentInfo.
 */
package com.ixteto.drone.sdk.expose.module.dsp.manager;

import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.MissionFileInfo;
import com.ixteto.drone.sdk.expose.module.dsp.listener.UpFileListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;
import com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum;

public interface UpgradeManager {
    /**
     * 上传禁飞区文件，进度和结果通过listener回调
     */
    void updateNFZFile(MissionFileInfo fileInfo, UpFileListener listener);

    /**
     * 恢复出厂
     * @param deviceType 设备类型
     */
    void resetFactory(DeviceTypeEnum deviceType, CallbackWithNoParam callback);

    /**
     * 获取设备实际升级信息
     */
    void getDeviceFirmwareInfo(CallbackWithOneParam<ComponentInfo> callback);

    /**
     * 获取设备固件升级信息缓存值
     */
    ComponentInfo getDeviceFirmwareCacheInfo();

    /**
     * 升级包版本
     */
    String packageVersion();

    /**
     * Passes null as the callback, for callers that only trigger the firmware query.
     */
    default void getDeviceFirmwareInfo() {
        getDeviceFirmwareInfo(null);
    }
}
