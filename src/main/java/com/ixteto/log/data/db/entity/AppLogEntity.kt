package com.ixteto.log.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One app log day: name is the file name without ".xlog" (for example "_20240101"), qrCode the
 * upload code once it is uploaded.
 */
@Entity(tableName = "app_log")
data class AppLogEntity(@PrimaryKey @ColumnInfo(name = "id") val name: String) {
    var qrCode: String? = null
}
