/*
 * Standalone helpers with no shared state. They check coordinates and measure distance between
 * them, and reverse-geocode a point to a single place name. They also stream a photo from the
 * drone's SD card into a file, and convert epoch milliseconds to and from a formatted date string.
 */
package com.ixteto.record.flight.utils

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.text.TextUtils
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.record.flight.INVALID_COORDINATE
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * 判断 经纬度是否有效
 */
fun isValidPosition(latitude: Double?, longitude: Double?): Boolean {
    // Both values must be present and not the INVALID_COORDINATE marker; bounds are inclusive,
    // e.g. (90.0, 180.0) passes and (90.1, 0.0) fails.
    return latitude != null && longitude != null
            && latitude != INVALID_COORDINATE
            && longitude != INVALID_COORDINATE
            && latitude >= -90.0
            && latitude <= 90.0
            && longitude >= -180.0
            && longitude <= 180.0
}

fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
    val results = FloatArray(3)
    // results[0] holds the distance in meters; the other slots receive bearings, which are
    // dropped.
    Location.distanceBetween(lat1, lng1, lat2, lng2, results)
    return results[0]
}

/**
 * 地理编码
 */
@Throws(IOException::class)
fun geoSearch(context: Context,lat:Double,lng:Double):String{
    // Asks for up to 10 addresses; in the loop below a later address's non-empty value overwrites
    // an earlier one.
    val list = Geocoder(context).getFromLocation(lat,lng, 10)
    if (list.isNullOrEmpty()) {
        return ""
    }
    var adCountry = ""
    var adPro = ""
    var adSubPro = ""
    var adLocality = ""
    var adSubLocality = ""

    list.forEach {
        if (!TextUtils.isEmpty(it.countryName)) {
            adCountry = it.countryName
        }
        if (!TextUtils.isEmpty(it.adminArea)) {
            adPro = it.adminArea
        }
        if (!TextUtils.isEmpty(it.subAdminArea)) {
            adSubPro = it.subAdminArea
        }
        if (!TextUtils.isEmpty(it.locality)) {
            adLocality = it.locality
        }
        if (!TextUtils.isEmpty(it.subLocality)) {
            adSubLocality = it.subLocality
        }
    }
    // Returns the broadest level that any address supplied: country first, then admin area,
    // sub-admin area, locality and sub-locality.
    if (adCountry.isNotEmpty()) {
        return adCountry
    }
    if (adPro.isNotEmpty()) {
        return adPro
    }
    if (adSubPro.isNotEmpty()) {
        return adSubPro
    }

    if (adLocality.isNotEmpty()) {
        return adLocality
    }

    if (adSubLocality.isNotEmpty()) {
        return adSubLocality
    }

    return ""
}

@Throws(FileNotFoundException::class)
fun downloadPhoto(imagePath: String, savePath: File, onSuccess: (String) -> Unit) {
    // With no drone, camera or album manager, the file is deleted and onSuccess is never called.
    val albumManager = DroneProxy.get().drone?.camera?.albumManager ?: run {
        // The caller has already created the empty file.
        savePath.delete()
        return
    }
    // Throws FileNotFoundException if the file cannot be opened; the stream is closed only in
    // onCompleted or onFailure.
    val fos = FileOutputStream(savePath)
    albumManager.downloadMedia(
        StorageTypeEnum.SDCARD,
        imagePath,
        MediaTypeEnum.ORIGINAL_MEDIA,
        object : DownloadListener {
            override fun onProgressUpdate(
                array: ByteArray,
                len: Int,
                process: Int,
                speed: Float,
                wifi: Boolean,
            ) {
                // Only the first len bytes of each chunk are valid and written.
                fos.write(array, 0, len)
            }

            override fun onCompleted() {
                fos.flush()
                safeClose()
                // Called after the stream is closed, so the reported file is complete on disk.
                onSuccess(savePath.absolutePath)
            }

            override fun onFailure(error: IxtetoError) {
                fos.flush()
                safeClose()
                // The partial file is removed and onSuccess is not called.
                savePath.delete()
            }

            private fun safeClose() {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun isCancel(): Boolean {
                // Always false, so this listener never cancels the download.
                return false
            }
        })
}

fun Long.timeToDate():String{
    // The receiver is epoch milliseconds, formatted in the default time zone and locale with the
    // zone name appended.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").format(this)
}

@Throws(ParseException::class)
fun String.dateToTime():Long{
    // Inverse of timeToDate; text that does not match the pattern throws ParseException.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz").parse(this).time
}
