/*
 * Inspects a connected drone's live state once per call and turns each abnormal condition it finds
 * into an emergency entry handed to a CheckerCreater. startCheck brackets the run with checkBegin
 * and checkEnd on that creater. In between, innerCheck fetches the drone from DroneProxy, records
 * its product type, then runs the flight-control, visual, battery, gimbal, storage and
 * remote-controller checks in that fixed order, so entries reach the creater in that order. Each
 * check reads one part of the drone's state and calls addEm with an EmergencySerialization and an
 * optional status number. genarate works in the other direction: it maps an emergency to the
 * CheckInfo that describes how it is shown and which action it offers.
 */
package com.ixteto.autelsky.warn

import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.module.flight.data.ARMWarning
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryWarning
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.MainFlyState
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.visual.EnvironmentLight
import com.ixteto.drone.sdk.expose.module.flight.data.visual.StereoCaliSate
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalState
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum

/**
 * The creater passed in receives every entry found. It also supplies the storage facts (hasEmmc,
 * isEmmcUseable, isSdCardUseable) that shape both the storage check and the storage CheckInfo
 * entries.
 */
open class FlyChecker(private val mCreater: CheckerCreater) : IDroneChecker {
    /**
     * Product type of the drone seen in the last check run. It stays UNKNOWN until a run finds a
     * connected drone, and keeps its last value when a later run finds none. It is protected so
     * subclasses can read it; nothing in this class reads it.
     */
    protected var mType =
        ProductType.UNKNOWN

    /**
     * Returns without touching mType or the creater when no drone is connected, so that run adds
     * nothing.
     */
    private fun innerCheck() {
        val drone = DroneProxy.get().drone
        if (drone == null) {
            return
        }
        // Updated on every run before any check, so it matches the drone being checked.
        mType = drone.flightController.state.productType
        drone?.run {
            // This call order fixes the order in which entries reach the creater: flight control
            // first, remote controller last.
            checkFlyControl(drone)
            checkVisual(drone)
            checkBattery(drone)
            checkGimbal(drone)
            checkStorage(drone)
            checkRC(drone)
        }
    }

    /**
     * checkBegin and checkEnd are called as a pair even when no drone is connected and nothing is
     * added in between. Every addEm call of a run happens between them.
     */
    override fun startCheck() {
        mCreater.checkBegin()
        innerCheck()
        mCreater.checkEnd()
    }

    private fun add(info: CheckInfo, status: Int = -1) {

        mCreater.add(info, status)
    }

    /**
     * Every emergency goes to the creater with true as the second argument. The status defaults to
     * -1. Only the storage-full and critical-low-battery cases pass 1, and a partial stereo
     * failure passes a flag sum.
     */
    private fun addEm(em: EmergencySerialization, status: Int = -1) =
        mCreater.add(em, true, status)

    //检查存储
    private fun checkStorage(drone: DroneDevice) {
        // Without a camera, a camera state or a known camera type, no storage entry is added.
        drone.camera?.run {
            val st = this.cameraState
            if (st == null) {
                return
            }
            val type = drone.camera?.cameraType ?: CameraTypeEnum.UNKNOWN
            if (type == CameraTypeEnum.UNKNOWN)
                return
            val hasEmmc = mCreater.hasEmmc()
            // With no eMMC, the SD card is always the storage that gets checked. With eMMC, the SD
            // card is checked only while it is the selected storage type; otherwise only eMMC
            // fullness is examined.
            val sdcard = if (hasEmmc) st.getStorageType() == StorageTypeEnum.SDCARD else true
            if (sdcard) {
                when (st.getSdCardStatus()) {
                    // A write-protected card is reported the same way as a failed card.
                    CardStatusEnum.ERROR, CardStatusEnum.PROTECTED -> addEm(EmergencySerialization.SDCardError)
                    // A full SD card becomes StorageIsFull only when eMMC exists and is also full;
                    // otherwise it becomes SDCardIsFull. Example: hasEmmc true, SD FULL, eMMC not
                    // FULL gives SDCardIsFull with status 1.
                    CardStatusEnum.FULL -> addEm(if (hasEmmc && st.getEmmcStatus() == CardStatusEnum.FULL) EmergencySerialization.StorageIsFull
                    else EmergencySerialization.SDCardIsFull, 1)
                    CardStatusEnum.NO_CARD -> addEm(EmergencySerialization.SDCardLost)
                    CardStatusEnum.LOW_SPEED -> addEm(EmergencySerialization.SDLowSpeed)
                    CardStatusEnum.UNKNOWN_FILE_SYSTEM -> addEm(EmergencySerialization.SDCardUnknownFileSystem)
                    else ->{}
                }
            } else {
                // While eMMC is the selected storage, SD card errors and missing or slow cards are
                // not reported. Only a full eMMC is reported: as StorageIsFull when the SD card is
                // full too, and as EmmcIsFull otherwise, both with status 1.
                if (hasEmmc && st.getEmmcStatus() == CardStatusEnum.FULL) {
                    addEm(if (st.getSdCardStatus() == CardStatusEnum.FULL) EmergencySerialization.StorageIsFull
                    else EmergencySerialization.EmmcIsFull, 1)
                }
            }
        }
    }

    /**
     * Reads the flight controller state for positioning mode, arming warnings, heartbeat flags,
     * altitude, restricted-zone warnings and the current return or landing mode.
     */
    private fun checkFlyControl(drone: DroneDevice) {
        drone.flightController.state.run {
            // NoGPS is considered only outside ATTITUDE and STAR_POINT, so at most one of
            // ATTICaution, VisionAssistedPosition and NoGPS is added per run. A missing heartbeat
            // adds none of the heartbeat-based entries.
            when (this.flySate) {
                MainFlyState.ATTITUDE -> addEm(EmergencySerialization.ATTICaution)
                MainFlyState.STAR_POINT -> addEm(EmergencySerialization.VisionAssistedPosition)
                else -> {
                    this.heartBeatInfo?.run {
                        if (!this.isGpsValid) {
                            addEm(EmergencySerialization.NoGPS)
                        }
                    }
                }
            }
            // At most one arming warning is reported; any other value adds nothing.
            when (this.armWaring) {
                ARMWarning.MULTIPLE_SENSORS_ERROR -> addEm(EmergencySerialization.MultipleSensorsError)
                ARMWarning.BARO_LOSS -> addEm(EmergencySerialization.BaroLoss)
                ARMWarning.DISARM_TILT_OVER_45DEG -> addEm(EmergencySerialization.TitlOverDisarmed)
                else -> {}
            }
            // Each flag is tested on its own, so several of these entries can be added in one run.
            this.heartBeatInfo?.run {
                if (!isCompassValid)
                    addEm(EmergencySerialization.CompassError)
                if (!isHomePointLocationAccurate)
                    addEm(EmergencySerialization.GPSSignalWeak)
                if (!isHomePointValid)
                    addEm(EmergencySerialization.HomeInvalid)
                if (isWindTooHigh)
                    addEm(EmergencySerialization.WindTooHigh)
                if (isReachMaxRange)
                    addEm(EmergencySerialization.ReachMaxFlightRadius)
                if (isReachMaxHeight)
                    addEm(EmergencySerialization.ReachMaxHeight)
            }
            // A missing local coordinate counts as altitude 0, so it adds no HeightOverWarn. The
            // test is inclusive: an altitude_2 of exactly 120 already warns.
            if ((localCoordinate?.altitude_2 ?: 0f) >= 120f) {
                addEm(EmergencySerialization.HeightOverWarn)
            }
            // Codes 1 to 5 map in order from ApproachingNoFlyZone to NoFlyZonForeign. A missing
            // heartbeat, 0 or any other value adds nothing.
            when (this.heartBeatInfo?.airportWarning) {
                1 -> addEm(EmergencySerialization.ApproachingNoFlyZone)
                2 -> addEm(EmergencySerialization.ApproachingFlyLimitArea)
                3 -> addEm(EmergencySerialization.ReachMaxHeightInLimitFlyZone)
                4 -> addEm(EmergencySerialization.NoFlyZone)
                5 -> addEm(EmergencySerialization.NoFlyZonForeign)
            }
            // The return or landing mode sets an extra string on the creater rather than adding an
            // emergency. Return takes precedence over landing, and in any other mode setAppendInfo
            // is not called.
            if (FlyMode.isReturnLand(this.flyMode))
                mCreater.setAppendInfo(R.string.ATFlyRiskReturningLevel)
            else if (FlyMode.isLanding(this.flyMode))
                mCreater.setAppendInfo(R.string.ATFlyRiskILandingLevel)

        }
    }

    /**
     * Without a gimbal, gimbal manager or gimbal info, the when sees null and falls through to the
     * empty branch.
     */
    private fun checkGimbal(drone: DroneDevice) {
        drone.gimbal?.run {
            when (this.gimbalManager?.gimbalInfo?.getGimbalState()) {
                GimbalState.HARDWARE_FAIL -> addEm(EmergencySerialization.GimbalHardwareError)
                // Three different states share one GimbalAttiAbnormal entry, so the entry alone
                // does not tell which of them occurred.
                GimbalState.ANGLE_LIMIT_TO_SLEEP, GimbalState.ANGLE_LIMIT, GimbalState.WORK_ERROR -> addEm(
                    EmergencySerialization.GimbalAttiAbnormal
                )
                // The gimbal's calibration state is reported as IMUNeedCali, whose generated
                // dialog offers the IMU_CALI action.
                GimbalState.GIMBAL_NEED_CALIBRATION -> addEm(EmergencySerialization.IMUNeedCali)
                else -> {}
            }
        }
    }

    private fun checkRC(drone: DroneDevice) {
        drone.remoteController?.state?.run {
            // The bound is inclusive: 10 and anything lower, including 0, adds
            // RCCriticalLowBattery.
            if (this.batteryCapacityPercentage <= 10) {
                addEm(EmergencySerialization.RCCriticalLowBattery)
            }
            // The range excludes 0, so a value of 0 adds no VideoSignalWeek. For example, 1 and 10
            // warn, while 0 and 11 do not.
            if (this.dspPercentage in 1..10) {
                addEm(EmergencySerialization.VideoSignalWeek)
            }
        }
    }

    private fun checkBattery(drone: DroneDevice) {

        val state = drone.flightController.state
        if (state == null) {
            return
        }
        // A pending go-home or a running countdown adds AIReturnLand. Either one suppresses the
        // LowBattery and CriticalLowBattery entries for this run.
        if (state.heartBeatInfo?.isGoHomePending == true) {
            addEm(EmergencySerialization.AIReturnLand)
        } else {
            // A missing countdown is treated as -1, which does not count as running. A countdown
            // time of 0 does count as running. Example: a null countdown with batteryWarning
            // CRITICAL gives CriticalLowBattery with status 1.
            if ((state.goHomeCountDown?.getCountDownTime()
                    ?: -1L) >= 0L
            ) {
                addEm(EmergencySerialization.AIReturnLand)
            } else {
                // Only LOW and CRITICAL add entries, and only CRITICAL passes status 1.
                when (state.batteryWarning) {
                    BatteryWarning.LOW -> addEm(EmergencySerialization.LowBattery)
                    BatteryWarning.CRITICAL -> addEm(
                        EmergencySerialization.CriticalLowBattery,
                        1
                    )
                    else -> {}
                }
            }
        }

        // These battery flags are independent of the warning chain above and are checked even when
        // AIReturnLand was added. Each true flag adds its own entry.
        state.batteryInfo?.run {
            if (this.isCellVoltageExceptional)
                addEm(EmergencySerialization.BatteryVoltageDiff)
            if (this.isOverTemperatureForDischarge)
                addEm(EmergencySerialization.CriticalHighTemperature)
            if (this.isUnderTemperatureForDischarge2)
                addEm(EmergencySerialization.CriticalLowTemperature)
            if (this.isOverTemperatureForCharge2)
                addEm(EmergencySerialization.BatteryHighTemperature)
            if (this.isUnderTemperatureForDischarge)
                addEm(EmergencySerialization.BatteryLowTemperature)
        }
    }

    /**
     * Reads the visual controller for any emergency it reports directly, the ambient light level
     * and the stereo calibration result.
     */
    private fun checkVisual(drone: DroneDevice) {
        // Whatever emergencyError returns is forwarded unchanged. Because this happens before the
        // heartbeat check, it is reported even when visualHeartInfo is missing.
        drone.flightController.visualController.emergencyError()?.run {
            addEm(this)
        }

        val heart = drone.flightController.visualController.state.visualHeartInfo
        if (heart == null) {
            return
        }
        // For enum constants, === gives the same result as ==.
        if (heart.environmentLight === EnvironmentLight.TOO_DARK) {
            addEm(EmergencySerialization.EnvironmentLightDark)
        }
        // Full and partial success both add the same StereoCaliSuc entry. A complete failure adds
        // StereoCaliFailed with the default status -1.
        when (heart.stereoCalib) {
            StereoCaliSate.SUC, StereoCaliSate.SUC_PART -> addEm(EmergencySerialization.StereoCaliSuc)
            StereoCaliSate.FAILED -> addEm(EmergencySerialization.StereoCaliFailed)
            StereoCaliSate.FAILED_PART -> {
                // status carries flags of the failed parts: 2 front, 4 rear, 8 bottom
                var data = 0
                // Example: if front and bottom failed but rear did not, data is 2 + 8 = 10. If no
                // part reports FAILED, status 0 is passed.
                if (heart.isStereoCalibHeadError() === StereoCaliSate.FAILED) data += 2
                if (heart.isStereoCalibRearError() === StereoCaliSate.FAILED) data += 4
                if (heart.isStereoCalibBottomError() === StereoCaliSate.FAILED) data += 8
                addEm(EmergencySerialization.StereoCaliFailed, data)
            }
            else -> {}
        }
    }

    /**
     * Maps an emergency to the CheckInfo that describes it, using the creater's current storage
     * usability for the storage cases. Any emergency without a branch here yields null. None of
     * the check methods in this class call it.
     */
    override fun genarate(em: EmergencySerialization): CheckInfo? {
        var info: CheckInfo? = null
        when (em) {
            // The storage cases share one pattern. When the other storage is usable, the entry
            // offers CARD_SWITCH with OK and cancel labels. Otherwise it offers a single
            // acknowledge or clean button, a null or CARD_CLEAN action, and 0 in the cancel
            // position.
            EmergencySerialization.SDCardError -> {
                var emmc = mCreater.isEmmcUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        CheckInfo.Tip.DIALOG,
                        if (emmc) R.string.ATFlyRiskSDCardErrorEMMCDetail else R.string.ATFlyRiskSDCardErrorDetail,
                        R.string.ATFlyRiskSDCardError,
                        false,
                        if (emmc) R.string.ATFlyAlertOK else R.string.ATFlyRiskActionIKnow,
                        if (emmc) CheckInfo.Action.CARD_SWITCH else null, if (emmc) R.string.ATFlyAlertCancel else 0
                    )
            }
            // With no usable eMMC, the entry uses the StorageIsFull title and the clean action.
            // With a usable eMMC, it uses the SD-full title and the switch action.
            EmergencySerialization.SDCardIsFull -> {
                var emmc = mCreater.isEmmcUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        CheckInfo.Tip.DIALOG,
                        if (emmc) R.string.ATFlyRiskSDCardIsFullEMMCDetail else R.string.ATFlyRiskSDCardIsFull,
                        if (!emmc) R.string.ATFlyRiskStorageIsFull else R.string.ATFlyRiskSDCardIsFull,
                        false,
                        if (emmc) R.string.ATFlyAlertOK else R.string.ATFlyRiskActionClean,
                        if (emmc) CheckInfo.Action.CARD_SWITCH else CheckInfo.Action.CARD_CLEAN, if (emmc) R.string.ATFlyAlertCancel else 0
                    )
            }
            // This is the only storage case whose presentation kind changes. It shows a dialog
            // with the switch option when eMMC is usable, and otherwise a toast with no button
            // label (0) and no action.
            EmergencySerialization.SDCardLost -> {
                var emmc = mCreater.isEmmcUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        if (emmc) CheckInfo.Tip.DIALOG else CheckInfo.Tip.TOAST,
                        if (emmc) R.string.ATFlyRiskSDCardLostDetail else R.string.ATFlyRiskSDCardLost,
                        R.string.ATFlyRiskSDCardLost,
                        false,
                        if (emmc) R.string.ATFlyAlertOK else 0,
                        if (emmc) CheckInfo.Action.CARD_SWITCH else null, if (emmc) R.string.ATFlyAlertCancel else 0
                    )
            }

            EmergencySerialization.SDCardUnknownFileSystem -> {
                var emmc = mCreater.isEmmcUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        CheckInfo.Tip.DIALOG,
                        if (emmc) R.string.ATFlyRiskSDCardUnknownFileSystemEMMCDetail else R.string.ATFlyRiskSDCardUnknownFileSystemDetail,
                        R.string.ATFlyRiskSDCardError,
                        false,
                        if (emmc) R.string.ATFlyAlertOK else R.string.ATFlyRiskActionIKnow,
                        if (emmc) CheckInfo.Action.CARD_SWITCH else null, if (emmc) R.string.ATFlyAlertCancel else 0
                    )
            }
            EmergencySerialization.SDLowSpeed -> {
                var emmc = mCreater.isEmmcUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        CheckInfo.Tip.DIALOG,
                        if (emmc) R.string.ATFlyRiskSDCardIsLowSpeedCardEMMCDetail else R.string.ATFlyRiskSDCardIsLowSpeedCardDetail,
                        R.string.ATFlyRiskSDCardError,
                        false,
                        if (emmc) R.string.ATFlyAlertOK else R.string.ATFlyRiskActionIKnow,
                        if (emmc) CheckInfo.Action.CARD_SWITCH else null, if (emmc) R.string.ATFlyAlertCancel else 0
                    )
            }
            // This mirrors the SD cases, except that the SD card's usability decides between
            // switching to it and cleaning.
            EmergencySerialization.EmmcIsFull -> {
                var sdcard = mCreater.isSdCardUseable()
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        R.string.ATFlyStoreEMMCFull,
                        R.string.ATFlyRiskStorageIsFull,
                        false,
                        if (sdcard) R.string.ATFlyAlertOK else R.string.ATFlyRiskActionClean,
                        if (sdcard) CheckInfo.Action.CARD_SWITCH else CheckInfo.Action.CARD_CLEAN, if (sdcard) R.string.ATFlyAlertCancel else 0
                    )
            }
            // With both storages full there is nothing to switch to, so the only action is
            // CARD_CLEAN, and no cancel label is passed.
            EmergencySerialization.StorageIsFull -> {
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG, R.string.ATFlyRiskStorageIsFullEMMCDetail,
                        R.string.ATFlyRiskStorageIsFull,
                        false,
                        R.string.ATFlyRiskActionClean,
                        CheckInfo.Action.CARD_CLEAN
                    )
            }
            // The three positioning cases share the ATGPSNone title and differ only in the detail
            // text.
            EmergencySerialization.ATTICaution -> {
                info =
                    CheckInfo(
                        CheckInfo.Tag.CAUTIOUS,
                        CheckInfo.Tip.WINDOW,
                        R.string.ATFlyRiskATTICanFlyCautionDetail,
                        R.string.ATGPSNone,
                        true
                    )
            }
            EmergencySerialization.VisionAssistedPosition ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskVisionAssistedPositionDetail,
                    R.string.ATGPSNone,
                    true
                )
            EmergencySerialization.NoGPS ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskNoGPSSignalFlyingDetail,
                    R.string.ATGPSNone,
                    true
                )
            EmergencySerialization.CompassError -> info =
                CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskCompassErrorFlyingDetail,
                    R.string.ATFlyRiskCompassError,
                    true
                )
            EmergencySerialization.GPSSignalWeak -> info =
                CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGPSSignalWeakDetailFlying,
                    R.string.ATGPSWeak,
                    true
                )
            EmergencySerialization.MultipleSensorsError -> info =
                CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskMultipleSensorsErrorFlyingDetail,
                    R.string.ATFlyRiskMultipleSensorsErrorFlyingDetail,
                    true
                )
            // This is one of the entries tagged FORBID; the others are CriticalLowBattery,
            // BatteryVoltageDiff, CriticalHighTemperature and CriticalLowTemperature. Every other
            // entry is CAUTIOUS except StereoCaliSuc, which is SECURITY.
            EmergencySerialization.BaroLoss ->
                info = CheckInfo(
                    CheckInfo.Tag.FORBID,
                    CheckInfo.Tip.DIALOG,
                    R.string.ATFlyRiskBaroLossFlyingDetail,
                    R.string.ATFlyRiskBaroLossFlying,
                    true
                )
            EmergencySerialization.HomeInvalid ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskHomeInvalidDetail,
                    R.string.ATFlyRiskHomeInvalid,
                    true
                )
            EmergencySerialization.ReachMaxFlightRadius ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskReachMaxFlightRadiusDetail, R.string.ATFlyRiskReachMaxFlightRadius, true
                )

            EmergencySerialization.ReachMaxHeight ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskReachMaxHeightDetail,
                    R.string.ATFlyRiskReachMaxHeight,
                    true
                )
            // No check method here adds DroneFullPower directly, and the same holds for the
            // landing, safe-area and single stereo-part cases below. Within a check run, these can
            // arrive only through emergencyError in checkVisual.
            EmergencySerialization.DroneFullPower ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskOverloadDetail,
                    R.string.ATFlyRiskOverloadFlyingDetail,
                    true
                )
            // Built without the boolean argument, so it takes the constructor's default. The
            // temperature, low-light and stereo-part entries do the same.
            EmergencySerialization.HeightOverWarn
            -> info = CheckInfo(
                CheckInfo.Tag.CAUTIOUS,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskIsTooHighFlyingDetail,
                R.string.ATFlyRiskIsTooHigh
            )
            EmergencySerialization.ApproachingNoFlyZone ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskApproachingFlyLimitAreaDetail,
                    R.string.ATFlyRiskApproachingFlyLimitArea,
                    true
                )
            EmergencySerialization.ApproachingFlyLimitArea ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATMapNoFlyZoneHeightLimitAreaDesc,
                    R.string.ATMapNoFlyZoneHeightLimitArea,
                    true
                )
            EmergencySerialization.ReachMaxHeightInLimitFlyZone ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskHightLimitZoneReachLimit,
                    R.string.ATMapNoFlyZoneHeightLimitArea,
                    true
                )
            EmergencySerialization.NoFlyZone ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskDroneInCNNoFlyZoneFlyingDetail,
                    R.string.ATFlyRiskDroneInCNNoFlyZoneFlying,
                    true
                )
            EmergencySerialization.NoFlyZonForeign ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskDroneInFCNoFlyZoneFlyingDetail,
                    R.string.ATFlyRiskDroneInFCNoFlyZoneFlying,
                    true
                )
            // Offers the RETURNLANDING action with a cancel label. LowBattery below offers
            // RETURNLAND instead; the two actions are distinct constants.
            EmergencySerialization.AIReturnLand ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                    R.string.ATFlyRiskLowBatteryFlying,
                    R.string.ATBattery,
                    true,
                    R.string.ATGoHome,
                    CheckInfo.Action.RETURNLANDING, R.string.ATCancel
                )

            EmergencySerialization.GimbalHardwareError ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalHardwareErrorDetail,
                    R.string.ATFlyRiskGimbalHardwareError,
                    true
                )
            EmergencySerialization.GimbalAttiAbnormal ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalAttiAbnormalDetail,
                    R.string.ATFlyRiskGimbalAttiAbnormal,
                    true
                )
            EmergencySerialization.IMUNeedCali ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.DIALOG,
                    R.string.IMUNeedCalibrationDetail,
                    R.string.IMUNeedCalibrationTitle,
                    true,
                    R.string.ATFlyRiskActionCalibration, CheckInfo.Action.IMU_CALI
                )

            EmergencySerialization.RCCriticalLowBattery ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.DIALOG,
                    R.string.ATFlyRiskRCCriticalLowBatteryFlyingDetail,
                    R.string.ATFlyRiskRCCriticalLowBatteryFlying,
                    true
                )

            EmergencySerialization.VideoSignalWeek ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.window(99),
                    R.string.ATFlyRiskVideoSignalWeekFlyingDetail,
                    R.string.ATFlyRiskVideoSignalWeek,
                    true
                )
            // checkBattery adds LowBattery only when no return is pending or counting down. Its
            // dialog offers the go-home action RETURNLAND.
            EmergencySerialization.LowBattery ->
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.dialog(3),
                    R.string.ATFlyRiskLowBatteryFlyingDetail,
                    R.string.ATFlyRiskLowBattery,
                    true,
                    R.string.ATFlyRiskActionGoHome,
                    CheckInfo.Action.RETURNLAND
                )

            // CriticalLowBattery is added with status 1, but the CheckInfo built here does not
            // depend on that status.
            EmergencySerialization.CriticalLowBattery -> info = CheckInfo(
                CheckInfo.Tag.FORBID,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskCriticalLowBatteryFlyingDetail,
                R.string.ATFlyRiskCriticalLowBatteryFlying,
                true
            )
            EmergencySerialization.BatteryVoltageDiff -> info = CheckInfo(
                CheckInfo.Tag.FORBID,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskBatteryVoltageDiffFlyingDetail,
                R.string.ATFlyRiskBatteryVoltageDiff,
                true
            )
            EmergencySerialization.CriticalHighTemperature -> info = CheckInfo(
                CheckInfo.Tag.FORBID,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskCriticalHighTemperatureFlyingDetail,
                R.string.ATFlyRiskCriticalHighTemperature,
                true
            )
            EmergencySerialization.CriticalLowTemperature -> info = CheckInfo(
                CheckInfo.Tag.FORBID,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskCriticalLowTemperatureFlyingDetail,
                R.string.ATFlyRiskCriticalLowTemperature,
                true
            )
            EmergencySerialization.BatteryHighTemperature -> info = CheckInfo(
                CheckInfo.Tag.CAUTIOUS,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskBatteryHighTemperatureDetail,
                R.string.ATFlyRiskBatteryHighTemperature
            )
            EmergencySerialization.BatteryLowTemperature -> info = CheckInfo(
                CheckInfo.Tag.CAUTIOUS,
                CheckInfo.Tip.WINDOW,
                R.string.ATFlyRiskBatteryLowTemperatureDetail,
                R.string.ATFlyRiskBatteryLowTemperature
            )
            // UnsafeToLanding and UnknownObstacles both offer GOLanding with 0 in the title
            // position and a false flag. Only UnsafeToLanding passes a cancel label.
            EmergencySerialization.UnsafeToLanding -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.dialog(99, false),
                    R.string.ATFlyRiskUnsafeToLanding,
                    0,
                    false,
                    R.string.ATGolanding,
                    CheckInfo.Action.GOLanding,
                    R.string.ATPersonalCenterCancel
                )
            }
            EmergencySerialization.UnknownObstacles -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.dialog(99, false),
                    R.string.ATFlyRiskUnknownObstacles,
                    0,
                    false,
                    R.string.ATGolanding,
                    CheckInfo.Action.GOLanding
                )
            }
            EmergencySerialization.AccurateLanding -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.toast(99, false),
                    R.string.ATFlyRiskAccurateLanding
                )
            }
            // Built from the tag, tip and one string only, so every other argument takes the
            // constructor's defaults; AccurateLanding and CancelLanding are built the same way.
            EmergencySerialization.MoveToSafeArea -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskMoveToSafeArea
                )
            }

            EmergencySerialization.CancelLanding -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.TOAST, R.string.ATFlyRiskCancelLanding
                )
            }
            EmergencySerialization.WindTooHigh -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskStrongWind, 0, true
                )
            }
            EmergencySerialization.EnvironmentLightDark -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceOffLowLightDetail,
                    R.string.ATFlyRiskObstacleAvoidanceOffLowLightDetail
                )
            }
            EmergencySerialization.StereoCalibHead -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS,
                    CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorFront,
                    R.string.ATFlyRiskObstacleAvoidanceErrorFront
                )
            }
            EmergencySerialization.StereoCalibRear -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorRear,
                    R.string.ATFlyRiskObstacleAvoidanceErrorRear
                )
            }
            EmergencySerialization.StereoCalibBottom -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorBellow,
                    R.string.ATFlyRiskObstacleAvoidanceErrorBellow
                )
            }

            // Success uses the SECURITY tag and a toast. Failure, below, shows a dialog with a
            // single acknowledge button.
            EmergencySerialization.StereoCaliSuc -> {
                info = CheckInfo(
                    CheckInfo.Tag.SECURITY, CheckInfo.Tip.TOAST,
                    R.string.ATOBstacleCalibrationSucTip, R.string.ATOBstacleCalibrationSucTip, true
                )
            }

            // genarate receives no status, so the failed-part flags that checkVisual passes to the
            // creater are not visible here. Full and partial failures produce the same CheckInfo.
            EmergencySerialization.StereoCaliFailed -> {
                info = CheckInfo(
                    CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                    R.string.ATOBstacleCalibrationFailedTip, R.string.ATOBstacleCalibrationAlert, false,
                    R.string.ATFlyRiskActionIKnow
                )
            }

            else -> {}
        }
        return info
    }
}
