/*
 * Room database over the area and point tables. The database object is opened through getDataBase,
 * and the two DAOs are used to query and change the rows.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixteto.drone.sdk.expose.no_fly_area.database.dao.NoFlyAreaDao
import com.ixteto.drone.sdk.expose.no_fly_area.database.dao.NoFlyAreaPointDao
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity

/**
 * Version 1 with no exported schema, so any change to either entity needs a version bump and a
 * migration.
 */
@Database(entities = [NoFlyAreaEntity::class, NoFlyAreaPointEntity::class], version = 1, exportSchema = false)
abstract class NoFlyAreaDatabase : RoomDatabase() {

    abstract val noFlyAreaDao: NoFlyAreaDao

    abstract val noFlyAreaPointDao: NoFlyAreaPointDao

    companion object {
        /**
         * Each call builds a new database object on the application context rather than the passed
         * one, so repeated calls do not share an instance.
         */
        fun getDataBase(context: Context): NoFlyAreaDatabase {
            return Room.databaseBuilder(context.applicationContext, NoFlyAreaDatabase::class.java, "no_fly_area").build()
        }
    }

}
