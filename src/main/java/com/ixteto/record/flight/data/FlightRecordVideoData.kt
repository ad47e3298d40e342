package com.ixteto.record.flight.data

import com.ixteto.record.flight.RECORD_TYPE_VIDEO
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordVideoData : IFlightRecordData() {
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    /**
     * Type tag 0x0F, while the photo record uses 0x0E.
     */
    override val recordDataType: Byte get() = RECORD_TYPE_VIDEO

    @FlightRecordData(name = "recordAt", type = 4)
    var recordAt = 0L

    @FlightRecordData(name = "timeSpan", type = 1)
    var timeSpan = 0

    @FlightRecordData(name = "videoName", type = 0)
    var videoName = ""

    /**
     * -1000.0 is outside any valid coordinate, so it marks an unset position.
     */
    @FlightRecordData(name = "latitude", type = 5)
    var latitude = -1000.0

    @FlightRecordData(name = "longitude", type = 5)
    var longitude = -1000.0
}
