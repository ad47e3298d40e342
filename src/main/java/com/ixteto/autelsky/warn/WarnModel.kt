/*
 * Collects the warnings from one check round and turns them into a CheckEntry for the UI. check()
 * resets per-round state, reads connection, fly mode and product type from DroneProxy, and starts
 * either the flying or the ground checker, both built with this model as their CheckerCreater.
 * Emergencies reach add(em, ...), which drops expired time-limited ones and turns the rest into
 * CheckInfo objects for add(info, status). That method keeps the warn list sorted and picks the
 * toast and dialog. checkEnd rotates the mark maps so the next round knows which warnings were
 * already present, and the service methods send single drone commands, answering COMMAND_FAILED
 * when no drone object exists.
 */
package com.ixteto.autelsky.warn

import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

class WarnModel : IModel, CheckerCreater {

    //<editor-fold desc="新增告警，更新告警状态">
    override fun checkBegin() {
        // Only the round's collected output is cleared here; dialogInfo, toastInfo, hasNoGps and
        // appendId are reset in check() instead.
        mNoConnectInfo = null
        mEmergencies.clear()
        mWarns.clear()
    }

    override fun checkEnd() {
        //保留Item之间的标记状态
        val preMap = mPreMarkMap
        preMap.clear()
        mPreMarkMap = mMarkMap
        mMarkMap = preMap
        // Sends every emergency accepted this round, including those that produced no CheckInfo or
        // became mNoConnectInfo.
        DroneProxy.get().drone?.emergencyManager?.updateEmergencies(mEmergencies)
    }

    override fun hasEmmc(): Boolean {
        // True for every product type except EVO_NANO, including UNKNOWN before check() has read
        // the type.
        return mProductType != ProductType.EVO_NANO
    }

    override fun isEmmcUseable(): Boolean {
        return hasEmmc() && CardStatusEnum.isUseAble(DroneProxy.get().drone?.camera?.cameraState?.emmcStatus)
    }

    override fun isSdCardUseable(): Boolean {
        return CardStatusEnum.isUseAble(DroneProxy.get().drone?.camera?.cameraState?.sdCardStatus)
    }

    override fun setAppendInfo(appendId: Int) {
        this.appendId = appendId
    }

    override fun add(info: CheckInfo, status: Int) {
        // An info also present last round keeps its markedNew flag; an unseen one counts as new.
        // The lookup uses CheckInfo equality, so equal infos from different rounds share the flag,
        // and storing info in mMarkMap carries it into the next round.
        info.markedNew = mPreMarkMap[info]?.markedNew?: true
        mMarkMap[info] = info
        val checkText = info.tip
        // Uses the isFlying and isLand fields set by check(), not the parameter of the emergency
        // overload.
        if (isFlying && isLand && info.warnId == EmergencySerialization.LowBattery) {
            //降落中的低电量提示标记不是新的
            IxtetoLog.i(TAG, "low batery modify tip flying:$isFlying,land:$isLand")
            info.markedNew = false
        }
        hasNoGps = hasNoGps || NOGPS.contains(info.warnId)
        // Falling back to info itself lets the first new candidate of each type win, since info <=
        // info; a later one replaces it unless it compares lower, so among equal ranks the last
        // one wins.
        val curToast = toastInfo ?: info
        val curDialog = dialogInfo ?: info
        // 1: toast, 2: dialog
        when (checkText.type) {
            2 -> {
                if (info.markedNew && curDialog <= info) {
                    dialogInfo = info
                }
            }
            1 -> {
                if (info.markedNew && curToast <= info) {
                    toastInfo = info
                }
            }
        }
        if (checkText.addInList) {
            // Keeps mWarns in descending order by inserting before the first lower element.
            // Example: with [A high, B low], a new C equal to A lands between A and B; if nothing
            // is lower, it is appended.
            var insertIdx = mWarns.size
            for (i in 0 until mWarns.size) {
                val preInfo = mWarns[i]
                if (preInfo < info) {
                    insertIdx = i
                    break
                }
            }
            mWarns.add(insertIdx, info)
        }
        if (status == 1) {
            val now = System.currentTimeMillis()
            // At most one stop per 2000 ms: with calls at t, t+1500 and t+2500, only t and t+2500
            // act. Recording is stopped even when no mission runs.
            if (now - mLastStopMissionTime > 2000) {
                mLastStopMissionTime = now
                IxtetoLog.i(TAG, "Warn checker stop Mission task missionExecute:$missionExecute")
                if (missionExecute) {
                    DroneProxy.get().drone?.missionManager?.stopMission(null)
                }
                DroneProxy.get().drone?.camera?.cameraCmdManager?.stopRecording(1, null)
            }
        }
    }

    override fun add(em: EmergencySerialization, isFlying: Boolean, status: Int) {
        IxtetoLog.d(TAG, "add EmergencySerialization $em,status:$status,isFlying:$isFlying")
        when (em) {
            EmergencySerialization.HeightOverWarn -> {
                val now = System.currentTimeMillis()
                val last = mOver120LastTipTime
                // 只在首次出现并持续上报期间提示，中断超过3秒后不再提示
                if (last > 0 && (now - last) >= 3 * 1000) {
                    return
                }
                mOver120LastTipTime = now
            }
            EmergencySerialization.StereoCaliSuc -> {
                // Stereo calibration results appear only when the stored flag is set, and success
                // and failure share one timestamp, so one 3-second window covers both.
                if (IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_STEREO_CALI, false)) {
                    val now = System.currentTimeMillis()
                    val last = mVisualStereoCaliLastTip
                    if (last > 0 && (now - last) >= 3 * 1000) {
                        return
                    }
                    mVisualStereoCaliLastTip = now
                } else {
                    return
                }
            }
            EmergencySerialization.StereoCaliFailed -> {
                if (IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_STEREO_CALI, false)) {
                    val now = System.currentTimeMillis()
                    val last = mVisualStereoCaliLastTip
                    if (last > 0 && (now - last) >= 3 * 1000) {
                        return
                    }
                    mVisualStereoCaliLastTip = now
                } else {
                    return
                }
            }
            else -> {}
        }
        mEmergencies.add(em)
        // The checker follows the isFlying argument, which can differ from the field of the same
        // name.
        val checker = (if (isFlying) mFlyChecker else mNoFlyChecker) as IDroneChecker
        val checkInfo = checker.genarate(em)
        if (null != checkInfo) {
            checkInfo.warnId = em
            checkInfo.status = status
            // Connection and no-fly infos stay out of the warn list and become the entry's
            // connectInfo; their presence also suppresses the volume hint in check().
            if (checkInfo == NoFlyChecker.mNoConnect || checkInfo == NoFlyChecker.mNoFly) {
                mNoConnectInfo = checkInfo
            } else {
                add(checkInfo, status)
            }
        }
    }

    private fun buildCheckEntry(connectInfo: CheckInfo?, isBack: Boolean): CheckEntry {
        return CheckEntry(
            isBack, connectInfo, hasNoGps, dialogInfo, toastInfo, mWarns, appendId
        )
    }

    fun check(volumeReachThresh: Boolean = false): CheckEntry {
        missionExecute = true
        val mode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        val productType = DroneProxy.get().drone?.flightController?.state?.productType ?: ProductType.UNKNOWN
        mProductType = productType
        appendId = 0
        hasNoGps = false
        toastInfo = null
        dialogInfo = null
        val isConnect = DroneProxy.get().isConnect()
        // Flying counts only while connected; this one value sets the isFlying field and picks the
        // checker.
        val isBack = isConnect && FlyMode.isFlying(mode)
        this.isFlying = isBack
        isLand = isBack && (FlyMode.isReturnLand(mode) || FlyMode.isLanding(mode))
        missionExecute = this.isFlying && FlyMode.isRunningMission(mode)
        // Sticky: once any round sees flight, needCheckVolume stays false until markNew.
        mNotCheckVolume = mNotCheckVolume || this.isFlying
        val checker = (if (isBack) mFlyChecker else mNoFlyChecker) as IDroneChecker
        checker.startCheck()
        if (mNoConnectInfo == null) {
            // The volume hint needs no connection or no-fly info, disarmed motors and a volume
            // below the threshold.
            if (mode == FlyMode.DISARM && !volumeReachThresh) {
                add(
                    CheckInfo(
                        CheckInfo.Tag.HIGH_TIP,
                        CheckInfo.Tip.toast(3),
                        com.ixteto.autelsky.R.string.ATFlyRiskVolumeRecommendedDetail,
                    )
                )
            }
        }
        if (isBack) {
            mLastFlyingTime = System.currentTimeMillis()
        }
        if (!isConnect) {
            if (DroneProxy.get().isConnectRC()) {
                // Example: last flying round at t; with the aircraft lost but the remote still
                // linked, the find-plane info appears only from t+5001 ms, since exactly 5000 does
                // not pass.
                val diff = System.currentTimeMillis() - mLastFlyingTime
                if (diff > 5000) {
                    IxtetoLog.d(TAG, "add EmergencySerialization FindPlan")
                    add(
                        CheckInfo(
                            CheckInfo.Tag.NO_FLY,
                            content = R.string.ATFlyRiskPlaneLostContactFlyingDetail,
                            doneAction = R.string.ATFlyRiskActionFindPlan,
                            action = CheckInfo.Action.FIND_PLANE
                        )
                    )
                }
            } else {
                // Long.MAX_VALUE makes the difference negative, so find-plane stays off until a
                // flying round is seen again.
                mLastFlyingTime = Long.MAX_VALUE
            }
        }
        return buildCheckEntry(mNoConnectInfo, isBack)
    }
    //</editor-fold>

    //<editor-fold desc="服务方法">
    /**
     * 是否需要检测音量
     */
    fun needCheckVolume(): Boolean {
        return !mNotCheckVolume
    }

    fun setMmcStorage(callback: CallbackWithNoParam) {
        val camera = DroneProxy.get().drone?.camera
        if (null != camera && camera.cameraState.storageType != StorageTypeEnum.UNKNOWN) {
            // Toggles storage: anything other than SDCARD switches to SDCARD, SDCARD switches to
            // EMMC.
            val storageType = if (camera.cameraState.storageType != StorageTypeEnum.SDCARD) {
                StorageTypeEnum.SDCARD
            } else {
                StorageTypeEnum.EMMC
            }
            camera.cameraSettingManager.storeDeviceManager.setStorageType(storageType.type, callback)
        } else {
            callback.onResult(IxtetoError.COMMAND_FAILED)
        }
    }

    fun safeLanding(callback: CallbackWithNoParam) {
        val flightController = DroneProxy.get().drone?.flightController
        if (null != flightController) {
            flightController.land(callback, false)
        } else {
            callback.onResult(IxtetoError.COMMAND_FAILED)
        }
    }

    fun returnLanding(callback: CallbackWithNoParam,cancel:Boolean) {
        val flightController = DroneProxy.get().drone?.flightController
        if (null != flightController) {
            flightController.returnToLand(callback,cancel)
        } else {
            callback.onResult(IxtetoError.COMMAND_FAILED)
        }
    }

    fun cancelLowBatteryLand(callback: CallbackWithNoParam) {
        val flightController = DroneProxy.get().drone?.flightController
        if (null != flightController) {
            flightController.cancelLowBatteryLand(callback)
        } else {
            callback.onResult(IxtetoError.COMMAND_FAILED)
        }
    }

    fun land(callback: CallbackWithNoParam) {
        val flightController = DroneProxy.get().drone?.flightController
        if (null != flightController) {
            flightController.land(object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    // The caller hears once: the landing error, or after success the result of the
                    // visual protector call.
                    if (code != IxtetoError.NORMAL) {
                        callback.onResult(code)
                    } else {
                        //降落成功后设置视觉保护
                        flightController.visualController.setting.setVisualProtector(2, callback)
                    }
                }
            })
        } else {
            callback.onResult(IxtetoError.COMMAND_FAILED)
        }
    }
    //</editor-fold>

    //<editor-fold desc="成员变量">
    private val mWarns = ArrayList<CheckInfo>(2)
    private var dialogInfo: CheckInfo? = null
    private var toastInfo: CheckInfo? = null
    /**
     * Keyed by the info itself so a lookup returns the earlier round's instance and its markedNew
     * flag.
     */
    private var mMarkMap = HashMap<CheckInfo, CheckInfo>()
    private var isFlying: Boolean = false

    private var isLand: Boolean = false

    private var appendId: Int = 0

    private var hasNoGps: Boolean = false

    private var mNoConnectInfo: CheckInfo? = null
    private val mNoFlyChecker = NoFlyChecker(this)
    private val mFlyChecker = FlyChecker(this)
    private var missionExecute = false
    private var mProductType = ProductType.UNKNOWN
    /**
     * Long.MAX_VALUE stands for no flight seen since the remote was last unlinked.
     */
    private var mLastFlyingTime = Long.MAX_VALUE
    private var mLastStopMissionTime = 0L
    /**
     * Any of these warn ids sets hasNoGps for the round.
     */
    private val NOGPS = arrayOf(
        EmergencySerialization.ATTICaution,
        EmergencySerialization.ATTICautionNoFly,
        EmergencySerialization.VisionAssistedPosition,
        EmergencySerialization.NoGPS
    )

    private val mEmergencies = ArrayList<EmergencySerialization>()
    companion object {
        const val TAG = "WarnModel"
        private var mPreMarkMap = HashMap<CheckInfo, CheckInfo>()
        var mOpend = true
        var mExpend = true
        var mOver120LastTipTime = 0L
        var mVisualStereoCaliLastTip = 0L
        var mNotCheckVolume = false
        // Resets the shared state, so the next round treats every warning as new, allows the
        // volume check again and reopens the height and stereo tip windows.
        fun markNew() {
            mPreMarkMap.clear()
            mOpend = true
            mExpend = false
            mNotCheckVolume = false
            mOver120LastTipTime = 0L
            mVisualStereoCaliLastTip = 0L
            NoFlyChecker.markNew()
        }
    }
    //</editor-fold>
}
