/*
 * Keeps one Room database for the whole process, holding only the flight_record table, and hands
 * it out through getDatabase(), with record access going through getRecordDao().
 */
package com.ixteto.record.flight.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixteto.record.flight.db.dao.FlightRecordDao
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.manager.FlightRecordManager

@Database(entities = [FlightRecord::class], version = 1, exportSchema = false)
abstract class FlightRecordDatabase : RoomDatabase() {
    abstract fun getRecordDao(): FlightRecordDao

    companion object {
        /**
         * The lazy block runs once, on the first getDatabase() call, so
         * FlightRecordManager.context must already be set by then.
         */
        private val lazyDatabase: FlightRecordDatabase by lazy to@{
            return@to Room.databaseBuilder(FlightRecordManager.context.applicationContext, FlightRecordDatabase::class.java,
                    "ixteto_flight_record").build()
        }

        fun getDatabase() = lazyDatabase
    }
}
