/*
 * Defines the firmware upgrade contract. Callers check for an update description, either fresh or
 * cached by cacheTime, and start an upgrade from a package path or a single upgrade. They follow
 * progress through an UpgradeListener or by calling queryUpgradeResult. startUpgrade returns an
 * Int status, and foreUpgrade is optional for Kotlin callers.
 */
package com.ixteto.drone.sdk.expose.module.upgrade

import com.ixteto.drone.sdk.expose.module.upgrade.data.SOta
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

import java.util.HashMap

interface FirmwareController {

    /**
     * Nested progress callback, and onProgress accepts null, so implementations must handle a
     * missing status.
     */
    interface UpgradeListener {
        fun onProgress(p: UpgradeStatus?)
    }

    /**
     * 是否需要单独升级
     */
    fun needSingleOta(): SOta?

    /**
     * 检查固件升级
     */
    fun checkFirmwareUpdate(appVersion: String, language: String, callback: CallbackWithOneParam<UpgradeBean>)

    /**
     * 检查升级版本
     * @param appVersion：app版本
     * @param language：app语言
     */
    fun checkHasNewVersion(appVersion: String, language: String, callback: CallbackWithOneParam<HashMap<String, String>>)

    /**
     * 开始固件升级
     * @param path：升级包路径
     * @param foreUpgrade：是否强制升级
     */
    fun startUpgrade(path: String, foreUpgrade: Int = 0): Int

    /**
     * 添加升级进度监听 (null removes the listener)
     */
    fun addProgressListener(listener: UpgradeListener?)

    /**
     * 查询升级状态
     */
    fun queryUpgradeResult()

    /**
     * 返回缓存的固件信息
     * Params：
     * cacheTime 缓存时间
     * appVersion 软件版本
     * language 语言
     */
    fun checkCacheFirmware(cacheTime: Long, appVersion: String, language: String): UpgradeBean?

    fun startSingleUpgrade(cancel: Boolean)

    /**
     * Counterpart of checkCacheFirmware, and it returns nothing, so callers cannot tell whether a
     * cache existed.
     */
    fun clearCacheFirmware()

}
