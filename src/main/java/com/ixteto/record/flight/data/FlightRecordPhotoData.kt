/*
 * Describes one photo for the flight record: its capture time, image name and position, tagged as
 * RECORD_TYPE_PHOTO. Each property carries a @FlightRecordData name and type, and toByteList hands
 * the instance and field list to recordDataToByte.
 */
package com.ixteto.record.flight.data

import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_STRING
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.RECORD_TYPE_PHOTO
import com.ixteto.record.flight.annotation.FlightRecordData

class FlightRecordPhotoData : IFlightRecordData() {
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    override val recordDataType: Byte get() = RECORD_TYPE_PHOTO

    /**
     * This property is tagged with the record name shootAt, not with its property name recordAt.
     */
    @FlightRecordData(name = "shootAt", type = DATA_TYPE_LONG)
    var recordAt = 0L

    @FlightRecordData(name = "imageName", type = DATA_TYPE_STRING)
    var name = ""

    /**
     * Both coordinates default to INVALID_COORDINATE until assigned.
     */
    @FlightRecordData(name = "latitude", type = DATA_TYPE_DOUBLE)
    var latitude = INVALID_COORDINATE

    @FlightRecordData(name = "longitude", type = DATA_TYPE_DOUBLE)
    var longitude = INVALID_COORDINATE
}
