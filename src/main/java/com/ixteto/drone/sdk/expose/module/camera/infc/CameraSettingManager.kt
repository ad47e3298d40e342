package com.ixteto.drone.sdk.expose.module.camera.infc

/**
 * Each getter returns a non-null sub-manager. Settings are reached through these groups rather
 * than on this interface.
 */
interface CameraSettingManager {

    /**
     *  设置、获取所有拍摄参数
     */
    fun getCameraAllManager(): CameraAllManager

    /**
     *  设置、获取拍摄公共参数（分离）
     */
    fun getCameraCommonManager(): CameraCommonManager

    /**
     *  设置、获取模式 、工作档位等数据
     */
    fun getCameraChangeManager(): CameraChangeManager

    /**
     *  设置录像参数
     */
    fun getVideoConfigManager(): VideoConfigManager

    /**
     *  设置图像参数
     */
    fun getImageConfigManager(): ImageConfigManager

    /**
     *  设置系统配置参数
     */
    fun getSystemConfigManager(): SystemConfigManager

    /**
     *  设置、获取存储设备数据
     */
    fun getStoreDeviceManager(): StoreDeviceManager
}
