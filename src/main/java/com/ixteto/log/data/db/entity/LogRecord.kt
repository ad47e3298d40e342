/*
 * Pairs one log_record row with every log_File row whose parentId equals its id.
 */
package com.ixteto.log.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

data class LogRecord(
    @Embedded val log: LogEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "parentId"
    )
    val logFile: List<LogFileEntity>
)
