/*
 * Room access to three tables: log records, the files linked to each record by parentId, and app
 * log entries. Records are read singly by id, or filtered by log type and bundled with their files
 * as LogRecord. The methods are blocking, so Room expects them to be called off the main thread.
 */
package com.ixteto.log.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.data.db.entity.LogEntity
import com.ixteto.log.data.db.entity.LogFileEntity
import com.ixteto.log.data.db.entity.LogRecord

@Dao
interface LogDao {

    /**
     * This query touches only log_record; files whose parentId equals this id are removed
     * separately with deleteFile.
     */
    @Query("DELETE FROM log_record WHERE id = :id")
    fun delete(id: String)

    @Delete
    fun delete(record: LogEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: LogEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLogRecord(log: LogEntity)

    @Query("SELECT * FROM log_record WHERE logType = :type")
    fun queryLogRecord(type: Int): List<LogRecord>

    @Query("SELECT * FROM log_record WHERE id = :id")
    fun queryLogRecord(id: String): LogEntity

    @Query("SELECT * FROM log_File WHERE parentId = :id")
    fun queryLogFile(id: String): List<LogFileEntity>

    @Query("SELECT * FROM log_File WHERE parentId = :parentId AND componentId = :componentId")
    fun queryLogFileById(parentId: String,componentId: String): List<LogFileEntity>

    /**
     * Matches on the logName column, not on the name column.
     */
    @Query("SELECT * FROM log_File WHERE parentId = :parentId AND logName = :name")
    fun queryLogFile(parentId: String, name: String): LogFileEntity

    @Query("DELETE FROM log_File WHERE parentId = :parentId")
    fun deleteFile(parentId: String)

    @Delete
    fun delete(files: LogFileEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(file: LogFileEntity)

    @Delete
    fun delete(files: List<LogFileEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(file: List<LogFileEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLogFile(file: LogFileEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppLog(app : AppLogEntity)

    @Query("DELETE FROM app_log WHERE id = :name")
    fun deleteAppLog(name : String)

    /**
     * Returns null when no app_log row has this id.
     */
    @Query("SELECT * FROM app_log WHERE id = :name")
    fun queryAppLog(name :String) : AppLogEntity?
}
