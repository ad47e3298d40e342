/*
 * Builds one in-flight sample record from live drone state and serializes it as a record of the
 * inside-base type. The Builder copies values from the flight controller, gimbal, visual obstacle
 * state and stick positions into a single record, turning any missing source into zero. build()
 * then stamps the elapsed time since startTime. Each annotated field carries a key and a data type
 * that the base class's recordDataToByte uses to write bytes for the supplied field list.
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
import com.ixteto.record.flight.RECORD_TYPE_IN_SIDE_BASE
import com.ixteto.record.flight.annotation.FlightRecordData

/**
 * Each field annotated with FlightRecordData is one serialized value, stored under the
 * annotation's key and written with its DATA_TYPE width.
 */
class FlightRecordInSideBaseData : IFlightRecordData() {

    //飞行时间
    @FlightRecordData("flightSpan", DATA_TYPE_INT)
    var flightSpan = 0

    //离线时间
    @FlightRecordData("offLineDuration", DATA_TYPE_INT)
    var offLineDuration = 0

    //模式状态
    @FlightRecordData("rcModeState", DATA_TYPE_BYTE)
    var rcModeState: Byte = 0

    //按钮状态
    @FlightRecordData("rcButtonState", DATA_TYPE_BYTE)
    var rcButtonState: Byte = 0

    @FlightRecordData("phoneHeading", DATA_TYPE_DOUBLE)
    var phoneHeading = 0.0

    @FlightRecordData("param1", DATA_TYPE_FLOAT)
    var param1 = 0f

    @FlightRecordData("param2", DATA_TYPE_FLOAT)
    var param2 = 0f

    //高度
    @FlightRecordData("altitude", DATA_TYPE_FLOAT)
    var altitude = 0f

    //x速度
    @FlightRecordData("xSpeed", DATA_TYPE_FLOAT)
    var xSpeed = 0f

    //y速度
    @FlightRecordData("ySpeed", DATA_TYPE_FLOAT)
    var ySpeed = 0f

    //z速度
    @FlightRecordData("zSpeed", DATA_TYPE_FLOAT)
    var zSpeed = 0f

    @FlightRecordData("dronePitch", DATA_TYPE_FLOAT)
    var dronePitch = 0f

    @FlightRecordData("droneRoll", DATA_TYPE_FLOAT)
    var droneRoll = 0f

    @FlightRecordData("droneYaw", DATA_TYPE_FLOAT)
    var droneYaw = 0f

    @FlightRecordData("gimbalPitch", DATA_TYPE_FLOAT)
    var gimbalPitch = 0f

    @FlightRecordData("gimbalRoll", DATA_TYPE_FLOAT)
    var gimbalRoll = 0f

    @FlightRecordData("gimbalYaw", DATA_TYPE_FLOAT)
    var gimbalYaw = 0f

    /**
     * Copied from the obstacle-avoidance timestamp, or 0 when the visual state or its obstacle
     * data is null.
     */
    @FlightRecordData("radarInfoTimeStamp", DATA_TYPE_LONG)
    var radarInfoTimeStamp = 0L

    //避障雷达top
    @FlightRecordData("topRadarInfo", DATA_TYPE_FLOAT)
    var topRadarInfo = 0f

    //避障雷达bottom
    @FlightRecordData("bottomRadarInfo", DATA_TYPE_FLOAT)
    var bottomRadarInfo = 0f

    //避障雷达left
    @FlightRecordData("leftRadarInfo", DATA_TYPE_FLOAT)
    var leftRadarInfo = 0f

    //避障雷达right
    @FlightRecordData("rightRadarInfo", DATA_TYPE_FLOAT)
    var rightRadarInfo = 0f

    //避障雷达front
    @FlightRecordData("frontRadarInfo", DATA_TYPE_FLOAT)
    var frontRadarInfo = 0f

    //避障雷达rear
    @FlightRecordData("rearRadarInfo", DATA_TYPE_FLOAT)
    var rearRadarInfo = 0f

    /**
     * The serialized key has an "m" prefix that the property name lacks, so the annotation key is
     * what goes into the record.
     */
    @FlightRecordData("mLeftVertical", DATA_TYPE_SHORT)
    var leftVertical: Short = 0


    @FlightRecordData("mLeftHorizontal", DATA_TYPE_SHORT)
    var leftHorizontal: Short = 0

    @FlightRecordData("mRightVertical", DATA_TYPE_SHORT)
    var rightVertical: Short = 0

    @FlightRecordData("mRightHorizontal", DATA_TYPE_SHORT)
    var rightHorizontal: Short = 0

    /**
     * Tags every record from this class with the inside-base record type.
     */
    override val recordDataType: Byte get() = RECORD_TYPE_IN_SIDE_BASE

    /**
     * Delegates to the base class, passing this object and the caller's field list.
     */
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return this.recordDataToByte(this, fields)
    }


    public class Builder {
        /**
         * Stays 0 until startTime() is called, and build() measures flightSpan from it.
         */
        private var startTime: Long = 0
        /**
         * Every setter writes into this one instance and build() returns it, so calling build()
         * twice on the same Builder returns the same object.
         */
        private val data = FlightRecordInSideBaseData()

        fun startTime(time: Long): Builder {
            this.startTime = time
            return this
        }

        /**
         * A null localCoordinate or attitude leaves the matching fields at 0 rather than failing.
         */
        fun flyControllerState(state: FlyControllerState): Builder {
            val localCoordinate = state.localCoordinate
            data.altitude = localCoordinate?.altitude_2 ?: 0f

            data.xSpeed = localCoordinate?.xSpeed ?: 0F
            data.ySpeed = localCoordinate?.ySpeed ?: 0F
            data.zSpeed = localCoordinate?.zSpeed ?: 0F

            // The original attitude angles are narrowed to Float to fit the DATA_TYPE_FLOAT
            // fields.
            data.dronePitch = state.attitude?.originalPitch?.toFloat() ?: 0f
            data.droneRoll = state.attitude?.originalRoll?.toFloat() ?: 0f
            data.droneYaw = state.attitude?.originalYaw?.toFloat() ?: 0f

            return this
        }

        fun gimbalInfo(info: GimbalInfo?): Builder {
            data.gimbalPitch = info?.getPitch() ?: 0f
            data.gimbalRoll = info?.getRoll() ?: 0f
            data.gimbalYaw = info?.getYaw() ?: 0f
            return this
        }

        /**
         * A null state or null direction array gives 0 for that reading.
         */
        fun visualState(state: VisualState?): Builder {
            data.radarInfoTimeStamp = state?.obstacleAvoidance?.getTimeStamp() ?: 0L
            data.bottomRadarInfo = getRadarMin(state?.obstacleAvoidance?.getBottom())
            data.topRadarInfo = getRadarMin(state?.obstacleAvoidance?.getTop())
            data.leftRadarInfo = getRadarMin(state?.obstacleAvoidance?.getLeft())
            data.rightRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRight())
            data.frontRadarInfo = getRadarMin(state?.obstacleAvoidance?.getFront())
            data.rearRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRear())
            return this
        }

        /**
         * toShort keeps only the low 16 bits, so an input of 70000 is stored as 4464.
         */
        fun remoteKeyValue(lv: Int, lh: Int, rv: Int, rh: Int): Builder {
            data.leftVertical = lv.toShort()
            data.leftHorizontal = lh.toShort()
            data.rightVertical = rv.toShort()
            data.rightHorizontal = rh.toShort()
            return this;
        }


        fun build(): FlightRecordInSideBaseData {
            // flightSpan is the current time in milliseconds minus startTime; a start 1500 ms ago
            // gives 1500.
            data.flightSpan = (System.currentTimeMillis() - startTime).toInt()
            return data
        }

        // Smallest radar reading scaled down by 100; 0 when no reading is available
        private fun getRadarMin(array: FloatArray?): Float {
            // Readings of [250, 120, 300] give a minimum of 120, returned as 1.2; an empty array
            // makes minOrNull return null, which falls back to 0.
            val minData = array?.minOrNull() ?: 0f
            return if (minData == 0f) minData else minData / 100
        }
    }
}
