/*
 * Room database for log, log file and app log entities, with JSON type converters, exposed as a
 * lazily built process-wide singleton through get(). A version change drops and rebuilds the
 * tables rather than migrating.
 */
package com.ixteto.log.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixteto.log.data.db.converters.Converters
import com.ixteto.log.data.db.dao.LogDao
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.data.db.entity.LogEntity
import com.ixteto.log.data.db.entity.LogFileEntity
import com.ixteto.utils.ApplicationUtil

@Database(
    entities = [LogEntity::class, LogFileEntity::class, AppLogEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(value = [Converters::class])
abstract class LogDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var database: LogDatabase? = null

        fun get(): LogDatabase {
            // getDatabase assigns the field before returning, so the assertion normally holds.
            return getDatabase()!!
        }

        private fun getDatabase(): LogDatabase? {
            if (database == null) {
                synchronized(this) {
                    // The second check inside the lock stops two threads that both saw null from
                    // building two instances.
                    if (database == null) {
                        database =
                            Room.databaseBuilder(
                                ApplicationUtil.getContext().applicationContext,
                                LogDatabase::class.java,
                                "ixteto_log"
                            )
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return database
        }
    }

    abstract val logDao: LogDao

    fun closeDatabase() {
        close()
        // Clearing the reference makes the next get() build a fresh instance instead of returning
        // the closed one.
        database = null
    }
}
