package com.ixteto.record.flight.data

import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.record.flight.RECORD_TYPE_IN_SIDE_FULL
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordInSideFullData : IFlightRecordData(){

    override fun toByteList(fields: List<FieldMap>): ByteArray {
        // Which properties are written, and in what order, is set by the fields list passed in,
        // not by the order of declaration here.
        return recordDataToByte(this, fields)
    }

    /**
     * Throughout this class, the second annotation argument lines up with the property type: 0
     * String, 1 Int, 2 Short, 3 Float, 4 Long, 5 Double, 6 Byte, 7 List<Byte>, 9 List<Int>.
     */
    @FlightRecordData("droneDistance", 1)
    var distance: Int = 0

    @FlightRecordData("altitude", 3)
    var altitude: Float = 0f

    @FlightRecordData("distanceFromHome", 3)
    var distanceFromHome: Float = 0f

    @FlightRecordData("dronePitch", 3)
    var dronePitch: Float = 0f

    @FlightRecordData("droneRoll", 3)
    var droneRoll: Float = 0f

    @FlightRecordData("droneYaw", 3)
    var droneYaw: Float = 0f

    @FlightRecordData("flightMode", 6)
    var flightMode: Byte = 0

    @FlightRecordData("mMode", 6)
    var mode: Byte = 0

    @FlightRecordData("dronewarning", 1)
    var droneWarning: Int = 0

    @FlightRecordData("droneExtWarning", 1)
    var droneExtWarning: Int = 0

    @FlightRecordData("timeLeft", 1)
    var timeLeft: Int = 0

    @FlightRecordData("backTime", 1)
    var backTime: Int = 0

    @FlightRecordData("designedVolume", 1)
    var designedVolume: Int = 0

    @FlightRecordData("fullChargeVolume", 1)
    var fullChargeVolume: Int = 0

    @FlightRecordData("currentElectricity", 3)
    var currentElectricity: Float = 0f

    @FlightRecordData("currentVoltage", 3)
    var currentVoltage: Float = 0f

    @FlightRecordData("currentCurrent", 3)
    var currentCurrent: Float = 0f

    @FlightRecordData("batteryCapacityPercentage", 6)
    var batteryCapacityPercentage: Byte = 0

    @FlightRecordData("batteryTemperature", 3)
    var batteryTemperature: Float = 0f

    @FlightRecordData("cellCount", 6)
    var cellCount: Byte = 0

    @FlightRecordData("voltageOfCells", 9)
    var voltageOfCells: List<Int>? =  null

    @FlightRecordData("numberOfDischarge", 1)
    var numberOfDischarge: Int = 0

    @FlightRecordData("remainPowerPercent", 6)
    var remainPowerPercent: Byte = 0

    @FlightRecordData("rcRSSI", 6)
    var rcRSSI: Byte = 0

    @FlightRecordData("xSpeed", 3)
    var xSpeed: Float = 0f

    @FlightRecordData("ySpeed", 3)
    var ySpeed: Float = 0f

    @FlightRecordData("zSpeed", 3)
    var zSpeed: Float = 0f

    @FlightRecordData("speed", 3)
    var speed: Float = 0f

    @FlightRecordData("gimbalPitch", 3)
    var gimbalPitch: Float = 0f

    @FlightRecordData("gimbalRoll", 3)
    var gimbalRoll: Float = 0f

    @FlightRecordData("gimbalYaw", 3)
    var gimbalYaw: Float = 0f

    @FlightRecordData("gimbalwarning", 1)
    var gimbalWarning: Int = 0

    @FlightRecordData("radarInfoTimeStamp", 4)
    var radarInfoTimeStamp: Long = 0L

    @FlightRecordData("bottomRadarInfo", 3)
    var bottomRadarInfo: Float = 0f

    @FlightRecordData("topRadarInfo", 3)
    var topRadarInfo: Float = 0f

    @FlightRecordData("leftRadarInfo", 3)
    var leftRadarInfo: Float = 0f

    @FlightRecordData("rightRadarInfo", 3)
    var rightRadarInfo: Float = 0f

    @FlightRecordData("frontRadarInfo", 3)
    var frontRadarInfo: Float = 0f

    @FlightRecordData("rearRadarInfo", 3)
    var rearRadarInfo: Float = 0f

    @FlightRecordData("visionExtWarning", 1)
    var visionExtWarning: Int = 0

    @FlightRecordData("visionWarning", 1)
    var visionWarning: Int = 0

    @FlightRecordData("visionErrorCode", 1)
    var visionErrorCode: Int = 0

    @FlightRecordData("mLeftHorizontal", 2)
    var leftHorizontal: Short = 0

    @FlightRecordData("mRightHorizontal", 2)
    var rightHorizontal: Short = 0

    @FlightRecordData("mRightVertical", 2)
    var rightVertical: Short = 0

    @FlightRecordData("mLeftVertical", 2)
    var leftVertical: Short = 0

    @FlightRecordData("currentJourney", 3)
    var currentJourney: Float = 0f

    @FlightRecordData("offLineDuration", 1)
    var offLineDuration: Int = 0

    @FlightRecordData("maxFlightAltitude", 3)
    var maxFlightAltitude: Float = 0f

    @FlightRecordData("obstacleAvoidanceEnable", 6)
    var obstacleAvoidanceEnable: Byte = 0

    @FlightRecordData("beginnerModeEnable", 6)
    var beginnerModeEnable: Byte = 0

    @FlightRecordData("lowBatteryWarningThreshold", 3)
    var lowBatteryWarningThreshold: Float = 0f

    @FlightRecordData("seriousBatteryWarningThreshold", 3)
    var seriousBatteryWarningThreshold: Float = 0f

    @FlightRecordData("maxFlightHorizontalSpeed", 3)
    var maxFlightHorizontalSpeed: Float = 0f

    @FlightRecordData("maxFlightRadius", 3)
    var maxFlightRadius: Float = 0f

    @FlightRecordData("maxError", 1)
    var maxError: Int = 0

    @FlightRecordData("radarEnable", 6)
    var radarEnable: Byte = 0

    @FlightRecordData("rcModeState", 6)
    var rcModeState: Byte = 0

    @FlightRecordData("rcButtonState", 6)
    var rcButtonState: Byte = 0

    @FlightRecordData("batteryState", 6)
    var batteryState: Byte = 0

    @FlightRecordData("goHomeAltitude", 3)
    var goHomeAltitude: Float = 0f

    @FlightRecordData("flightSpan", 1)
    var flightSpan: Int = 0

    @FlightRecordData("param1", 3)
    var param1: Float = 0f

    @FlightRecordData("param2", 3)
    var param2: Float = 0f

    @FlightRecordData("param3", 3)
    var param3: Float = 0f

    @FlightRecordData("param4", 3)
    var param4: Float = 0f

    @FlightRecordData("param5", 3)
    var param5: Float = 0f

    @FlightRecordData("alertCount", 6)
    var alertCount: Byte = 0

    @FlightRecordData("alertArry", 7)
    var alertArry: List<Byte>? = null

    @FlightRecordData("cameraMode", 0)
    var cameraMode: String = ""

    /**
     * Unlike the other fields, this defaults to 2 and keeps that value unless setGearMode is
     * called.
     */
    @FlightRecordData("gearMode", 6)
    var gearMode: Byte = 2

    @FlightRecordData("phoneHeading", 5)
    var phoneHeading: Double = 0.0

    override val recordDataType: Byte
        get() = RECORD_TYPE_IN_SIDE_FULL



    class Builder{
        private val data = FlightRecordInSideFullData()
        private var startTime: Long = 0L
        fun startTime(startTime:Long): Builder {
            this.startTime = startTime
            return this
        }

        fun build(): FlightRecordInSideFullData {
            // flightSpan is the time in milliseconds from startTime to this call, so startTime
            // must be set first. For example, starting 1500 ms before build gives 1500. toInt
            // keeps only the low 32 bits of the difference.
            data.flightSpan = (System.currentTimeMillis() - startTime).toInt()
            // This returns the one instance the builder holds, so any setter called after build
            // still changes the returned object.
            return data
        }

        fun visualState(visualState: VisualState?): Builder {
           // apply also runs when the receiver is null, so a null state sets every radar field to
           // 0 instead of leaving it unchanged.
           visualState?.obstacleAvoidance.apply {
               data.radarInfoTimeStamp = this?.getTimeStamp() ?: 0L
               data.bottomRadarInfo = getRadarMin(this?.getBottom())
               data.topRadarInfo = getRadarMin(this?.getTop())
               data.leftRadarInfo = getRadarMin(this?.getLeft())
               data.rightRadarInfo = getRadarMin(this?.getRight())
               data.frontRadarInfo = getRadarMin(this?.getFront())
               data.rearRadarInfo = getRadarMin(this?.getRear())
           }

            // A null heart-beat info writes 0 to both enable flags, because the block still runs
            // with a null receiver.
            visualState?.visualHeartInfo.apply {
                data.obstacleAvoidanceEnable = (if (this?.isAvoidanceEnable() == true) 1 else 0).toByte()
                data.radarEnable = (if (this?.isShowRadar() == true) 1 else 0).toByte()
            }
            return this
        }

        // Smallest reading, divided by 100 unless it is zero
        private fun getRadarMin(array: FloatArray?): Float {
            // For example, [250, 120, 400] gives 1.2. A null or empty array gives 0.
            return (array?.minOrNull() ?: 0.0f).let {
                if (it == 0f) {
                    it
                } else {
                    it / 100
                }
            }
        }


        fun remoteBatteryPercentage(power: Byte): Builder {
            data.batteryCapacityPercentage = power
            return this
        }

        fun controllerSignalPercentage(power:Int): Builder {
            // toByte keeps the low 8 bits, so 200 is stored as -56.
            data.rcRSSI = power.toByte()
            return this
        }

        fun flyControllerState(flyControllerState: FlyControllerState): Builder {
            flyControllerState.run {
                localCoordinate.apply {
                    data.altitude = this?.altitude_2 ?: 0f
                    data.distance = this?.distance ?: 0
                    data.speed = this?.speed ?: 0f
                    data.xSpeed = this?.xSpeed ?: 0f
                    data.ySpeed = this?.ySpeed ?: 0f
                    data.zSpeed = this?.zSpeed ?: 0f
                    // distanceFromHome is written only when neither the drone position nor the
                    // home position is invalid. Otherwise it keeps its earlier value, which is 0
                    // on a new builder.
                    IxtetoLatLng(this?.latitude ?: 0.0, this?.longitude ?:0.0).let { dronePosition->
                        IxtetoLatLng(this?.homeLatitude ?: 0.0, this?.homeLongitude ?:0.0).let { homePosition->
                            if(!dronePosition.isInvalid() && !homePosition.isInvalid()){
                                data.distanceFromHome = DistanceUtils.distanceBetweenPoints(
                                    dronePosition.latitude,
                                    dronePosition.longitude,
                                    homePosition.latitude,
                                    homePosition.longitude
                                ).toFloat()
                            }

                        }
                    }
                }
                attitude.apply {
                    data.dronePitch = this?.originalPitch?.toFloat() ?: 0f
                    data.droneRoll = attitude?.originalRoll?.toFloat() ?: 0f
                    data.droneYaw = attitude?.originalYaw?.toFloat() ?: 0f
                }

                flyMode.apply {
                    data.flightMode = value.toByte()
                }

                flySate.apply {
                    data.mode = value.toByte()
                }

                // A null heart-beat info clears both warning words to 0.
                heartBeatInfo.apply {
                    data.droneWarning = this?.alarmStatus1 ?: 0
                    data.droneExtWarning = heartBeatInfo?.alarmStatus2 ?: 0
                }

                batteryInfo.apply {
                    data.timeLeft = this?.residualTime ?: 0
                    // backTime is always written as 0 here, whatever the battery info holds.
                    data.backTime = 0
                    // toInt drops the fraction, so 5870.9 becomes 5870.
                    data.designedVolume = (this?.designedCapacity ?: 0f).toInt()
                    data.fullChargeVolume = (this?.fullCapacity ?: 0f).toInt()
                    data.currentElectricity = this?.capacity ?: 0f
                    data.currentVoltage = this?.voltage ?: 0f
                    data.currentCurrent = this?.current ?: 0f
                    // The mask and toByte keep only the low 8 bits, so values above 127 are stored
                    // as negative bytes. For example, 200 is stored as -56.
                    data.remainPowerPercent = ((this?.rsocRemainPercent ?: 0) and 0xff).toByte()
                    data.batteryTemperature = this?.temperature ?: 0f
                    // toByte keeps the low 8 bits of the cell count.
                    data.cellCount = (this?.cellNumber ?: 0).toByte()
                    data.voltageOfCells = this?.voltageCell?.toList()
                }

                // Stored as the negated home altitude, so 12.5 is written as -12.5. A missing
                // coordinate gives -0.0.
                data.goHomeAltitude = -((localCoordinate?.homeAltitude?:0.0).toFloat())

            }

            return this
        }

        fun batteryInfo(batteryInfo: BatteryInfo?): Builder {
            data.numberOfDischarge = batteryInfo?.loopTimes ?: 0
            return this
        }

        fun gimbalInfo(gimbalInfo: GimbalInfo?): Builder {
            data.gimbalPitch = gimbalInfo?.getPitch() ?: 0f
            data.gimbalRoll = gimbalInfo?.getRoll() ?: 0f
            data.gimbalYaw = gimbalInfo?.getYaw() ?: 0f
            // The gimbal warning is reset to 0 when gimbalInfo or its state is null.
            gimbalInfo?.getGimbalState().apply {
                data.gimbalWarning = this?.value ?: 0
            }
            return this
        }

        fun remoteKeyValue(mLeftVertical: Int, mLeftHorizontal: Int, mRightVertical: Int, mRightHorizontal: Int): Builder {
            // toShort keeps the low 16 bits of each stick value.
            data.leftVertical = mLeftVertical.toShort()
            data.leftHorizontal = mLeftHorizontal.toShort()
            data.rightVertical = mRightVertical.toShort()
            data.rightHorizontal = mRightHorizontal .toShort()
            return this
        }

        fun currentJourney(currentJourney: Float): Builder {
            data.currentJourney = currentJourney
            return this
        }

        fun cameraStatus(cameraStatus: CameraStatus?): Builder {
            // A null status records an empty mode string.
            data.cameraMode = cameraStatus?.currentMode ?: ""
            return this
        }

        fun maxFlyHeight(maxFlyHeight:Float): Builder {
            data.maxFlightAltitude = maxFlyHeight
            return this
        }

        fun beginnerModeEnable(isBeginnerMode:Int): Builder {
            data.beginnerModeEnable = isBeginnerMode.toByte()
            return this
        }

        fun lowBatteryWarningThreshold(lowBatteryWarningThreshold:Float): Builder {
            data.lowBatteryWarningThreshold = lowBatteryWarningThreshold
            return this
        }

        fun seriousBatteryWarningThreshold(seriousBatteryWarningThreshold:Float): Builder {
            data.seriousBatteryWarningThreshold = seriousBatteryWarningThreshold
            return this
        }

        fun setGearMode(gearMode:Byte): Builder {
            data.gearMode = gearMode
            return this
        }

        /**
         * A null list stores a null array with a count of 0. The count is the list size cut to a
         * byte, so 300 entries would give 44.
         */
        fun setEmergencies(emergencies: List<Byte>?): Builder {
            data.alertArry = emergencies
            data.alertCount = (emergencies?.size?:0).toByte()
            return this
        }


    }

}
