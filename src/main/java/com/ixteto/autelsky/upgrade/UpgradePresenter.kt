/*
 * Presenter for a firmware upgrade screen. It checks for and caches firmware updates, starts an
 * upgrade and relays progress to the view, and reports the drone's readiness: flight mode, battery
 * levels, SD card state and recording. Each method fetches the drone and its controllers again
 * from DroneProxy, so a disconnected drone gives a failure callback or a fixed default rather than
 * an exception. Progress reaches the view only while mUpgradeListener is registered, so call
 * addUpgradeListener before upgradeStart.
 */
package com.ixteto.autelsky.upgrade

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class UpgradePresenter(v: UpgradeView) : IBasePresenter<UpgradePresenter.UpgradeView>(v) {
    companion object {
        var TAG = "UpgradePresenter"
    }

    interface UpgradeView : IView {
        fun onCheckFirmware(data: DownloadBeanInfo)
        fun onUpgradeProgress(p: UpgradeStatus)
        fun onUpgradeFailed()
        fun onCheckFirmwareFailed()
        fun onCheckOTAResult(suc: Boolean)
        fun onCheckOTAResultFailed()
    }

    /**
     * Progress can arrive on any thread, so each update is posted to the UI thread. Null statuses
     * are dropped rather than sent to the view.
     */
    private val mUpgradeListener = object : FirmwareController.UpgradeListener {
        override fun onProgress(p: UpgradeStatus?) {
            runOnUiThread {
                p?.let { mView?.onUpgradeProgress(it) }
            }
        }
    }

    fun addUpgradeListener() {
        DroneProxy.get().getDrone()?.getFirmwareController()?.addProgressListener(mUpgradeListener)
    }

    fun removeUpgradeListener() {
        DroneProxy.get().getDrone()?.getFirmwareController()?.addProgressListener(null)
    }

    fun clearCacheUpgradeInfo() {
        DroneProxy.get().getDrone()?.getFirmwareController()?.clearCacheFirmware()
    }

    /**
     * Returns null when there is no drone or controller, or when the cached result has no otaInfo.
     */
    fun getCacheUpgradeInfo(cacheTime: Long, appVersion: String, language: String): DownloadBeanInfo? {
        return DroneProxy.get().getDrone()?.getFirmwareController()
            ?.checkCacheFirmware(cacheTime, appVersion, language)?.otaInfo
    }

    fun checkFirmware(appVersion: String, language: String) {
        val firmwareController: FirmwareController? = DroneProxy.get().getDrone()?.getFirmwareController();
        // With no controller, the failure is reported at once on the calling thread, not posted to
        // the UI thread.
        if (firmwareController == null) {
            mView?.onCheckFirmwareFailed()
            return
        }
        firmwareController.checkFirmwareUpdate(appVersion, language,
            object : CallbackWithOneParam<UpgradeBean> {
                override fun onSuccess(data: UpgradeBean) {
                    // A successful reply without otaInfo is sent to onFailure, so the view sees
                    // the same failure path as a network or parse error.
                    if (data.otaInfo != null) {
                        runOnUiThread {
                            mView?.onCheckFirmware(data.otaInfo!!)
                        }
                    } else {
                        onFailure(IxtetoError.COMMON_PARSER_PARAMETER_FAILED)
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    runOnUiThread { mView?.onCheckFirmwareFailed() }
                }
            })
    }

    fun queryFirmwareVersion() {
        // Goes through the DSP controller's upgrade manager, not the firmware controller. Nothing
        // is returned here.
        DroneProxy.get().getDrone()?.getDspController()?.getUpgradeManager()?.getDeviceFirmwareInfo()
    }

    fun checkOTAResult(appVersion: String, language: String) {
        val firmwareController: FirmwareController? = DroneProxy.get().getDrone()?.getFirmwareController()
        if (firmwareController == null) {
            mView?.onCheckOTAResultFailed()
            return
        }
        firmwareController.checkFirmwareUpdate(appVersion, language,
            object : CallbackWithOneParam<UpgradeBean> {
                override fun onSuccess(data: UpgradeBean) {
                    runOnUiThread {
                        // A null otaInfo gives null != 1, which is true, so it counts as success.
                        // Only a status of exactly 1 reports false.
                        mView?.onCheckOTAResult(data.otaInfo?.status != 1)
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    runOnUiThread { mView?.onCheckOTAResultFailed() }
                }
            })
    }

    fun upgradeStart(path: String) {
        IxtetoLog.i(TAG, "upgradeStart path:" + path)
        val firmwareController: FirmwareController? = DroneProxy.get().getDrone()?.getFirmwareController()
        if (firmwareController == null) {
            mView?.onUpgradeFailed()
            return
        }
        // This call takes no callback. The outcome comes only through the progress listener or a
        // later queryUpgradeResult call.
        firmwareController.startUpgrade(path, 1)
    }

    fun queryUpgradeResult() {
        DroneProxy.get().getDrone()?.getFirmwareController()?.queryUpgradeResult()
    }

    fun isUpgradeSafe(): Boolean {
        val drone = DroneProxy.get().getDrone()
        val flyController: FlyController? = drone?.getFlightController()
        val flyState: FlyControllerState? = flyController?.getState();
        // A missing drone, controller or state becomes UNKNOWN. The check then depends only on the
        // camera connection.
        val flyMode = flyState?.flyMode ?: FlyMode.UNKNOWN
        // The upgrade is allowed only with the camera connected and the drone in DISARM or an
        // unknown flight mode.
        return DroneProxy.get().isConnectCamera() && (flyMode == FlyMode.UNKNOWN || flyMode == FlyMode.DISARM)
    }

    /**
     * 获取飞控电量
     */
    fun getFlyBatteryInt(): Int {
        // Returns -1 when the drone, flight controller, state or battery info is unavailable.
        // Callers must treat -1 as unknown, not as empty.
        DroneProxy.get().getDrone()?.getFlightController()?.getState()?.batteryInfo?.let { battery ->
            return battery.rsocRemainPercent;
        }
        return -1
    }

    /**
     * 获取遥控器电量
     */
    fun getRcBatteryInt(): Int {
        // Uses the same -1 sentinel when the remote controller state cannot be read.
        DroneProxy.get().getDrone()?.getRemoteController()?.getState()?.let { rcState ->
            return rcState.batteryCapacityPercentage
        }
        return -1;
    }

    /**
     * 获取相机信息
     */
    fun hasNoSdCard(): Boolean {
        // With no camera status this returns false, so an unreachable camera is not reported as
        // missing a card.
        DroneProxy.get().getDrone()?.getCamera()?.getCameraStatus()?.let { cameraSts ->
            return cameraSts.sdCardStatus == CardStatusEnum.NO_CARD.value
        }
        return false
    }

    /**
     * 获取相机信息
     */
    fun isSdEnoughSpace(): Boolean {
        DroneProxy.get().getDrone()?.getCamera()?.getCameraStatus()?.let { cameraSts ->
            IxtetoLog.i(
                TAG,
                "isSdEnoughSpace sd:${cameraSts.sdCardStatus},sdS:${cameraSts.freeSpace}"
            )
            // The raw status is mapped to an enum and must count as usable. freeSpace must also be
            // at least 1228.
            return CardStatusEnum.isEnable(CardStatusEnum.find(cameraSts.sdCardStatus)) &&
                    cameraSts.freeSpace >= 1228

        }
        return false
    }

    fun isCameraBusy(): Boolean {
        // Busy means currentRecordTime is above 0. A missing camera status returns true, so the
        // caller treats an unreachable camera as busy.
        DroneProxy.get().getDrone()?.getCamera()?.getCameraStatus()?.let { cameraSts ->
            return cameraSts.currentRecordTime > 0
        }
        return true
    }

}
