/*
 * Defines a log_File row, one file of a log record tied to it by parentId, with address, port, URL
 * and local path fields.
 */
package com.ixteto.log.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "log_File")
data class LogFileEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "parentId") val parentId: String,
    @ColumnInfo(name = "sn") val sn: String,
    @ColumnInfo(name = "name") val name: String, val componentId: Int, val ip: String,
    val port: Int, val logName: String, val url :String,val localPath : String,val packingIp: String,val packingPort: Int
) {
    /**
     * Starts false on every new instance and is ignored by equals and copy.
     */
    var isUpload: Boolean = false
}
