/*
 * Holds the header of one flight record: aircraft and battery identifiers, drone type, distance,
 * flight time, max altitude, video time, start coordinates, photo and video counts, firmware info,
 * place name and time zone. Every property is a mutable var with a default value and carries a
 * FlightRecordData annotation giving its name and DATA_TYPE_* code. As an IFlightRecordData it
 * reports RECORD_TYPE_HEAD as its type. To get bytes, it passes itself and the caller's FieldMap
 * list to recordDataToByte.
 */
package com.ixteto.record.flight.data

import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_FLOAT
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_SHORT
import com.ixteto.record.flight.DATA_TYPE_STRING
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.RECORD_TYPE_HEAD
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordHeadData : IFlightRecordData() {
    /**
     * Each annotation type matches its property's Kotlin type (String 0, Int 1, Short 2, Float 3,
     * Long 4, Double 5); changing a property's type needs its annotation type changed to match.
     */
    @FlightRecordData(name = "aircraftSn", type = DATA_TYPE_STRING)
    var aircraftSn: String = ""

    @FlightRecordData(name = "batterySn", type = DATA_TYPE_STRING)
    var batterySn: String = ""

    @FlightRecordData(name = "droneType", type = DATA_TYPE_STRING)
    var droneType: String = ""

    @FlightRecordData(name = "distance", type = DATA_TYPE_FLOAT)
    var distance: Float = 0.0f

    @FlightRecordData(name = "flightTime", type = DATA_TYPE_INT)
    var flightTime: Int = 0

    /**
     * Starts at -1000.0f, the float form of INVALID_COORDINATE, until a real altitude is set.
     */
    @FlightRecordData(name = "maxAltitude", type = DATA_TYPE_FLOAT)
    var maxAltitude: Float = INVALID_COORDINATE.toFloat()

    @FlightRecordData(name = "videoTime", type = DATA_TYPE_INT)
    var videoTime: Int = 0

    @FlightRecordData(name = "flightAt", type = DATA_TYPE_LONG)
    var flightAt: Long = 0

    @FlightRecordData(name = "startFlyLatitude", type = DATA_TYPE_DOUBLE)
    var startFlyLatitude: Double = INVALID_COORDINATE

    @FlightRecordData(name = "startFlyLongitude", type = DATA_TYPE_DOUBLE)
    var startFlyLongitude: Double = INVALID_COORDINATE

    @FlightRecordData(name = "imageCount", type = DATA_TYPE_SHORT)
    var imageCount: Short = 0 // 飞行中的拍照数

    @FlightRecordData(name = "videoCount", type = DATA_TYPE_SHORT)
    var videoCount: Short = 0 // 飞行中的开始录像数

    /**
     * Set independently of firmwareInfo; nothing in this class derives one from the other.
     */
    @FlightRecordData(name = "firmwareSize", type = DATA_TYPE_SHORT)
    var firmwareSize: Short = 0 // 固件概要个数

    @FlightRecordData(name = "firmwareInfo", type = DATA_TYPE_STRING)
    var firmwareInfo: String = ""

    @FlightRecordData(name = "locationName", type = DATA_TYPE_STRING)
    var locationName: String = ""

    @FlightRecordData(name = "timeZone", type = DATA_TYPE_INT)
    var timeZone: Int = 0 // 时区(小时)

    /**
     * Getter with no backing field; each call returns 4.
     */
    override val recordDataType: Byte
        get() = RECORD_TYPE_HEAD

    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    /**
     * Written by hand and lists every annotated property; a new property must be added here too,
     * with strings in single quotes.
     */
    override fun toString(): String {
        return "FlightRecordHeadData(aircraftSn='$aircraftSn'" +
                ", batterySn='$batterySn'" +
                ", droneType='$droneType'" +
                ", distance=$distance" +
                ", flightTime=$flightTime" +
                ", maxAltitude=$maxAltitude" +
                ", videoTime=$videoTime" +
                ", flightAt=$flightAt" +
                ", startFlyLatitude=$startFlyLatitude" +
                ", startFlyLongitude=$startFlyLongitude" +
                ", imageCount=$imageCount" +
                ", videoCount=$videoCount" +
                ", firmwareSize=$firmwareSize" +
                ", firmwareInfo='$firmwareInfo'" +
                ", locationName='$locationName'" +
                ", timeZone=$timeZone)"
    }
}
