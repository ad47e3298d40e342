/*
 * Turns one raw GimbalAngle sample into readable gimbal telemetry: angles and speeds in degrees, a
 * GimbalState and an IMU status code. updateGimbalInfo stores the sample, then private getters
 * read it back, dividing values by 100 or pulling bit fields out of its packed gimbalState
 * integer. Decoded values sit in plain fields and keep the last decoded sample until the next
 * non-null update, unless the public setters overwrite them. Every derived getter dereferences
 * gimbalAngle with !!, so it must only run after a non-null sample is stored.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

class GimbalInfo {
    private var Timestamp = 0f
    // Readable as a property too; its JVM name leaves getGimbalState() to the function below.
    @get:JvmName("gimbalState") var gimbalState = GimbalState.UNKNOWN
        private set
    private var Pitch = 0f //单位:°
    private var Yaw = 0f //单位:°
    private var Roll = 0f //单位:°
    private var PitchSpeed = 0f //单位:°/S
    private var YawSpeed = 0f //单位:°/S
    private var RollSpeed = 0f //单位:°/S
    /**
     * The getter's JVM name is changed, as for gimbalState, so getGimbalImuStatus() below can
     * exist alongside it; outside code writes through setGimbalImuStatus.
     */
    @get:JvmName("gimbalImuStatus") var gimbalImuStatus = 0
        private set
    /**
     * Last raw sample, null until set; the decoded fields above are refreshed from it only by
     * updateGimbalInfo.
     */
    private var gimbalAngle: GimbalAngle ? =  null
    fun getTimestamp(): Float {
        return Timestamp
    }

    fun setTimestamp(timestamp: Float) {
        Timestamp = timestamp
    }

    fun getGimbalState(): GimbalState {
        return gimbalState
    }

    fun setGimbalState(gimbalState: GimbalState) {
        this.gimbalState = gimbalState
    }

    fun getPitch(): Float {
        return Pitch
    }

    fun setPitch(pitch: Float) {
        Pitch = pitch
    }

    fun getYaw(): Float {
        return Yaw
    }

    fun setYaw(yaw: Float) {
        Yaw = yaw
    }

    fun getRoll(): Float {
        return Roll
    }

    fun setRoll(roll: Float) {
        Roll = roll
    }

    fun getPitchSpeed(): Float {
        return PitchSpeed
    }

    fun setPitchSpeed(pitchSpeed: Float) {
        PitchSpeed = pitchSpeed
    }

    fun getYawSpeed(): Float {
        return YawSpeed
    }

    fun setYawSpeed(yawSpeed: Float) {
        YawSpeed = yawSpeed
    }

    fun getRollSpeed(): Float {
        return RollSpeed
    }

    fun setRollSpeed(rollSpeed: Float) {
        RollSpeed = rollSpeed
    }

    fun getGimbalImuStatus(): Int {
        return gimbalImuStatus
    }

    fun setGimbalImuStatus(gimbalImuStatus: Int) {
        this.gimbalImuStatus = gimbalImuStatus
    }

    fun getGimbalAngle(): GimbalAngle ? {
        return gimbalAngle
    }

    /**
     * Only stores the sample; angle, speed and state fields keep their old values until
     * updateGimbalInfo runs.
     */
    fun setGimbalAngle( gimbalAngle: GimbalAngle ? ) {
        this.gimbalAngle = gimbalAngle
    }
    private val gimbalTimestamp: Float
        get() = gimbalAngle!!.timestamp
    /**
     * Raw angles and speeds are in 0.01 units, so dividing by 100 gives degrees or degrees per
     * second, e.g. a raw pitch of 4500 reads 45.
     */
    private val gimbalPitch: Float
        get() = (gimbalAngle!!.pitch / 100).toFloat()
     private val gimbalYaw: Float
        get() = (gimbalAngle!!.yaw / 100).toFloat()
     private val gimbalRoll: Float
        get() = (gimbalAngle!!.roll / 100).toFloat()
     private val gimbalPitchSpeed: Float
        get() = (gimbalAngle!!.pitchSpeed / 100).toFloat()
     private val gimbalYawSpeed: Float
        get() = (gimbalAngle!!.yawSpeed / 100).toFloat()
     private val gimbalRollSpeed: Float
        get() = (gimbalAngle!!.rollSpeed / 100).toFloat()
       /**
        * A raw word of 0 means NORMAL. Otherwise bits 14-15 give a base state, and the calibration
        * field in bits 10-13 may replace it; codes 10 to 15 there keep the base, and actuator code
        * 3 leaves UNKNOWN unless replaced.
        */
       private val stateInfo: GimbalState
        get() {
            var state = GimbalState.UNKNOWN
            if ( gimbalAngle!!.gimbalState == 0) {
                state = GimbalState.NORMAL
            } else {
                // Example: a raw word of 8 is nonzero with bits 14-15 equal to 0, so this gives
                // NORMAL; bits 10-13 are also 0 and bit 3 is set, so the branch below turns it
                // into HARDWARE_FAIL.
                when (this.gimbalActuatorStatus) {
                    0 -> state = GimbalState.NORMAL
                    1 -> state = GimbalState.GIMBAL_PROTECT
                    2 -> state = GimbalState.GIMBAL_MOTOR_SHUTDOWN
                }
                // Codes 1 to 9 replace the base state; for 0 the flags are tried in order hardware
                // fault, over temperature, sleep, angle limit, calibration fail, need calibration,
                // and the first one set wins.
                when (GimbalCalibrationStatus()) {
                    // no calibration in progress: report the fault flags instead
                    0 -> if (isHardwareFail) {
                        state = GimbalState.HARDWARE_FAIL
                    } else if (isOverTemperature) {
                        state = GimbalState.OVER_TEMPERATURE
                    } else if (isSleep) {
                        state = GimbalState.SLEEP
                    } else if (isAngleLimit) {
                        state = GimbalState.ANGLE_LIMIT
                    } else if (isCalibrationFail) {
                        state = GimbalState.CALIBRATION_FAIL
                    } else if (needCalibration) {
                        state = GimbalState.GIMBAL_NEED_CALIBRATION
                    }
                    1 -> state = GimbalState.CALIBRATION_START
                    // Example: a raw word of 2048 sets only bit 11, so bits 10-13 read 2 and the
                    // result is CALIBRATING.
                    2 -> state = GimbalState.CALIBRATING
                    3 -> state = GimbalState.CALIBRATION_OK
                    4 -> state = GimbalState.CALIBRATION_FAIL
                    5 -> state = GimbalState.CALIBRATION_SAVE_FAILED
                    6 -> state = GimbalState.CALIBRATION_VALID
                    7 -> state = GimbalState.CALIBRATION_ATTI_SLOPED
                    8 -> state = GimbalState.CALIBRATION_VIBRATORY
                    9 -> state = GimbalState.CALIBRATION_MOTOR_RUNNING
                }
            }
            return state
        }

    /**
     * 云台过温告警。
     * 0，未告警；1，告警，请降低温度。
     */
    private val isOverTemperature: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 2 and 1) == 1

    /**
     * 云台硬件故障
     * 0:无故障
     * 1:有故障
     */
    private val isHardwareFail: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 3 and 1) == 1

    /**
     * 云台马达转动故障
     * 0:normal；1:protect；2:motor shutdown
     */
    private val gimbalActuatorStatus: Int
        get() = ( gimbalAngle!!.gimbalState shr 14 and 3)


    /**
     * Bit 0 of the packed word; checked third among the fault flags in stateInfo.
     */
    private val isSleep: Boolean
        get() = ( gimbalAngle!!.gimbalState and 1) == 1

    /***
     * 0:不需要校准 1:需要校准
     */
    private val needCalibration: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 19 and 1) == 1

    private val isAngleLimit: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 1 and 1) == 1

    /**
     * 云台校准失败
     * 0:无故障
     * 1:有故障
     */
    private val isCalibrationFail: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 4 and 1) == 1

    private val isWorkError: Boolean
        get() = ( gimbalAngle!!.gimbalState shr 6 and 1) == 1

    /**
     * Calibration Status of the Gimbal
     * 0：NOT_START；1：START FCTORY Calibration；2：Normal Calibration；3：OK；4：Fail
     */
    private fun GimbalCalibrationStatus(): Int = ( gimbalAngle!!.gimbalState shr 10 and 15)

    /**
     * gimbal IMU Status
     * @return
     * 0: INIT yaw angle in idle state with IMU disabled，no automatic stop after 15 min static
     * 1: WORK yaw angle in running state with IMU enabled，no automatic stop after 15 min static
     * 2: SLEEP sleep state with IMU disabled，power on/off
     * 3: WORK_1 yaw angle in idle state with IMU enabled，automatic stop after 15 min static
     */
    private fun gimbalIMUStatus(): Int = ( gimbalAngle!!.gimbalState shr 15 and 7)


    /**
     * The sample is stored first because every derived getter reads this.gimbalAngle. A null
     * sample clears the stored angle but leaves the decoded fields at their previous values.
     * Returns this so calls can be chained.
     */
    fun updateGimbalInfo(gimbalAngle: GimbalAngle ? ): GimbalInfo {
        this.gimbalAngle = gimbalAngle
        if (gimbalAngle != null) {
            Timestamp = gimbalTimestamp
            gimbalState = stateInfo
            Pitch = gimbalPitch
            Yaw = gimbalYaw
            Roll = gimbalRoll
            PitchSpeed = gimbalPitchSpeed
            YawSpeed = gimbalYawSpeed
            RollSpeed = gimbalRollSpeed
            // Taken from bits 15-17 of the raw word, so it ranges from 0 to 7.
            gimbalImuStatus = gimbalIMUStatus()
        }

        return this
    }

    /**
     * Prints the decoded fields and the stored raw sample; gimbalImuStatus is not included.
     */
    override fun toString(): String {
        return "GimbalInfo(Timestamp=$Timestamp, gimbalState=$gimbalState, Pitch=$Pitch, Yaw=$Yaw, Roll=$Roll, PitchSpeed=$PitchSpeed, YawSpeed=$YawSpeed, RollSpeed=$RollSpeed, gimbalAngle=$gimbalAngle)"
    }


}
