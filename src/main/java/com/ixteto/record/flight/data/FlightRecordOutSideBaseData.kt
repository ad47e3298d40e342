/*
 * Collects one snapshot of drone telemetry, gimbal angles, obstacle radar distances and remote
 * stick positions into a record tagged RECORD_TYPE_OUT_SIDE_BASE. A Builder holds a single
 * instance. Each setter copies values from an SDK state object into its fields, using 0 or
 * INVALID_COORDINATE when a part is null. build stamps the time elapsed since startTime and
 * returns that same instance. Every property carries a @FlightRecordData name and type, and
 * toByteList passes the instance with a caller-given field list to recordDataToByte.
 */
package com.ixteto.record.flight.data

import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.record.flight.DATA_TYPE_BYTE
import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_FLOAT
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_SHORT
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_BASE
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordOutSideBaseData : IFlightRecordData() {
    class Builder {
        private var startTime = 0L
        /**
         * Each Builder has only one instance: every setter writes into it and build returns it.
         * Calling build again, or a setter after build, changes the record already handed out.
         */
        private val data =  FlightRecordOutSideBaseData()

        fun startTime(startTime: Long) = apply {
            this.startTime = startTime
        }

        /**
         * If localCoordinate is null, altitude and the three speeds become 0 and both coordinates
         * become INVALID_COORDINATE. A null attitude sets pitch, roll and yaw to 0.
         */
        fun flyControllerState(state: FlyControllerState) = apply {
            data.altitude = state.localCoordinate?.altitude_2?:0f
            data.xSpeed = state.localCoordinate?.xSpeed?:0f
            data.ySpeed = state.localCoordinate?.ySpeed?:0f
            data.zSpeed = state.localCoordinate?.zSpeed?:0f
            data.dronePitch = state.attitude?.originalPitch?.toFloat()?: 0f
            data.droneRoll = state.attitude?.originalRoll?.toFloat()?: 0f
            data.droneYaw = state.attitude?.originalYaw?.toFloat()?: 0f
            data.droneLatitude = state.localCoordinate?.latitude?:INVALID_COORDINATE
            data.droneLongitude = state.localCoordinate?.longitude?:INVALID_COORDINATE

            // toByte keeps only the low 8 bits of the fly state value, and a missing heartbeat or
            // state records 0.
            data.rcModeState = state.heartBeatInfo?.mainFlyState?.value?.toByte()?:0

        }

        /**
         * A null GimbalInfo sets all three angles to 0.
         */
        fun gimbalInfo(info: GimbalInfo?) = apply {
            data.gimbalPitch = info?.getPitch()?:0f
            data.gimbalRoll = info?.getRoll()?:0f
            data.gimbalYaw = info?.getYaw()?:0f
        }

        fun visualState(state: VisualState?) = apply {
            // getRadarMin reduces each direction's array to one value. A null state or obstacle
            // object leaves the timestamp and all six directions at 0.
            data.radarInfoTimeStamp = state?.obstacleAvoidance?.getTimeStamp()?:0
            data.bottomRadarInfo = getRadarMin(state?.obstacleAvoidance?.getBottom())
            data.topRadarInfo = getRadarMin(state?.obstacleAvoidance?.getTop())
            data.leftRadarInfo = getRadarMin(state?.obstacleAvoidance?.getLeft())
            data.rightRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRight())
            data.frontRadarInfo = getRadarMin(state?.obstacleAvoidance?.getFront())
            data.rearRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRear())
        }

        /**
         * toShort keeps the low 16 bits, so a stick value of 70000 is stored as 4464. Values from
         * -32768 to 32767 pass through unchanged.
         */
        fun remoteKeyValue(lv:Int, lh:Int, rv:Int, rh:Int) = apply {
            data.leftVertical = lv.toShort()
            data.leftHorizontal = lh.toShort()
            data.rightVertical = rv.toShort()
            data.rightHorizontal = rh.toShort()
        }


        fun build(): FlightRecordOutSideBaseData {
            // This is the number of milliseconds since the value given to startTime, so startTime
            // must be set first. For example, a start 1500 ms ago gives a flightSpan of 1500, and
            // toInt keeps only the low 32 bits of the difference.
            data.flightSpan = (System.currentTimeMillis() - startTime).toInt()
            return data
        }

        // Smallest radar reading, scaled down by 100 unless it is zero
        private fun getRadarMin(array: FloatArray?): Float {
            // minOrNull returns null for an empty array, so null or empty input gives 0. For the
            // readings 250, 120 and 400, the minimum 120 becomes 1.2.
            val min = array?.minOrNull() ?: 0f
            return if (min != 0f) min / 100 else min
        }
    }

    /**
     * Delegates to recordDataToByte with this instance and the caller's field list.
     */
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    override val recordDataType: Byte get() = RECORD_TYPE_OUT_SIDE_BASE

    @FlightRecordData(name = "altitude", type = DATA_TYPE_FLOAT)
    var altitude: Float = 0f

    @FlightRecordData(name = "xSpeed", type = DATA_TYPE_FLOAT)
    var xSpeed: Float = 0f

    @FlightRecordData(name = "ySpeed", type = DATA_TYPE_FLOAT)
    var ySpeed: Float = 0f

    @FlightRecordData(name = "zSpeed", type = DATA_TYPE_FLOAT)
    var zSpeed: Float = 0f

    @FlightRecordData(name = "dronePitch", type = DATA_TYPE_FLOAT)
    var dronePitch: Float = 0f

    @FlightRecordData(name = "droneRoll", type = DATA_TYPE_FLOAT)
    var droneRoll: Float = 0f

    @FlightRecordData(name = "droneYaw", type = DATA_TYPE_FLOAT)
    var droneYaw: Float = 0f

    @FlightRecordData(name = "param1", type = DATA_TYPE_FLOAT)
    var param1: Float = 0f

    @FlightRecordData(name = "param2", type = DATA_TYPE_FLOAT)
    var param2: Float = 0f

    /**
     * The four stick properties are tagged with m-prefixed record names that differ from their
     * property names.
     */
    @FlightRecordData(name = "mLeftHorizontal", type = DATA_TYPE_SHORT)
    var leftHorizontal: Short = 0

    @FlightRecordData(name = "mLeftVertical", type = DATA_TYPE_SHORT)
    var leftVertical: Short = 0

    @FlightRecordData(name = "mRightHorizontal", type = DATA_TYPE_SHORT)
    var rightHorizontal: Short = 0

    @FlightRecordData(name = "mRightVertical", type = DATA_TYPE_SHORT)
    var rightVertical: Short = 0


    @FlightRecordData(name = "gimbalPitch", type = DATA_TYPE_FLOAT)
    var gimbalPitch: Float = 0f

    @FlightRecordData(name = "gimbalRoll", type = DATA_TYPE_FLOAT)
    var gimbalRoll: Float = 0f

    @FlightRecordData(name = "gimbalYaw", type = DATA_TYPE_FLOAT)
    var gimbalYaw: Float = 0f

    @FlightRecordData(name = "bottomRadarInfo", type = DATA_TYPE_FLOAT)
    var bottomRadarInfo: Float = 0f

    @FlightRecordData(name = "topRadarInfo", type = DATA_TYPE_FLOAT)
    var topRadarInfo: Float = 0f

    @FlightRecordData(name = "leftRadarInfo", type = DATA_TYPE_FLOAT)
    var leftRadarInfo: Float = 0f

    @FlightRecordData(name = "rightRadarInfo", type = DATA_TYPE_FLOAT)
    var rightRadarInfo: Float = 0f

    @FlightRecordData(name = "frontRadarInfo", type = DATA_TYPE_FLOAT)
    var frontRadarInfo: Float = 0f

    @FlightRecordData(name = "rearRadarInfo", type = DATA_TYPE_FLOAT)
    var rearRadarInfo: Float = 0f

    @FlightRecordData(name = "rcModeState", type = DATA_TYPE_BYTE)
    var rcModeState: Byte = 0

    @FlightRecordData(name = "rcButtonState", type = DATA_TYPE_BYTE)
    var rcButtonState: Byte = 0

    @FlightRecordData(name = "phoneHeading", type = DATA_TYPE_DOUBLE)
    var phoneHeading: Double = 0.0

    @FlightRecordData(name = "offLineDuration", type = DATA_TYPE_INT)
    var offLineDuration: Int = 0

    @FlightRecordData(name = "radarInfoTimeStamp", type = DATA_TYPE_LONG)
    var radarInfoTimeStamp: Long = 0

    /**
     * Both coordinates start at INVALID_COORDINATE rather than 0, and flyControllerState keeps
     * that value when localCoordinate is null.
     */
    @FlightRecordData(name = "droneLatitude", type = DATA_TYPE_DOUBLE)
    var droneLatitude: Double = INVALID_COORDINATE

    @FlightRecordData(name = "droneLongitude", type = DATA_TYPE_DOUBLE)
    var droneLongitude: Double = INVALID_COORDINATE

    @FlightRecordData(name = "flightSpan", type = DATA_TYPE_INT)
    var flightSpan: Int = 0
}
