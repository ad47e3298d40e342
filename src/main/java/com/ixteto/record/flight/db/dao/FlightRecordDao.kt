/*
 * Declares the Room operations on the flight_record table: insert, update and delete of records,
 * newest-first listings by createTime (for all users or for one userId), and lookups and deletes
 * by fileName or by collect flag.
 */
package com.ixteto.record.flight.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixteto.record.flight.db.entity.FlightRecord

@Dao
interface FlightRecordDao {

    /**
     * With REPLACE, a row whose primary key already exists is deleted and the new one is inserted;
     * the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: FlightRecord): Long

    @Delete
    fun delete(record: FlightRecord)

    @Delete
    fun delete(records: List<FlightRecord>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(record: FlightRecord)

    /**
     * Sorting by createTime DESC puts the most recent record first.
     */
    @Query("SELECT * FROM flight_record WHERE userId = :userId ORDER BY createTime DESC")
    fun getFlightRecord(userId: String): List<FlightRecord>

    @Query("SELECT * FROM flight_record ORDER BY createTime DESC")
    fun getFlightRecord(): List<FlightRecord>

    /**
     * This removes every record for the user, whether or not it is collected.
     */
    @Query("DELETE FROM flight_record WHERE userId = :userId")
    fun deleteAll(userId: String)

    /** 获得本地指定文件名的数据库记录  */
    @Query("SELECT * FROM flight_record WHERE fileName = :name")
    fun getFlightRecordFromFile(name: String): FlightRecord?

    /** 删除本地指定文件名的数据库记录  */
    @Query("DELETE FROM flight_record WHERE fileName = :name")
    fun deleteFlightRecordFromFile(name: String)

    /**
     * isCollect is stored as 0 or 1, so this keeps collected records and removes only the rest for
     * that user.
     */
    @Query("DELETE FROM flight_record WHERE userId = :userId AND isCollect = 0")
    fun deleteRecordByNotCollect(userId: String)

    @Query("SELECT * FROM flight_record WHERE userId = :userId AND isCollect = 0")
    fun getNotCollectFlightRecord(userId: String): List<FlightRecord>
}
