/*
 * Defines the log_record table row and the numeric log type codes stored in its logType column.
 */
package com.ixteto.log.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixteto.drone.sdk.expose.module.log.data.LogFlyTime
import com.ixteto.drone.sdk.expose.module.log.data.PeerSn

//1.Drone log 2.app log 3.RC log
const val LOG_TYPE_DRONE: Int = 1
const val LOG_TYPE_APP: Int = 2
const val LOG_TYPE_RC: Int = 3

/**
 * The sn property is stored in the deviceId column, and id is the key that log_File rows point to
 * through parentId.
 */
@Entity(tableName = "log_record")
data class LogEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "deviceId") val sn: String,
    @ColumnInfo(name = "time") val time: Long,
    @ColumnInfo(name = "powerSeq") val powerSeq: Int,
    @ColumnInfo(name = "seq") val seq: Int,
    @ColumnInfo(name = "flyCount") val flyCount: Int,
    @ColumnInfo(name = "total") val total: Int,
    @ColumnInfo(name = "powerOffTime") val powerOffTime: Long,
    @ColumnInfo(name = "powerOnTime") val powerOnTime: Long,
    @ColumnInfo(name = "logType") val logType: Int,
    @ColumnInfo(name = "download") val download: Long,
) {
    /**
     * Properties declared in the body are left out of the data class equals, hashCode, copy and
     * toString.
     */
    var devName: String? = null

    var qrCode: String? = null

    var peerSn = emptyList<PeerSn>()

    var flyTime = emptyList<LogFlyTime>()
}
