/*
 * Groups drone-app helpers that read live state through the drone proxy and build values shown to
 * the user. The flight and storage checks query the proxy on each call. The warning text formats
 * fixed distances and a speed in the user's units. Area lookup loads a language-specific JSON
 * asset list and matches it by country code, either against a reverse-geocode result or against a
 * locale.
 */
package com.ixteto.autelsky.util

import android.content.Context
import com.ixteto.album.browse.beautify.StringUtils
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.userinfo.bean.Area
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.utils.MapUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okio.ByteString

object IxtetoCommonUtil {
    fun isDroneFly(): Boolean {
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        // A fly mode counts as flying when its numeric value is above DISARM's. A missing drone or
        // controller falls back to UNKNOWN.
        return (flyMode.value > FlyMode.DISARM.value)
    }

    /**
     * Returns a pair of ok and a string resource id. The first failing check, in the order RC
     * link, aircraft link, storage, supplies the message. Success is (true, -1), which is also
     * returned when no camera state is available.
     */
    fun checkStorageStatus(): Pair<Boolean, Int> {
        if (!DroneProxy.get().isConnectRC) {
            return Pair(false, R.string.ATFlyRiskRCUSBDisconnected)
        }
        if (!DroneProxy.get().isConnect) return Pair(false, R.string.ATFlyRiskAircraftDisconnect)
        DroneProxy.get().drone?.camera?.cameraState?.run {
            IxtetoLog.d(
                "PanoramaModel",
                "stroageType=$storageType sdcardStatus=$sdCardStatus emmcStatus=$emmcStatus"
            )
            // For SD storage only NO_CARD and FULL block. For any other storage type only a full
            // eMMC blocks.
            if (storageType == StorageTypeEnum.SDCARD) {
                if (sdCardStatus == CardStatusEnum.NO_CARD)
                    return Pair(false, R.string.ATFlyRiskSDCardLost)
                else if (sdCardStatus == CardStatusEnum.FULL)
                    return Pair(false, R.string.ATFlyRiskSDCardIsFull)
            } else {
                if (emmcStatus == CardStatusEnum.FULL) {
                    return Pair(false, R.string.ATFlyStoreEMMCFull)
                }
            }
        }
        return Pair(true, -1)
    }


    /**
     * 获取无人机打杆提示
     */
    fun getNewerModeWarnString(): String {
        val normalString = TransformUtils.getUnitMeterStrEn()
        val unitString = TransformUtils.getSpeedUnitStrEn()
        // Speed units other than mph get a fixed imperial hint added, e.g. "m/s" becomes "m/s
        // (6.8mph)".
        val unitString2 = if (unitString != "mph") {
            "$unitString (6.8mph)"
        } else {
            unitString
        }
        // The arguments fill the template in order. First come 30 and 100, converted to the
        // current distance unit and truncated to whole numbers, each followed by the distance
        // label. Then comes 3.0 in the current speed unit, followed by its label.
        return String.format(
            StringUtils.getString(R.string.ATFlyBeginModeTip),
            TransformUtils.getDistanceChangeUnit(30.0).toInt(),
            normalString,
            TransformUtils.getDistanceChangeUnit(100.0).toInt(),
            normalString,
            TransformUtils.getSpeedWithoutUnit(3.0),
            unitString2
        )
    }


    @Suppress("UNCHECKED_CAST")
    fun getAreaList(context: Context): List<Area> {
        // The asset is chosen by the app language setting. A missing or malformed file throws from
        // here.
        context.resources.assets.open(
            if (LanguageUtils.isAppSetChina()) "area/area_cn.json" else "area/area_en.json"
        )
            .use { inputStream ->
                val json = with(ByteString) {
                    // The file is read as the byte count that available() reports, then decoded as
                    // UTF-8.
                    inputStream.readByteString(inputStream.available())
                }.string(Charsets.UTF_8)
                return Gson().fromJson(json, object : TypeToken<List<Area>>() {}.type)
            }
    }

    suspend fun getCurrentArea(context: Context, latLng: IxtetoLatLng): Area? {
        // The list is loaded outside the try, so asset errors reach the caller rather than the
        // fallback below.
        val areaList = getAreaList(context)
        val systemLocal = LanguageUtils.getSystemLocal(false)
        return try {
            val aMapArea = MapUtils.geoSearch(
                context,
                systemLocal,
                latLng.latitude,
                latLng.longitude,
                1
            )
            // Only the first geocode result is used. A null or empty result, like an exception,
            // falls back to the system locale's country.
            if (aMapArea.isNullOrEmpty()) {
                areaList.firstOrNull {
                    it.countryCode == systemLocal.country
                }
            } else {
                areaList.firstOrNull {
                    it.countryCode == aMapArea[0].countryCode
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            areaList.firstOrNull {
                it.countryCode == systemLocal.country
            }
        }
    }

    /**
     * Matches on the app locale rather than the system locale. It returns null both when no area
     * matches and when loading fails.
     */
    fun getCurrentAreaFromLocale(context: Context): Area? {
        try {
            val areaList = getAreaList(context)
            val systemLocal = LanguageUtils.getAppLocale()
            return areaList.firstOrNull {
                it.countryCode == systemLocal.country
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
