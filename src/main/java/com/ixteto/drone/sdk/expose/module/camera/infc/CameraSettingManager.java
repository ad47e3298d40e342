/*
 * Groups camera settings into seven sub-managers: all settings, common parameters, mode and gear,
 * video, image, system and storage devices.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

/**
 * Each getter returns a manager object. The settings themselves are read and written through that
 * manager's methods.
 */
public interface CameraSettingManager {
    /**
     *  设置、获取所有拍摄参数
     */
    CameraAllManager getCameraAllManager();

    /**
     *  设置、获取拍摄公共参数（分离）
     */
    CameraCommonManager getCameraCommonManager();

    /**
     *  设置、获取模式 、工作档位等数据
     */
    CameraChangeManager getCameraChangeManager();

    /**
     *  设置录像参数
     */
    VideoConfigManager getVideoConfigManager();

    /**
     *  设置图像参数
     */
    ImageConfigManager getImageConfigManager();

    /**
     *  设置系统配置参数
     */
    SystemConfigManager getSystemConfigManager();

    /**
     *  设置、获取存储设备数据
     */
    StoreDeviceManager getStoreDeviceManager();
}
