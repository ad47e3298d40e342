/*
 * Room type converters that store PeerSn and LogFlyTime lists as JSON text columns through Gson,
 * each list type having a matching to/from pair. Reads catch parse errors, log a warning and yield
 * an empty list, while writes do not catch.
 */
package com.ixteto.log.data.db.converters

import androidx.room.TypeConverter
import com.ixteto.drone.sdk.expose.module.log.data.LogFlyTime
import com.ixteto.drone.sdk.expose.module.log.data.PeerSn
import com.ixteto.log.IxtetoLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object Converters {
    private val TAG = Converters::class.java.simpleName
    @TypeConverter
    @JvmStatic
    fun peerSnFromJson(json: String): List<PeerSn> {
        return try {
            val gson = Gson()
            // An anonymous TypeToken subclass keeps the generic element type, which a plain class
            // literal would erase.
            val listType = object : TypeToken<List<PeerSn>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "converters error : ", e)
            emptyList()
        }
    }

    @TypeConverter
    @JvmStatic
    fun peerSnToJson(peerSn: List<PeerSn>): String {
        val gson = Gson()
        return gson.toJson(peerSn)
    }

    @TypeConverter
    @JvmStatic
    fun flyTimeFromJson(json: String): List<LogFlyTime> {
        return try {
            val gson = Gson()
            val listType = object : TypeToken<List<LogFlyTime>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "converters error : ", e)
            emptyList()
        }
    }

    @TypeConverter
    @JvmStatic
    fun flyTimeToJson(flyTimes: List<LogFlyTime>): String {
        val gson = Gson()
        return gson.toJson(flyTimes)
    }

}
