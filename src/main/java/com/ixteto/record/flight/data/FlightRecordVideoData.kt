/*
 * Describes one video clip for the flight record: its start time, length, file name and position,
 * tagged as RECORD_TYPE_VIDEO. Each property carries a @FlightRecordData name and type, and
 * toByteList passes the instance and field list to recordDataToByte.
 */
package com.ixteto.record.flight.data

import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_STRING
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.RECORD_TYPE_VIDEO
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordVideoData : IFlightRecordData() {
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    override val recordDataType: Byte get() = RECORD_TYPE_VIDEO

    @FlightRecordData(name = "recordAt", type = DATA_TYPE_LONG)
    var recordAt = 0L

    /**
     * timeSpan is tagged DATA_TYPE_INT, while recordAt is tagged DATA_TYPE_LONG.
     */
    @FlightRecordData(name = "timeSpan", type = DATA_TYPE_INT)
    var timeSpan = 0

    @FlightRecordData(name = "videoName", type = DATA_TYPE_STRING)
    var videoName = ""

    /**
     * Latitude and longitude stay INVALID_COORDINATE until a position is assigned.
     */
    @FlightRecordData(name = "latitude", type = DATA_TYPE_DOUBLE)
    var latitude = INVALID_COORDINATE

    @FlightRecordData(name = "longitude", type = DATA_TYPE_DOUBLE)
    var longitude = INVALID_COORDINATE
}
