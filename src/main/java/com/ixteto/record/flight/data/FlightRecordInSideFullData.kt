/*
 * Holds one flat snapshot of drone telemetry: flight attitude, speeds, battery, gimbal, radar,
 * remote-controller sticks and settings. Each property carries a `FlightRecordData` annotation
 * that pairs it with a key string and a type constant. `toByteList` passes the whole object to
 * `recordDataToByte`. The nested `Builder` owns a single instance and fills it from SDK state
 * objects, one chained call per source. `build` stamps the elapsed `flightSpan` from `startTime`
 * and returns that same instance. Any property no setter touches keeps its declared default.
 */
package com.ixteto.record.flight.data

import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.record.flight.DATA_TYPE_BYTE
import com.ixteto.record.flight.DATA_TYPE_BYTE_ARRAY
import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_FLOAT
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_INT_ARRAY
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_SHORT
import com.ixteto.record.flight.DATA_TYPE_STRING
import com.ixteto.record.flight.RECORD_TYPE_IN_SIDE_FULL
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordInSideFullData : IFlightRecordData(){

    /**
     * The caller's field list is passed through unchanged; this method adds no filtering or
     * ordering of its own.
     */
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    /**
     * The annotation key (`droneDistance`) differs from the property name; the key string is what
     * the annotation carries, so keep keys as written when renaming properties.
     */
    @FlightRecordData("droneDistance", DATA_TYPE_INT)
    var distance: Int = 0

    @FlightRecordData("altitude", DATA_TYPE_FLOAT)
    var altitude: Float = 0f

    /**
     * This is written only when both the drone and home positions pass `isInvalid`; otherwise it
     * keeps its earlier value, which is 0 on a fresh builder.
     */
    @FlightRecordData("distanceFromHome", DATA_TYPE_FLOAT)
    var distanceFromHome: Float = 0f

    @FlightRecordData("dronePitch", DATA_TYPE_FLOAT)
    var dronePitch: Float = 0f

    @FlightRecordData("droneRoll", DATA_TYPE_FLOAT)
    var droneRoll: Float = 0f

    @FlightRecordData("droneYaw", DATA_TYPE_FLOAT)
    var droneYaw: Float = 0f

    @FlightRecordData("flightMode", DATA_TYPE_BYTE)
    var flightMode: Byte = 0

    /**
     * This is filled from `flySate.value`, while `flightMode` comes from `flyMode`.
     */
    @FlightRecordData("mMode", DATA_TYPE_BYTE)
    var mode: Byte = 0

    @FlightRecordData("dronewarning", DATA_TYPE_INT)
    var droneWarning: Int = 0

    @FlightRecordData("droneExtWarning", DATA_TYPE_INT)
    var droneExtWarning: Int = 0

    @FlightRecordData("timeLeft", DATA_TYPE_INT)
    var timeLeft: Int = 0

    /**
     * `flyControllerState` always resets this to 0.
     */
    @FlightRecordData("backTime", DATA_TYPE_INT)
    var backTime: Int = 0

    @FlightRecordData("designedVolume", DATA_TYPE_INT)
    var designedVolume: Int = 0

    @FlightRecordData("fullChargeVolume", DATA_TYPE_INT)
    var fullChargeVolume: Int = 0

    @FlightRecordData("currentElectricity", DATA_TYPE_FLOAT)
    var currentElectricity: Float = 0f

    @FlightRecordData("currentVoltage", DATA_TYPE_FLOAT)
    var currentVoltage: Float = 0f

    @FlightRecordData("currentCurrent", DATA_TYPE_FLOAT)
    var currentCurrent: Float = 0f

    /**
     * This is set by `remoteBatteryPercentage`, not by the drone battery block.
     */
    @FlightRecordData("batteryCapacityPercentage", DATA_TYPE_BYTE)
    var batteryCapacityPercentage: Byte = 0

    @FlightRecordData("batteryTemperature", DATA_TYPE_FLOAT)
    var batteryTemperature: Float = 0f

    @FlightRecordData("cellCount", DATA_TYPE_BYTE)
    var cellCount: Byte = 0

    /**
     * This is a list copy of `voltageCell`; it stays null when the battery info or its cell array
     * is null.
     */
    @FlightRecordData("voltageOfCells", DATA_TYPE_INT_ARRAY)
    var voltageOfCells: List<Int>? =  null

    @FlightRecordData("numberOfDischarge", DATA_TYPE_INT)
    var numberOfDischarge: Int = 0

    /**
     * The value is masked to its low 8 bits before narrowing, so 200 is stored as the signed byte
     * -56.
     */
    @FlightRecordData("remainPowerPercent", DATA_TYPE_BYTE)
    var remainPowerPercent: Byte = 0

    /**
     * The Int is narrowed, so 300 becomes 44; values above 127 turn negative.
     */
    @FlightRecordData("rcRSSI", DATA_TYPE_BYTE)
    var rcRSSI: Byte = 0

    @FlightRecordData("xSpeed", DATA_TYPE_FLOAT)
    var xSpeed: Float = 0f

    @FlightRecordData("ySpeed", DATA_TYPE_FLOAT)
    var ySpeed: Float = 0f

    @FlightRecordData("zSpeed", DATA_TYPE_FLOAT)
    var zSpeed: Float = 0f

    @FlightRecordData("speed", DATA_TYPE_FLOAT)
    var speed: Float = 0f

    @FlightRecordData("gimbalPitch", DATA_TYPE_FLOAT)
    var gimbalPitch: Float = 0f

    @FlightRecordData("gimbalRoll", DATA_TYPE_FLOAT)
    var gimbalRoll: Float = 0f

    @FlightRecordData("gimbalYaw", DATA_TYPE_FLOAT)
    var gimbalYaw: Float = 0f

    @FlightRecordData("gimbalwarning", DATA_TYPE_INT)
    var gimbalWarning: Int = 0

    @FlightRecordData("radarInfoTimeStamp", DATA_TYPE_LONG)
    var radarInfoTimeStamp: Long = 0L

    /**
     * Each radar field holds the smallest reading of its direction divided by 100 (see
     * `getRadarMin`).
     */
    @FlightRecordData("bottomRadarInfo", DATA_TYPE_FLOAT)
    var bottomRadarInfo: Float = 0f

    @FlightRecordData("topRadarInfo", DATA_TYPE_FLOAT)
    var topRadarInfo: Float = 0f

    @FlightRecordData("leftRadarInfo", DATA_TYPE_FLOAT)
    var leftRadarInfo: Float = 0f

    @FlightRecordData("rightRadarInfo", DATA_TYPE_FLOAT)
    var rightRadarInfo: Float = 0f

    @FlightRecordData("frontRadarInfo", DATA_TYPE_FLOAT)
    var frontRadarInfo: Float = 0f

    @FlightRecordData("rearRadarInfo", DATA_TYPE_FLOAT)
    var rearRadarInfo: Float = 0f

    @FlightRecordData("visionExtWarning", DATA_TYPE_INT)
    var visionExtWarning: Int = 0

    @FlightRecordData("visionWarning", DATA_TYPE_INT)
    var visionWarning: Int = 0

    @FlightRecordData("visionErrorCode", DATA_TYPE_INT)
    var visionErrorCode: Int = 0

    /**
     * The four stick values are Ints narrowed to Short by `remoteKeyValue`.
     */
    @FlightRecordData("mLeftHorizontal", DATA_TYPE_SHORT)
    var leftHorizontal: Short = 0

    @FlightRecordData("mRightHorizontal", DATA_TYPE_SHORT)
    var rightHorizontal: Short = 0

    @FlightRecordData("mRightVertical", DATA_TYPE_SHORT)
    var rightVertical: Short = 0

    @FlightRecordData("mLeftVertical", DATA_TYPE_SHORT)
    var leftVertical: Short = 0

    @FlightRecordData("currentJourney", DATA_TYPE_FLOAT)
    var currentJourney: Float = 0f

    @FlightRecordData("offLineDuration", DATA_TYPE_INT)
    var offLineDuration: Int = 0

    @FlightRecordData("maxFlightAltitude", DATA_TYPE_FLOAT)
    var maxFlightAltitude: Float = 0f

    @FlightRecordData("obstacleAvoidanceEnable", DATA_TYPE_BYTE)
    var obstacleAvoidanceEnable: Byte = 0

    @FlightRecordData("beginnerModeEnable", DATA_TYPE_BYTE)
    var beginnerModeEnable: Byte = 0

    @FlightRecordData("lowBatteryWarningThreshold", DATA_TYPE_FLOAT)
    var lowBatteryWarningThreshold: Float = 0f

    @FlightRecordData("seriousBatteryWarningThreshold", DATA_TYPE_FLOAT)
    var seriousBatteryWarningThreshold: Float = 0f

    @FlightRecordData("maxFlightHorizontalSpeed", DATA_TYPE_FLOAT)
    var maxFlightHorizontalSpeed: Float = 0f

    @FlightRecordData("maxFlightRadius", DATA_TYPE_FLOAT)
    var maxFlightRadius: Float = 0f

    @FlightRecordData("maxError", DATA_TYPE_INT)
    var maxError: Int = 0

    @FlightRecordData("radarEnable", DATA_TYPE_BYTE)
    var radarEnable: Byte = 0

    @FlightRecordData("rcModeState", DATA_TYPE_BYTE)
    var rcModeState: Byte = 0

    @FlightRecordData("rcButtonState", DATA_TYPE_BYTE)
    var rcButtonState: Byte = 0

    @FlightRecordData("batteryState", DATA_TYPE_BYTE)
    var batteryState: Byte = 0

    @FlightRecordData("goHomeAltitude", DATA_TYPE_FLOAT)
    var goHomeAltitude: Float = 0f

    /**
     * This holds the milliseconds between `startTime` and the `build` call, truncated to Int.
     */
    @FlightRecordData("flightSpan", DATA_TYPE_INT)
    var flightSpan: Int = 0

    /**
     * No `Builder` method sets `param1` through `param5`, so records built here carry 0.
     */
    @FlightRecordData("param1", DATA_TYPE_FLOAT)
    var param1: Float = 0f

    @FlightRecordData("param2", DATA_TYPE_FLOAT)
    var param2: Float = 0f

    @FlightRecordData("param3", DATA_TYPE_FLOAT)
    var param3: Float = 0f

    @FlightRecordData("param4", DATA_TYPE_FLOAT)
    var param4: Float = 0f

    @FlightRecordData("param5", DATA_TYPE_FLOAT)
    var param5: Float = 0f

    /**
     * This equals the size of `alertArry` narrowed to a byte, so a list of 300 entries gives 44.
     */
    @FlightRecordData("alertCount", DATA_TYPE_BYTE)
    var alertCount: Byte = 0

    @FlightRecordData("alertArry", DATA_TYPE_BYTE_ARRAY)
    var alertArry: List<Byte>? = null

    @FlightRecordData("cameraMode", DATA_TYPE_STRING)
    var cameraMode: String = ""

    /**
     * Unlike the other numeric fields, this defaults to 2 when `setGearMode` is never called.
     */
    @FlightRecordData("gearMode", DATA_TYPE_BYTE)
    var gearMode: Byte = 2

    /**
     * No `Builder` method sets this, so it stays 0.0.
     */
    @FlightRecordData("phoneHeading", DATA_TYPE_DOUBLE)
    var phoneHeading: Double = 0.0

    /**
     * Every instance reports the same fixed record type.
     */
    override val recordDataType: Byte
        get() = RECORD_TYPE_IN_SIDE_FULL



    /**
     * Setters mutate the one owned instance and return the builder for chaining. A setter called
     * after `build` still changes the object already returned.
     */
    class Builder{
        private val data = FlightRecordInSideFullData()
        private var startTime: Long = 0L
        /**
         * Set this before `build`; left at 0, `flightSpan` becomes the full epoch milliseconds,
         * which overflow Int.
         */
        fun startTime(startTime:Long): Builder {
            this.startTime = startTime
            return this
        }

        fun build(): FlightRecordInSideFullData {
            // Example: with startTime 1000 and the current time 4500, `flightSpan` is 3500.
            data.flightSpan = (System.currentTimeMillis() - startTime).toInt()
            return data
        }

        fun visualState(visualState: VisualState?): Builder {
           // `apply` is called without `?.`, so the block runs even when `visualState` or
           // `obstacleAvoidance` is null. In that case `this` is null and every radar field and
           // the timestamp become 0.
           visualState?.obstacleAvoidance.apply {
               data.radarInfoTimeStamp = this?.getTimeStamp() ?: 0L
               data.bottomRadarInfo = getRadarMin(this?.getBottom())
               data.topRadarInfo = getRadarMin(this?.getTop())
               data.leftRadarInfo = getRadarMin(this?.getLeft())
               data.rightRadarInfo = getRadarMin(this?.getRight())
               data.frontRadarInfo = getRadarMin(this?.getFront())
               data.rearRadarInfo = getRadarMin(this?.getRear())
           }

            // Null info falls through the same way, and both enable flags are written as 0.
            visualState?.visualHeartInfo.apply {
                data.obstacleAvoidanceEnable = (if (this?.isAvoidanceEnable() == true) 1 else 0).toByte()
                data.radarEnable = (if (this?.isShowRadar() == true) 1 else 0).toByte()
            }
            return this
        }

        // Smallest reading, divided by 100 unless it is zero
        private fun getRadarMin(array: FloatArray?): Float {
            // A null or empty array gives `minOrNull` null, so the result is 0. Example: readings
            // [250, 120] give a minimum of 120, stored as 1.2. Any reading of 0 makes the minimum
            // 0, which is kept as 0.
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
            data.rcRSSI = power.toByte()
            return this
        }

        /**
         * The state object itself is required, but each nested part is read through null checks
         * and falls back to 0.
         */
        fun flyControllerState(flyControllerState: FlyControllerState): Builder {
            flyControllerState.run {
                localCoordinate.apply {
                    data.altitude = this?.altitude_2 ?: 0f
                    data.distance = this?.distance ?: 0
                    data.speed = this?.speed ?: 0f
                    data.xSpeed = this?.xSpeed ?: 0f
                    data.ySpeed = this?.ySpeed ?: 0f
                    data.zSpeed = this?.zSpeed ?: 0f
                    // Missing coordinates default to 0.0 before the validity check.
                    IxtetoLatLng(this?.latitude ?: 0.0, this?.longitude ?:0.0).let { dronePosition->
                        IxtetoLatLng(this?.homeLatitude ?: 0.0, this?.homeLongitude ?:0.0).let { homePosition->
                            if(!dronePosition.isInvalid() && !homePosition.isInvalid()){
                                // The library returns a Double, which is narrowed to Float here.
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
                // Pitch is read via `this`, while roll and yaw re-read `attitude`; both refer to
                // the same object inside this block.
                attitude.apply {
                    data.dronePitch = this?.originalPitch?.toFloat() ?: 0f
                    data.droneRoll = attitude?.originalRoll?.toFloat() ?: 0f
                    data.droneYaw = attitude?.originalYaw?.toFloat() ?: 0f
                }

                flyMode.apply {
                    // The mode value is narrowed to a byte, so only its low 8 bits are kept.
                    data.flightMode = value.toByte()
                }

                flySate.apply {
                    data.mode = value.toByte()
                }

                // Both alarm words fall back to 0 when the heartbeat info is null.
                heartBeatInfo.apply {
                    data.droneWarning = this?.alarmStatus1 ?: 0
                    data.droneExtWarning = heartBeatInfo?.alarmStatus2 ?: 0
                }

                batteryInfo.apply {
                    data.timeLeft = this?.residualTime ?: 0
                    data.backTime = 0
                    // Capacities are Floats truncated toward zero, so 5000.7 is stored as 5000.
                    data.designedVolume = (this?.designedCapacity ?: 0f).toInt()
                    data.fullChargeVolume = (this?.fullCapacity ?: 0f).toInt()
                    data.currentElectricity = this?.capacity ?: 0f
                    data.currentVoltage = this?.voltage ?: 0f
                    data.currentCurrent = this?.current ?: 0f
                    data.remainPowerPercent = ((this?.rsocRemainPercent ?: 0) and 0xff).toByte()
                    data.batteryTemperature = this?.temperature ?: 0f
                    data.cellCount = (this?.cellNumber ?: 0).toByte()
                    data.voltageOfCells = this?.voltageCell?.toList()
                }

                // The sign is flipped, so a homeAltitude of -12.5 is stored as 12.5; a null
                // coordinate gives -0.0.
                data.goHomeAltitude = -((localCoordinate?.homeAltitude?:0.0).toFloat())

            }

            return this
        }

        /**
         * Only the discharge count comes from this `BatteryInfo`; the other battery fields come
         * from `flyControllerState`.
         */
        fun batteryInfo(batteryInfo: BatteryInfo?): Builder {
            data.numberOfDischarge = batteryInfo?.loopTimes ?: 0
            return this
        }

        fun gimbalInfo(gimbalInfo: GimbalInfo?): Builder {
            data.gimbalPitch = gimbalInfo?.getPitch() ?: 0f
            data.gimbalRoll = gimbalInfo?.getRoll() ?: 0f
            data.gimbalYaw = gimbalInfo?.getYaw() ?: 0f
            // As in `visualState`, the block also runs when the state is null and writes 0.
            gimbalInfo?.getGimbalState().apply {
                data.gimbalWarning = this?.value ?: 0
            }
            return this
        }

        /**
         * The parameters arrive left-vertical first, unlike the field order; each Int is narrowed
         * to Short.
         */
        fun remoteKeyValue(mLeftVertical: Int, mLeftHorizontal: Int, mRightVertical: Int, mRightHorizontal: Int): Builder {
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
            // A null status or null mode stores an empty string.
            data.cameraMode = cameraStatus?.currentMode ?: ""
            return this
        }

        fun maxFlyHeight(maxFlyHeight:Float): Builder {
            data.maxFlightAltitude = maxFlyHeight
            return this
        }

        /**
         * The Int flag is narrowed to a byte unchanged, so callers pass 0 or 1.
         */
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
         * The list reference is stored as given, not copied. A null list leaves `alertArry` null
         * with a count of 0.
         */
        fun setEmergencies(emergencies: List<Byte>?): Builder {
            data.alertArry = emergencies
            data.alertCount = (emergencies?.size?:0).toByte()
            return this
        }


    }

}
