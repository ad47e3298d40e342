/*
 * Describes one saved flight record as a Room row in flight_record; it is also Parcelable and
 * Serializable, so it can be passed between components.
 */
package com.ixteto.record.flight.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * An id of 0 counts as unset on insert, so Room assigns a new one; the column defaults match the
 * Kotlin defaults, and isCollect is stored as 0 or 1.
 */
@Parcelize
@Entity(tableName = "flight_record")
data class FlightRecord(
        @PrimaryKey(autoGenerate = true) var id: Long,
        @ColumnInfo(defaultValue = "")var userId: String = "",//用户的id
        @ColumnInfo(defaultValue = "0")var createTime: Long = 0,
        @ColumnInfo(defaultValue = "")var proSN: String = "",
        @ColumnInfo(defaultValue = "")var flightRecordId: String? = "",
        @ColumnInfo(defaultValue = "")var fileName: String = "",
        @ColumnInfo(defaultValue = "")var uniqFilename: String = "",
        @ColumnInfo(defaultValue = "")var location: String = "",
        @ColumnInfo(defaultValue = "0")var distance: Float = 0f,
        @ColumnInfo(defaultValue = "0")var maxHigh: Float = 0f,
        @ColumnInfo(defaultValue = "0")var flightTime: Int = 0,
        @ColumnInfo(defaultValue = "0")var isCollect: Boolean = false) : Parcelable, Serializable
