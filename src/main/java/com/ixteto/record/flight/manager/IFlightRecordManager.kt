/*
 * Declares listing stored flight records, starting a recording that may throw IOException, and
 * stopping it.
 */
package com.ixteto.record.flight.manager

import com.ixteto.record.flight.db.entity.FlightRecord
import java.io.IOException

interface IFlightRecordManager {


    fun getFlightRecord(): List<FlightRecord>

    @Throws(IOException::class)
    fun startRecord()

    fun stopRecord(isDisconnected:Boolean)
}
