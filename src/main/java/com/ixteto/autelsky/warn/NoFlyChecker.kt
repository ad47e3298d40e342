/*
 * Runs a pre-flight check pass over the current drone, reports each condition it finds to a
 * CheckerCreater as an EmergencySerialization code, and separately maps such codes to CheckInfo
 * descriptions. startCheck wraps one pass between checkBegin and checkEnd. innerCheck first tests
 * the link and stops with a single disconnect code if it is down; otherwise it runs the
 * flight-controller, vision, battery, gimbal, storage and remote-controller checks in that order.
 * Each check reads SDK state and calls addEm once for each matching condition, so one pass can
 * report many codes. genarate builds a CheckInfo per code, consulting the creater for eMMC and SD
 * availability, and returns the two shared companion objects for the disconnect codes.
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
import com.ixteto.drone.sdk.expose.module.flight.data.MainFlyState
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.visual.EnvironmentLight
import com.ixteto.drone.sdk.expose.module.flight.data.visual.StereoCaliSate
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalState
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum

/**
 * mCreater is the only place results go, and the storage code also asks it whether eMMC exists or
 * is usable. The checker keeps no list of reported codes itself.
 */
class NoFlyChecker(private val mCreater: CheckerCreater) : IDroneChecker {

    /**
     * Set from the flight-controller state on each pass that gets past both connection tests. It
     * stays UNKNOWN until the first such pass, and it keeps its last value when a later pass stops
     * early.
     */
    protected var mType = ProductType.UNKNOWN

    /**
     * Connection tests come first and return early, so at most one of the two disconnect codes is
     * reported and no device check runs without a connected aircraft.
     */
    private fun innerCheck() {
        val drone = DroneProxy.get().getDrone()
        // Since && binds tighter than ||, this reads as drone == null || (aircraft not connected
        // && RC not connected). For example, a connected RC with no aircraft skips this branch and
        // reaches the AircraftDisconnect test below.
        if (drone == null || !drone.flightController.isConnected && !DroneProxy.get().isConnectRC) {
            addEm(EmergencySerialization.RCUSBDisconnected)
            return
        }
        // Only reached with a non-null drone whose flight controller is down while the RC is
        // connected.
        if (!drone.flightController.isConnected) {
            addEm(EmergencySerialization.AircraftDisconnect)
            return
        }
        mType = drone.flightController.getState().productType
        // This runs before every check, including checkVisual, which later reads state from the
        // same visual controller.
        drone.flightController.visualController.emergeciesClean()
        // The checks run in this order, so their codes reach the creater in the same order: flight
        // control first, remote controller last.
        checkFlyControl(drone)
        checkVisual(drone)
        checkBattery(drone)
        checkGimbal(drone)
        checkStorage(drone)
        checkRC(drone)
    }

    /**
     * Forwards a prebuilt CheckInfo to the creater, whereas addEm forwards only a code.
     */
    private fun add(info: CheckInfo) {
        mCreater.add(info)
    }

    /**
     * Every call passes false as the second argument. The status defaults to -1, and only the
     * partial stereo-calibration case in checkVisual passes anything else: a bit mask.
     */
    private fun addEm(em: EmergencySerialization, status: Int = -1) {
        mCreater.add(em, false, status)
    }

    /**
     * checkBegin and checkEnd run around every pass, including one where innerCheck returns early
     * after a disconnect code. There is no try/finally, so an exception thrown inside a check
     * skips checkEnd.
     */
    override fun startCheck() {
        mCreater.checkBegin()
        innerCheck()
        mCreater.checkEnd()
    }

    /**
     * Reports nothing when the camera has no state or its type is UNKNOWN. Only one branch below
     * can run, so a pass reports at most one storage code.
     */
    private fun checkStorage(drone: DroneDevice) {
        val cs = drone.camera?.cameraState ?: return
        if ((drone.camera?.cameraType ?: CameraTypeEnum.UNKNOWN) == CameraTypeEnum.UNKNOWN)
            return
        val hasEmmc = mCreater.hasEmmc()
        // When the creater reports no eMMC, the medium is treated as an SD card whatever
        // cs.storageType says. For example, with no eMMC and an SD status of NO_CARD, this check
        // reports SDCardLost.
        val type = if (hasEmmc) cs.storageType else StorageTypeEnum.SDCARD
        if (type == StorageTypeEnum.SDCARD) {
            when (cs.sdCardStatus) {
                CardStatusEnum.ERROR, CardStatusEnum.PROTECTED -> addEm(EmergencySerialization.SDCardError)
                CardStatusEnum.FULL -> {
                    // A full SD card alone gives SDCardIsFull. When eMMC exists and is also full,
                    // the combined StorageIsFull is reported instead.
                    if (hasEmmc && cs!!.emmcStatus == CardStatusEnum.FULL) {
                        addEm(EmergencySerialization.StorageIsFull)
                    } else {
                        addEm(EmergencySerialization.SDCardIsFull)
                    }
                }
                CardStatusEnum.NO_CARD -> addEm(EmergencySerialization.SDCardLost)
                CardStatusEnum.LOW_SPEED -> addEm(EmergencySerialization.SDLowSpeed)
                CardStatusEnum.UNKNOWN_FILE_SYSTEM -> addEm(EmergencySerialization.SDCardUnknownFileSystem)
                else -> {
                }
            }
        } else if (hasEmmc && cs!!.emmcStatus == CardStatusEnum.FULL) {
            // Mirrors the SD branch: full eMMC plus full SD gives StorageIsFull, while full eMMC
            // with SD in any other state gives EmmcIsFull.
            if (cs.sdCardStatus == CardStatusEnum.FULL) {
                addEm(EmergencySerialization.StorageIsFull)
            } else {
                addEm(EmergencySerialization.EmmcIsFull)
            }
        }
    }

    /**
     * Four independent sections: fly mode, the single ARM warning, the airport warning, and the
     * compass and home-point flags. Each can add codes in the same pass.
     */
    private fun checkFlyControl(drone: DroneDevice) {
        val state = drone.flightController.getState()
        // In ATTITUDE mode a missing heartBeatInfo counts as "not allowed", giving
        // ATTICautionNoFly. In modes other than ATTITUDE and STAR_POINT, a missing heartBeatInfo
        // adds nothing, and NoGPS appears only when heartbeat data exists and says GPS is invalid.
        when (state.flySate) {
            MainFlyState.ATTITUDE ->if (state.heartBeatInfo != null && state.heartBeatInfo!!.allowAttiModeFly) {
                addEm(EmergencySerialization.ATTICaution)
            } else {
                addEm(EmergencySerialization.ATTICautionNoFly)
            }
            MainFlyState.STAR_POINT -> addEm(EmergencySerialization.VisionAssistedPosition)
            else -> if (state.heartBeatInfo != null && !state.heartBeatInfo!!.isGpsValid) {
                addEm(EmergencySerialization.NoGPS)
            }
        }


        // Set only by RED_ZONE, and it suppresses the airport section below. For example, RED_ZONE
        // together with airportWarning 4 reports NoFlyZone once, not twice.
        var isRedzone = false
        // armWaring is a single value, so this section adds at most one code. IMU_LOSS,
        // DISARM_IMU_LOSS and IMU_NEED_CALIBRATION all map to the same IMULoss code.
        when (state.armWaring) {
            ARMWarning.MULTIPLE_SENSORS_ERROR -> addEm(EmergencySerialization.MultipleSensorsError)
            ARMWarning.GIMBAL_IS_NOT_READY -> addEm(EmergencySerialization.GimbalNoReady)
            ARMWarning.IMU_IS_WARMING_UP -> addEm(EmergencySerialization.IMUWarmingUp)
            ARMWarning.BEGINNER_NO_GPS -> addEm(EmergencySerialization.NoGPSInNoviceMode)
            ARMWarning.ATTITUDE_INITIALIZATION -> addEm(EmergencySerialization.IsInitializingAttitude)
            ARMWarning.DISARM_TILT_OVER_45DEG -> addEm(EmergencySerialization.TitlOverDisarmed)
            ARMWarning.BARO_LOSS -> addEm(EmergencySerialization.BaroLoss)
            ARMWarning.IMU_LOSS -> addEm(EmergencySerialization.IMULoss)
            ARMWarning.DISARM_IMU_LOSS -> addEm(EmergencySerialization.IMULoss)
            ARMWarning.RED_ZONE -> {
                addEm(EmergencySerialization.NoFlyZone)
                isRedzone = true
            }
            ARMWarning.IMU_NEED_CALIBRATION -> addEm(EmergencySerialization.IMULoss)
            ARMWarning.MAGNETOMETER_IS_CALIBRATING -> addEm(EmergencySerialization.CompassCalibration)
            else -> {
            }
        }
        //机场
        if (!isRedzone && null != state.heartBeatInfo) {
            // Each value from 1 to 5 maps to one code as listed. Zero, negative values and values
            // above 5 add nothing.
            when (state.heartBeatInfo!!.airportWarning) {
                1 -> addEm(EmergencySerialization.ApproachingNoFlyZone)
                2 -> addEm(EmergencySerialization.ApproachingFlyLimitArea)
                3 -> addEm(EmergencySerialization.ReachMaxHeightInLimitFlyZone)
                4 -> addEm(EmergencySerialization.NoFlyZone)
                5 -> addEm(EmergencySerialization.NoFlyZonForeign)
                else -> {
                }
            }
        }
        // The compass and home-point checks ignore isRedzone, so they run even in a red zone.
        // Without heartbeat data neither of them reports.
        state.heartBeatInfo?.let {
            if (!it.isCompassValid) {
                addEm(EmergencySerialization.CompassError)
            }
        }

        state.heartBeatInfo?.let {
            if (!it.isHomePointLocationAccurate) {
                addEm(EmergencySerialization.GPSSignalWeak)
            }
        }
    }

    /**
     * The safe-call chain gives a null state when any link is missing, and null falls to the empty
     * else, so nothing is reported. Three states share GimbalAttiAbnormal, and
     * GIMBAL_NEED_CALIBRATION reports the IMUNeedCali code.
     */
    private fun checkGimbal(drone: DroneDevice) {
        val gimbalState = drone.gimbal?.gimbalManager?.gimbalInfo?.getGimbalState()
        when (gimbalState) {
            GimbalState.HARDWARE_FAIL -> addEm(EmergencySerialization.GimbalHardwareError)
            GimbalState.ANGLE_LIMIT_TO_SLEEP, GimbalState.ANGLE_LIMIT, GimbalState.WORK_ERROR -> addEm(EmergencySerialization.GimbalAttiAbnormal)
            GimbalState.GIMBAL_MOTOR_SHUTDOWN -> addEm(EmergencySerialization.GimbalMotorClose)
            GimbalState.GIMBAL_PROTECT -> addEm(EmergencySerialization.GimbalMotorProtection)
            GimbalState.GIMBAL_NEED_CALIBRATION -> addEm(EmergencySerialization.IMUNeedCali)
            else -> {
            }
        }
    }

    /**
     * Reports nothing without a remote controller or its state. The battery and video tests are
     * independent, so both can fire in one pass.
     */
    private fun checkRC(drone: DroneDevice) {
        val state = drone.remoteController?.state ?: return
        // The bound is inclusive and has no lower limit. For example, 10 reports, 11 does not, and
        // 0 also reports.
        if (state.batteryCapacityPercentage <= 10) {
            addEm(EmergencySerialization.RCCriticalLowBattery)
        }
        val dspPercent = state.dspPercentage
        // The range 1..10 leaves out 0. For example, 0 or 11 add nothing, while 1 and 10 report a
        // weak video signal.
        if (dspPercent in 1..10) {
            addEm(EmergencySerialization.VideoSignalWeek)
        }
    }

    /**
     * batteryWarning is one value, so at most one of LowBattery and CriticalLowBattery is added.
     * Without batteryInfo, the method returns before the cell and temperature flags, which are
     * each tested separately and can all fire together.
     */
    private fun checkBattery(drone: DroneDevice) {
        val flystate = drone.flightController.getState() ?: return
        if (BatteryWarning.LOW == flystate.batteryWarning) {
            addEm(EmergencySerialization.LowBattery)
        }
        if (BatteryWarning.CRITICAL == flystate.batteryWarning) {
            addEm(EmergencySerialization.CriticalLowBattery)
        }
        val batState = flystate.batteryInfo ?: return
        if (batState.isCellVoltageExceptional) {
            addEm(EmergencySerialization.BatteryVoltageDiff)
        }
        if (batState.isOverTemperatureForDischarge) {
            addEm(EmergencySerialization.CriticalHighTemperature)
        }
        // The flag with suffix 2 for discharge maps to CriticalLowTemperature, while the plain
        // discharge flag further down maps to BatteryLowTemperature. Both can be reported in the
        // same pass.
        if (batState.isUnderTemperatureForDischarge2) {
            addEm(EmergencySerialization.CriticalLowTemperature)
        }
        // The only charge-related flag tested here; it maps to BatteryHighTemperature, while
        // over-temperature during discharge maps to CriticalHighTemperature above.
        if (batState.isOverTemperatureForCharge2) {
            addEm(EmergencySerialization.BatteryHighTemperature)
        }
        if (batState.isUnderTemperatureForDischarge) {
            addEm(EmergencySerialization.BatteryLowTemperature)
        }
    }

    /**
     * Reports nothing without visual heartbeat data. The light test and the calibration test are
     * independent.
     */
    private fun checkVisual(drone: DroneDevice) {
        val visualHeartInfo = drone.flightController.visualController.getState().visualHeartInfo
                ?: return
        if (visualHeartInfo.environmentLight == EnvironmentLight.TOO_DARK) {
            addEm(EmergencySerialization.EnvironmentLightDark)
        }
        when (visualHeartInfo.stereoCalib) {
            // Full and partial success both report the same success code.
            StereoCaliSate.SUC, StereoCaliSate.SUC_PART -> addEm(EmergencySerialization.StereoCaliSuc)
            // Full failure keeps the default status of -1. Only FAILED_PART builds a mask.
            StereoCaliSate.FAILED -> addEm(EmergencySerialization.StereoCaliFailed)
            // The flags are added one by one, so the status is the sum of the failed pairs. For
            // example, head and bottom failed gives 0x2 + 0x8 = 10, and no pair marked FAILED
            // gives 0.
            StereoCaliSate.FAILED_PART -> {
                // bit flags of the failed stereo pairs: 0x2 front, 0x4 rear, 0x8 bottom
                var status: Int = 0
                if (visualHeartInfo.isStereoCalibHeadError === StereoCaliSate.FAILED) {
                    status += 0x2
                }
                if (visualHeartInfo.isStereoCalibRearError === StereoCaliSate.FAILED) {
                    status += 0x4
                }
                if (visualHeartInfo.isStereoCalibBottomError === StereoCaliSate.FAILED) {
                    status += 0x8
                }
                addEm(EmergencySerialization.StereoCaliFailed, status)
            }
            else -> {
            }
        }
    }

    /**
     * Returns a CheckInfo for the codes listed and null for any other code.
     * ApproachingFlyLimitArea, ReachMaxHeightInLimitFlyZone and NoFlyZonForeign, which
     * checkFlyControl can report, have no branch and so give null. Only the code is passed in, so
     * the status mask from checkVisual has no effect here. The storage branches query the creater
     * each time they are called, so the result can change between calls.
     */
    override fun genarate(em: EmergencySerialization): CheckInfo? {
        when (em) {
            // Both disconnect codes return the shared companion instances, not new objects, so
            // every caller gets the same object.
            EmergencySerialization.RCUSBDisconnected -> return mNoConnect
            EmergencySerialization.AircraftDisconnect -> return mNoFly
            EmergencySerialization.BatteryHighTemperature -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskBatteryHighTemperatureDetail!!,
                    R.string.ATFlyRiskBatteryHighTemperature!!)
            EmergencySerialization.BatteryLowTemperature -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskBatteryLowTemperatureDetail!!,
                    R.string.ATFlyRiskBatteryLowTemperature!!)
            EmergencySerialization.SDCardError -> {
                // If eMMC is usable, the dialog offers CARD_SWITCH with OK and Cancel. Otherwise
                // it shows only an acknowledge button with no action, and doneCancel 0 means no
                // cancel button.
                val emmcUesable = mCreater.isEmmcUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        if (emmcUesable)
                            R.string.ATFlyRiskSDCardErrorEMMCDetail
                        else
                            R.string.ATFlyRiskSDCardErrorDetail, R.string.ATFlyRiskSDCardError!!,
                        doneAction = if (emmcUesable)
                            R.string.ATFlyAlertOK
                        else
                            R.string.ATFlyRiskActionIKnow, action = if (emmcUesable)
                    CheckInfo.Action.CARD_SWITCH
                else
                    null, doneCancel = if (emmcUesable)
                    R.string.ATFlyAlertCancel
                    else
                        0)
            }
            // With eMMC usable, the title is the SD-full text, the action is CARD_SWITCH, and
            // there are OK and Cancel buttons. Otherwise the SD-full text becomes the detail, the
            // title becomes the storage-full text, and the dialog offers CARD_CLEAN with
            // doneCancel 0.
            EmergencySerialization.SDCardIsFull -> {
                val emmcUesableb = mCreater.isEmmcUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        if (emmcUesableb)
                            R.string.ATFlyRiskSDCardIsFullEMMCDetail
                        else
                            R.string.ATFlyRiskSDCardIsFull, if (!emmcUesableb)
                    R.string.ATFlyRiskStorageIsFull
                    else
                        R.string.ATFlyRiskSDCardIsFull, doneAction = if (emmcUesableb)
                    R.string.ATFlyAlertOK
                else
                    R.string.ATFlyRiskActionClean, action = if (emmcUesableb)
                    CheckInfo.Action.CARD_SWITCH
                else
                    CheckInfo.Action.CARD_CLEAN, doneCancel = if (emmcUesableb)
                    R.string.ATFlyAlertCancel
                    else
                        0)
            }
            // This is the only storage code whose tip kind changes. It is a DIALOG with a switch
            // option when eMMC is usable, and a TOAST with doneAction 0, no action and doneCancel
            // 0 when it is not.
            EmergencySerialization.SDCardLost -> {
                val emmcUesableC = mCreater.isEmmcUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS,
                        if (emmcUesableC) CheckInfo.Tip.DIALOG else CheckInfo.Tip.TOAST,
                        if (emmcUesableC) R.string.ATFlyRiskSDCardLostDetail else R.string.ATFlyRiskSDCardLost,
                        R.string.ATFlyRiskSDCardLost,
                        doneAction = if (emmcUesableC)
                            R.string.ATFlyAlertOK
                        else
                            0, action = if (emmcUesableC)
                    CheckInfo.Action.CARD_SWITCH
                else
                    null, doneCancel = if (emmcUesableC)
                    R.string.ATFlyAlertCancel
                else
                    0)
            }
            // Same shape as SDCardError, including the same SD-error title. Only the detail
            // strings differ.
            EmergencySerialization.SDCardUnknownFileSystem -> {
                val emmcUesableD = mCreater.isEmmcUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        if (emmcUesableD)
                            R.string.ATFlyRiskSDCardUnknownFileSystemEMMCDetail
                        else
                            R.string.ATFlyRiskSDCardUnknownFileSystemDetail, R.string.ATFlyRiskSDCardError!!,
                        doneAction = if (emmcUesableD)
                            R.string.ATFlyAlertOK
                        else
                            R.string.ATFlyRiskActionIKnow, action = if (emmcUesableD)
                    CheckInfo.Action.CARD_SWITCH
                else
                    null, doneCancel = if (emmcUesableD)
                    R.string.ATFlyAlertCancel
                else
                    0)
            }
            // Same shape as SDCardError, with low-speed detail strings.
            EmergencySerialization.SDLowSpeed -> {
                val emmcUesableE = mCreater.isEmmcUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        if (emmcUesableE)
                            R.string.ATFlyRiskSDCardIsLowSpeedCardEMMCDetail
                        else
                            R.string.ATFlyRiskSDCardIsLowSpeedCardDetail, R.string.ATFlyRiskSDCardError!!,
                        doneAction = if (emmcUesableE)
                            R.string.ATFlyAlertOK
                        else
                            R.string.ATFlyRiskActionIKnow, action = if (emmcUesableE)
                    CheckInfo.Action.CARD_SWITCH
                else
                    null, doneCancel = if (emmcUesableE)
                    R.string.ATFlyAlertCancel
                else
                    0)
            }
            // Depends on isSdCardUseable, not eMMC availability. A usable SD card offers
            // CARD_SWITCH with OK and Cancel. Otherwise the only offer is CARD_CLEAN.
            EmergencySerialization.EmmcIsFull -> {
                val sdUseable = mCreater.isSdCardUseable()
                return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                        R.string.ATFlyStoreEMMCFull, R.string.ATFlyRiskStorageIsFull!!,
                        doneAction = if (sdUseable)
                            R.string.ATFlyAlertOK
                        else
                            R.string.ATFlyRiskActionClean, action = if (sdUseable)
                    CheckInfo.Action.CARD_SWITCH
                else
                    CheckInfo.Action.CARD_CLEAN, doneCancel = if (sdUseable)
                    R.string.ATFlyAlertCancel
                else
                    0)
            }
            // Both media are full, so no switch is offered. The only action is CARD_CLEAN, and no
            // doneCancel is passed.
            EmergencySerialization.StorageIsFull -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                    R.string.ATFlyRiskStorageIsFullEMMCDetail!!,
                    R.string.ATFlyRiskStorageIsFull!!,
                    doneAction = R.string.ATFlyRiskActionClean, action = CheckInfo.Action.CARD_CLEAN)
            EmergencySerialization.DirectionSetVisionAbnormal -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskDirectionSetVisionAbnormalDetail!!,
                    R.string.ATFlyRiskDirectionSetVisionAbnormal!!)
            EmergencySerialization.GPSSignalWeak -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGPSSignalWeakDetail!!,
                    R.string.ATGPSWeak!!)
            EmergencySerialization.VideoSignalWeek -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.TOAST,
                    R.string.ATFlyRiskVideoSignalWeek!!,
                    R.string.ATFlyRiskVideoSignalWeek!!)
            EmergencySerialization.GimbalAttiAbnormal -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalAttiAbnormalDetail!!,
                    R.string.ATFlyRiskGimbalAttiAbnormal!!)
            EmergencySerialization.GimbalHardwareError -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalHardwareErrorDetail!!,
                    R.string.ATFlyRiskGimbalHardwareError!!)
            EmergencySerialization.GimbalMotorClose -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalMotorCloseDetail!!,
                    R.string.ATFlyRiskGimbalMotorClose!!)
            EmergencySerialization.GimbalMotorProtection -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskGimbalMotorProtectionDetail!!,
                    R.string.ATFlyRiskGimbalMotorProtection!!)
            // Reached from the gimbal check's GIMBAL_NEED_CALIBRATION state, and offers IMU
            // calibration.
            EmergencySerialization.IMUNeedCali -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                    R.string.IMUNeedCalibrationDetail!!,
                    R.string.IMUNeedCalibrationTitle!!,
                    true,
                    doneAction = R.string.ATFlyRiskActionCalibration, action = CheckInfo.Action.IMU_CALI)
            EmergencySerialization.VisionAssistedPosition -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskVisionAssistedPositionDetail!!,
                    R.string.ATGPSNone!!)
            EmergencySerialization.LowBattery -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskLowBatteryDetail!!,
                    R.string.ATFlyRiskLowBattery!!)
            EmergencySerialization.RCCriticalLowBattery -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskRCCriticalLowBatteryDetail!!,
                    R.string.ATFlyRiskRCCriticalLowBattery!!,
                    true)
            EmergencySerialization.ATTICaution -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskATTICanFlyCautionDetail!!, R.string.ATGPSNone!!,
                    true)

            EmergencySerialization.NoGPS -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskNoGPSSignalDetail!!, R.string.ATGPSNone!!)
            // IMULoss is tagged FORBID and offers IMU calibration. Three different ARM warnings
            // lead here.
            EmergencySerialization.IMULoss -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.DIALOG,
                    R.string.ATFlyRiskIMULossDetail!!,
                    R.string.ATFlyRiskIMULoss!!,
                    true,
                    doneAction = R.string.ATFlyRiskActionCalibration, action = CheckInfo.Action.IMU_CALI)
            EmergencySerialization.CompassError -> {
                return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                        R.string.ATFlyRiskCompassErrorDetail,
                        R.string.ATFlyRiskCompassError,
                        true,
                        doneAction = R.string.ATFlyRiskActionCalibration,
                        action = CheckInfo.Action.COMPASS_CALI)
            }
            // This is one of four codes tagged CHECKING, shown as a TOAST, that pass FORBID's
            // textId as the fourth argument. The others are GimbalNoReady, IsInitializingAttitude
            // and IMUWarmingUp.
            EmergencySerialization.CompassCalibration -> return CheckInfo(CheckInfo.Tag.CHECKING, CheckInfo.Tip.TOAST,
                    R.string.ATFlyRiskCompassCalibration,
                    CheckInfo.Tag.FORBID.textId,
                    true)
            EmergencySerialization.VisionCalibrationInvalid -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskVisionCalibrationInvalidDetail!!,
                    R.string.ATFlyRiskVisionCalibrationInvalid!!)
            EmergencySerialization.BatteryVoltageDiff -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskBatteryVoltageDiffDetail!!,
                    R.string.ATFlyRiskBatteryVoltageDiff!!,
                    true)
            EmergencySerialization.CriticalHighTemperature -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskCriticalHighTemperatureDetail!!,
                    R.string.ATFlyRiskCriticalHighTemperature!!,
                    true)
            EmergencySerialization.CriticalLowTemperature -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskCriticalLowTemperatureDetail!!,
                    R.string.ATFlyRiskCriticalLowTemperature!!,
                    true)
            EmergencySerialization.CriticalLowBattery -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskCriticalLowBatteryDetail!!,
                    R.string.ATFlyRiskCriticalLowBattery!!,
                    true)
            EmergencySerialization.BaroLoss -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskBaroLossDetail!!,
                    R.string.ATFlyRiskBaroLoss!!, voice = true)
            EmergencySerialization.ApproachingNoFlyZone -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskWorningZoneDetail!!,
                    R.string.ATFlyRiskWorningZone!!,
                    true)
            // Reached both from the RED_ZONE ARM warning and from airportWarning 4.
            EmergencySerialization.NoFlyZone -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskNoFlyZoneDetail!!,
                    R.string.ATFlyHelpNoFlyZonePrompt!!,
                    voice = true)
            EmergencySerialization.TitlOverDisarmed -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskTitlOverDisarmedDetail!!,
                    R.string.ATFlyRiskTitlOverDisarmed!!, voice = true)
            EmergencySerialization.MultipleSensorsError -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskMultipleSensorsErrorDetail!!,
                    R.string.ATFlyRiskMultipleSensorsError!!,
                    true)
            EmergencySerialization.GimbalNoReady -> return CheckInfo(CheckInfo.Tag.CHECKING, CheckInfo.Tip.TOAST,
                    R.string.ATFlyRiskGimbalNoReadyDetail!!,
                    CheckInfo.Tag.FORBID.textId,
                    true)
            EmergencySerialization.NoGPSInNoviceMode -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskNoGPSInNoviceModeDetail!!,
                    R.string.ATFlyRiskNoGPSInNoviceMode!!,
                    true,
                    doneAction = R.string.ATFlyGoToClose, action = CheckInfo.Action.NEW_USER)
            EmergencySerialization.IsInitializingAttitude -> return CheckInfo(CheckInfo.Tag.CHECKING, CheckInfo.Tip.TOAST,
                    R.string.ATFlyRiskIsInitializingAttitudeDetail!!,
                    CheckInfo.Tag.FORBID.textId,
                    true)
            EmergencySerialization.IMUWarmingUp -> return CheckInfo(CheckInfo.Tag.CHECKING, CheckInfo.Tip.TOAST,
                    R.string.ATFlyRiskIMUWarmingUp!!,
                    CheckInfo.Tag.FORBID.textId,
                    true)
            // This is tagged FORBID but passes no voice argument. The only way forward offered is
            // TOGGLE_ATTI.
            EmergencySerialization.ATTICautionNoFly -> return CheckInfo(CheckInfo.Tag.FORBID, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskATTICannotFlyCautionDetail!!,
                    R.string.ATFlyRiskATTICannotFlyCaution!!,
                    action = CheckInfo.Action.TOGGLE_ATTI,
                    doneAction = R.string.ATFlyRiskActionATTIMode!!)
            EmergencySerialization.EnvironmentLightDark -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceOffLowLightDetail!!,
                    R.string.ATFlyRiskObstacleAvoidanceOffLowLightDetail!!)
            EmergencySerialization.StereoCalibHead -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorFront!!,
                    R.string.ATFlyRiskObstacleAvoidanceErrorFront!!)
            EmergencySerialization.StereoCalibRear -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorRear!!,
                    R.string.ATFlyRiskObstacleAvoidanceErrorRear!!)
            EmergencySerialization.StereoCalibBottom -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.WINDOW,
                    R.string.ATFlyRiskObstacleAvoidanceErrorBellow!!,
                    R.string.ATFlyRiskObstacleAvoidanceErrorBellow!!)
            // This is the only code tagged SECURITY. It covers both SUC and SUC_PART calibration
            // results.
            EmergencySerialization.StereoCaliSuc -> return CheckInfo(CheckInfo.Tag.SECURITY, CheckInfo.Tip.TOAST,
                    R.string.ATOBstacleCalibrationSucTip!!,
                    R.string.ATOBstacleCalibrationSucTip!!)
            // A single dialog is used for full and partial failure, with only an acknowledge
            // button.
            EmergencySerialization.StereoCaliFailed -> return CheckInfo(CheckInfo.Tag.CAUTIOUS, CheckInfo.Tip.DIALOG,
                    R.string.ATOBstacleCalibrationFailedTip!!,
                    R.string.ATOBstacleCalibrationAlert!!,
                    doneAction = R.string.ATFlyRiskActionIKnow)
            else -> return null
        }
    }

    /**
     * These instances are shared by every NoFlyChecker and by every genarate call that returns
     * them. A markedNew change on either object is seen by all later users.
     */
    companion object {
        val mNoConnect = CheckInfo(CheckInfo.Tag.NO_CONNECT, CheckInfo.Tip.WINDOW,
                CheckInfo.Tag.NO_CONNECT.textId, voice = true).apply { markedNew = true }
        /**
         * Like mNoConnect, it starts with markedNew set to true when the companion is initialised.
         */
        val mNoFly = CheckInfo(CheckInfo.Tag.NO_FLY, CheckInfo.Tip.WINDOW,
                CheckInfo.Tag.NO_FLY.textId, voice = true).apply { markedNew = true }

        /**
         * Sets markedNew back to true on mNoFly only. mNoConnect is never reset here.
         */
        fun markNew() {
            mNoFly.markedNew = true
        }


    }

}
