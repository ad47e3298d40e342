/*
 * Lists, downloads and deletes camera album files over HTTP and tracks which storage cards are
 * usable. The companion keeps URL templates in two-entry arrays, with SD at index 0 and MMC at
 * index 1, and reBuild regenerates them for one of two camera hosts. active first picks the host
 * from the local IPv4 subnet, then sets the card flags from the connected camera's state or from a
 * GetAllSettings request; hasSdcard and hasEmmc report those flags. The other calls fill a
 * template using safeStorage's index, send it through OkHttpManager and map each reply onto an SDK
 * callback.
 */
package com.ixteto.autelsky.proxy

import com.ixteto.drone.sdk.expose.module.camera.constant.CameraConstant
import com.ixteto.drone.sdk.expose.module.camera.data.AlbumListAckMsg
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraAllSettings
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.camera.manager.AlbumManagerImpl
import com.ixteto.drone.sdk.expose.module.camera.manager.IxtetoSchema
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.http.ResponseInterface
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

class WqpAlbum : IAlbum {
    companion object {
        private const val TAG = "WifiPassAlbum"
        /**
         * Templates take the page offset and count. These entries are built from the URL current
         * when the class loads and change only when reBuild runs.
         */
        private var ALBUM_LIST = arrayOf(
            CameraConstant.CAMERA_WIFI_URL + "/sdscan?offset=%d&count=%d",    //SD List
            CameraConstant.CAMERA_WIFI_URL + "/mmcscan?offset=%d&count=%d" //MMC List
        )
        /**
         * Delete endpoints are the scan paths without a query; deleteMedia posts to them.
         */
        private var ALBUM_LIST_DEL = arrayOf(
            CameraConstant.CAMERA_WIFI_URL + "/sdscan", CameraConstant.CAMERA_WIFI_URL + "/mmcscan"
        )
        /**
         * Thumbnail templates take the numeric media type first, then the inner path.
         */
        private var ALBUM_ITEM_PREVIEW = arrayOf(
            CameraConstant.CAMERA_WIFI_URL + "/thumbnail?type=%d&path=%s",  //SD TYPE
            CameraConstant.CAMERA_WIFI_URL + "/mmcthumbnail?type=%d&path=%s" //MMC TYPE
        )
        /**
         * Full-file templates take the inner path first, then the type offset from ORIGINAL_MEDIA,
         * so ORIGINAL_MEDIA itself yields type=0.
         */
        private var ALBUM_ITEM_LOAD = arrayOf(
            CameraConstant.CAMERA_WIFI_URL + "/SD0%s?type=%d",  //SD TYPE
            CameraConstant.CAMERA_WIFI_URL + "/emmc%s?type=%d" //MMC TYPE
        )
        /**
         * Endpoint for method-style JSON commands such as GetAllSettings.
         */
        private var CAMERA_COMMON = CameraConstant.CAMERA_WIFI_URL + "/camera"
        /**
         * Rewrites the shared CameraConstant domain and URL, then regenerates every template from
         * them, so any URL formatted earlier keeps the old host. true selects the first host and
         * false the second.
         */
        fun reBuild(is192: Boolean) {
            CameraConstant.CAMERA_WIFI_DOMAIN = if (is192) "192.168.1.11" else "192.168.10.10"
            CameraConstant.CAMERA_WIFI_URL =
                "http://" + CameraConstant.CAMERA_WIFI_DOMAIN + ":80"
            IxtetoLog.i(
                TAG, "Wifi ip reBuild ${is192},ip:${CameraConstant.CAMERA_WIFI_DOMAIN}"
            )
            CAMERA_COMMON = CameraConstant.CAMERA_WIFI_URL + "/camera"
            ALBUM_LIST = arrayOf(
                CameraConstant.CAMERA_WIFI_URL + "/sdscan?offset=%d&count=%d",
                CameraConstant.CAMERA_WIFI_URL + "/mmcscan?offset=%d&count=%d"
            )
            ALBUM_LIST_DEL = arrayOf(
                CameraConstant.CAMERA_WIFI_URL + "/sdscan",
                CameraConstant.CAMERA_WIFI_URL + "/mmcscan"
            )
            ALBUM_ITEM_PREVIEW = arrayOf(
                CameraConstant.CAMERA_WIFI_URL + "/thumbnail?type=%d&path=%s",
                CameraConstant.CAMERA_WIFI_URL + "/mmcthumbnail?type=%d&path=%s" //MMC TYPE
            )
            ALBUM_ITEM_LOAD = arrayOf(
                CameraConstant.CAMERA_WIFI_URL + "/SD0%s?type=%d",
                CameraConstant.CAMERA_WIFI_URL + "/emmc%s?type=%d" //MMC TYPE
            )
        }
    }

    private val mGson = Gson()
    /**
     * Both flags start true, so the storage checks answer yes until active has read the real card
     * status.
     */
    private var mHasSdCard = true;
    private var mHasMMC = true
    private fun changeStorageStatus(hasSdCard: Boolean, hasMMC: Boolean) {
        mHasSdCard = hasSdCard;mHasMMC = hasMMC
    }

    /**
     * Chooses the camera host from this device's own IPv4 address. It must run before any URL is
     * formatted because it ends by calling reBuild.
     */
    private fun checkAndSetCameraIP() {
        // Ends up as the last non-loopback IPv4 address of the first interface that has one. Later interfaces
        // are not scanned once ip is set.
        var ip: String? = null
        val allInterface = NetworkInterface.getNetworkInterfaces()
        while (allInterface != null && allInterface.hasMoreElements()) {
            // Null entries are skipped rather than ending the scan.
            val ienum = allInterface.nextElement() ?: continue
            val inetAddresses = ienum.inetAddresses ?: continue

            while (inetAddresses.hasMoreElements()) {
                val inetAddress = inetAddresses.nextElement() ?: continue
                if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                    ip = inetAddress.hostAddress
                }
                IxtetoLog.d(
                    TAG,
                    "--- checkAndSetCameraIP $ip ip ${inetAddress.hostAddress},${inetAddress.isLoopbackAddress}"
                )
            }
            // Scanning stops after the first interface that yields a non-loopback IPv4 address;
            // interfaces with none leave ip null and the scan continues.
            if (ip != null) {
                break
            }
        }
        // The camera address depends on the subnet of the local IPv4 address
        val is192 = (ip ?: "").contains("192.168.10.")
        // A local address in the tested subnet gives reBuild(false), which picks the host on that
        // same subnet; any other address, or none (mapped to an empty string), selects the first
        // host.
        reBuild(!is192)
    }

    /**
     * Completes with NORMAL from cached camera state when the SDK camera is connected and has a
     * status. Otherwise it falls through to an HTTP GetAllSettings request, and that request's
     * outcome reaches the callback.
     */
    override fun active(callback: CallbackWithNoParam?) {
        checkAndSetCameraIP()
        // Stays true when there is no drone or camera, so the HTTP path is taken.
        var alSkyGo = true
        DroneProxy.get().drone?.camera?.let { camera ->
            alSkyGo = !(camera.isConnected == true && camera.cameraStatus != null)
            if (!alSkyGo) {
                changeStorageStatus(
                    CardStatusEnum.isEnable(camera.cameraState.sdCardStatus),
                    CardStatusEnum.isEnable(camera.cameraState.emmcStatus)
                )
                IxtetoLog.d(
                    TAG,
                    "changeTab active sd:$mHasSdCard,mmc:$mHasMMC,state:${camera}"
                )
                callback?.onResult(IxtetoError.NORMAL)
            }
        }
        if (alSkyGo) {
            getAllSettings(callback)
        }
    }

    override fun hasConnected(): Boolean {
        return WifiController.get().isConnected()
    }

    override fun hasSdcard(): Boolean {
        return mHasSdCard
    }

    override fun hasEmmc(): Boolean {
        return mHasMMC
    }

    /**
     * Negative storage types map to 0, the SD entry; a type of 1 selects the MMC entry of each
     * template pair.
     */
    private fun safeStorage(storage: StorageTypeEnum): Int {
        return kotlin.math.max(0, storage.type)
    }

    override fun enablePhotoSpeed(enable: Boolean) {
        IxtetoLog.i(TAG, "Nothing to do,enablePhotoSpeed $enable")
    }

    override fun getMediaList(
        storage: StorageTypeEnum,
        start: Int,
        count: Int,
        callback: CallbackWithOneParam<ArrayList<MediaInfo>>
    ) {
        // Example: offset 20 and count 10 on SD fill the two %d slots of the first template.
        val url = String.format(ALBUM_LIST[safeStorage(storage)], start, count)
        IxtetoLog.d(TAG, "getMediaList url:$url")
        OkHttpManager.get().get(
            url, null,
            object : ResponseCallBack<AlbumListAckMsg?>() {
                @Throws(Exception::class)
                override fun convert(response: ResponseInterface?): AlbumListAckMsg? {
                    val json = response?.string
                    IxtetoLog.d(TAG, "getMediaList convert:$json")
                    // An empty body yields null, which onSuccess still passes to convertMediaList.
                    return json?.let { mGson.fromJson(it, AlbumListAckMsg::class.java) }
                }

                override fun onSuccess(rs: AlbumListAckMsg?) {
                    val fileList = AlbumManagerImpl.convertMediaList(rs, storage, true)
                    IxtetoLog.d(TAG, "getMediaList onSuccess:$fileList")
                    // A null list from convertMediaList is reported as COMMON_UNKNOWN. This keeps
                    // it apart from the COMMAND_FAILED used in onFailure.
                    if (fileList != null) {
                        callback.onSuccess(fileList)
                    } else {
                        callback.onFailure(IxtetoError.COMMON_UNKNOWN)
                    }
                }

                override fun onFailure(error: Throwable?) {
                    error?.printStackTrace()
                    IxtetoLog.d(TAG, "getMediaList onFailure:$error")
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            })
    }

    override fun downloadMedia(
        storage: StorageTypeEnum,
        path: String,
        mediaType: MediaTypeEnum,
        listener: DownloadListener
    ) {
        // innerPath splits the caller's path into storage, inner path and media type. Those
        // values, not the raw arguments, choose the URL.
        val pm = IxtetoSchema.innerPath(path, storage, mediaType)
        IxtetoLog.d(
            TAG,
            "downloadMedia storage:$storage,mediaType:$mediaType,pm:$pm,path:$path"
        )
        val innerback: ResponseCallBack<Boolean> =
            object : ResponseCallBack<Boolean>() {
                @Throws(Exception::class)
                override fun convert(response: ResponseInterface?): Boolean {
                    // A cancel before streaming reports COMMON_CANCEL here and returns false, so
                    // onSuccess does not also signal completion.
                    if (listener.isCancel()) {
                        listener.onFailure(IxtetoError.COMMON_CANCEL)
                        return (false)
                    } else if (response == null || !response.isSuccess) {
                        // A missing or non-success response is thrown instead of being streamed.
                        throw IllegalArgumentException("Can't found OK response")
                    }
                    var speed = 0f
                    var length = 0L
                    // Clamped to at least 1 so the percentage below never divides by zero.
                    val totalSize: Long = Math.max(1, response.contentLength)
                    var len = 0
                    val buffer = ByteArray(1024 * 4)
                    val `is` = response.inputStream
                    try {
                    var start = System.currentTimeMillis()
                    var nSpeedLen = 0L
                    while (!listener.isCancel() && `is`.read(buffer, 0, buffer.size)
                            .also { len = it } > 0
                    ) {
                        length += len
                        nSpeedLen += len
                        val end = System.currentTimeMillis()
                        // Speed is resampled roughly every 888 ms, or after 100 ms while no speed
                        // has been measured yet, so a first figure appears early. Example: 512000
                        // bytes in 1000 ms gives 512000 bytes per second, and the byte counter
                        // then restarts.
                        if (end - start > 888 || ((end - start > 100) && (speed < 0.001f))
                        ) {
                            speed = nSpeedLen * 1000f / (end - start)
                            start = end
                            nSpeedLen = 0
                        }
                        // Each chunk goes to the listener with its valid length, since the buffer
                        // is reused. The percentage is cumulative: 2048 of 8192 bytes gives 25.
                        listener.onProgressUpdate(
                            buffer,
                            len,
                            (100 * length / totalSize).toInt(),
                            speed,
                            true
                        )
                    }
                    } finally {
                        // The stream is closed whether the loop ends at end of data, on cancel or
                        // by an exception.
                        `is`.close()
                    }
                    // A cancel during streaming is reported as COMMON_CANCEL and returns false,
                    // which leaves onCompleted uncalled.
                    return if (listener.isCancel()) {
                        listener.onFailure(IxtetoError.COMMON_CANCEL)
                        false
                    } else {
                        true
                    }
                }

                override fun onSuccess(rs: Boolean) {
                    if (rs) {
                        listener.onCompleted()
                    }
                }

                override fun onFailure(error: Throwable?) {
                    // Every failure reaching here becomes COMMAND_FAILED, and the Throwable is
                    // dropped.
                    listener.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

        var type = pm.media
        // UNKNOWN media types are fetched as small thumbnails.
        if (type == MediaTypeEnum.UNKNOWN) {
            type = MediaTypeEnum.SMALL_THUMBNAIL
        }
        val url: String
        // Types at or above ORIGINAL_MEDIA load the file itself using the offset from
        // ORIGINAL_MEDIA. Lower types request a thumbnail with the raw type value.
        if (type.value >= MediaTypeEnum.ORIGINAL_MEDIA.value) {
            url = String.format(
                ALBUM_ITEM_LOAD[safeStorage(pm.storage)],
                pm.path,
                type.value - MediaTypeEnum.ORIGINAL_MEDIA.value
            )
        } else {
            url = String.format(ALBUM_ITEM_PREVIEW[safeStorage(pm.storage)], type.value, pm.path)
        }

        IxtetoLog.d(TAG, "downloadMedia url:$url")
        OkHttpManager.get().get(url, null, innerback)
    }

    override fun deleteMedia(
        storage: StorageTypeEnum,
        path: String,
        callback: CallbackWithNoParam?
    ) {
        val pm = IxtetoSchema.innerPath(path, storage)
        // This local path holds the endpoint URL and shadows the parameter; the file's inner path
        // goes in the body instead.
        val path = ALBUM_LIST_DEL[safeStorage(pm.storage)]
        val requestBody = JSONObject()
        requestBody.put("count", 1)
        val p = JSONObject();
        p.put("index", "1");
        p.put("path", pm.path);
        val pl = JSONArray();
        pl.put(p)
        requestBody.put("pathlist", pl)
        // The body is form-style text, DelInfo= followed by the JSON, e.g.
        // DelInfo={"count":1,"pathlist":[{"index":"1","path":...}]}, yet it is sent with the JSON
        // content type.
        val body = "DelInfo=$requestBody"
        IxtetoLog.d(TAG, "deleteMedia url:$path,data:$body")
        OkHttpManager.get().post(path, null,
            OkHttpManager.JSON_TYPE, body,
            object : ResponseCallBack<AlbumListAckMsg?>() {
                @Throws(Exception::class)
                override fun convert(response: ResponseInterface?): AlbumListAckMsg? {
                    val json = response?.string
                    IxtetoLog.d(TAG, "deleteMedia convert:$json")
                    return json?.let { mGson.fromJson(it, AlbumListAckMsg::class.java) }
                }

                override fun onSuccess(rs: AlbumListAckMsg?) {
                    val fileList = AlbumManagerImpl.convertMediaList(rs, storage)
                    IxtetoLog.d(TAG, "deleteMedia onSuccess:$fileList")
                    // A null or empty list in the reply counts as success, and any remaining entry
                    // counts as a failed delete.
                    callback?.onResult(if (fileList == null || fileList.isEmpty()) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)
                }

                override fun onFailure(error: Throwable?) {
                    error?.printStackTrace()
                    IxtetoLog.d(TAG, "deleteMedia onFailure:$error")
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            })
    }

    /**
     * Not available here; it fails at once with COMMON_UNKNOWN and never makes a request.
     */
    override fun getRecentSmallThumbnailPath(callback: CallbackWithOneParam<String>) {
        callback.onFailure(IxtetoError.COMMON_UNKNOWN)
        IxtetoLog.w(TAG, "getRecentSmallThumbnailPath not support")
    }

    /**
     * Fails at once with COMMON_UNKNOWN and ignores the path.
     */
    override fun getPanoramaPrePic(path: String, callback: CallbackWithOneParam<ByteArray>) {
        callback.onFailure(IxtetoError.COMMON_UNKNOWN)
        IxtetoLog.w(TAG, "getPanoramaPrePic not support")
    }

    /**
     * Fails at once with COMMON_UNKNOWN, like the other unsupported queries.
     */
    override fun getPanoramaStartPath(callback: CallbackWithOneParam<String>) {
        callback.onFailure(IxtetoError.COMMON_UNKNOWN)
        IxtetoLog.w(TAG, "getPanoramaStartPath not support")
    }

    /**
     * Posts a JSON command with id 1 and method GetAllSettings, then reads the card status from
     * the reply's result object.
     */
    private fun getAllSettings(callback: CallbackWithNoParam?) {
        val requestBody = JSONObject()
        requestBody.put("id", 1)
        requestBody.put("method", "GetAllSettings")
        OkHttpManager.get().post(
            CAMERA_COMMON, null,
            OkHttpManager.JSON_TYPE, requestBody.toString(),
            object : ResponseCallBack<CameraAllSettings>() {
                @Throws(Exception::class)
                override fun convert(response: ResponseInterface?): CameraAllSettings {
                    val allSettingsString = response?.string
                    // A missing body throws here instead of reaching Gson.
                    Objects.requireNonNull(allSettingsString, "return null")
                    val rsJson = mGson.fromJson(allSettingsString, JsonObject::class.java)
                    return mGson.fromJson(
                        rsJson["result"],
                        CameraAllSettings::class.java
                    )
                }

                override fun onSuccess(res: CameraAllSettings?) {
                    // Absent status fields are passed to find as empty strings.
                    val sdStatus = CardStatusEnum.find(
                        res?.SDCardStatus?.CardStatus ?: ""
                    )
                    val mmcStatus = CardStatusEnum.find(res?.MMCStatus?.MMCStatus ?: "")
                    changeStorageStatus(
                        CardStatusEnum.isEnable(sdStatus),
                        CardStatusEnum.isEnable(mmcStatus)
                    )
                    IxtetoLog.d(
                        TAG,
                        "getAllSettings $sdStatus,$mmcStatus,$res"
                    )
                    // Success refreshes both flags before the callback, so hasSdcard and hasEmmc
                    // are current when it runs.
                    callback?.onResult(IxtetoError.NORMAL)
                }

                override fun onFailure(error: Throwable?) {
                    IxtetoLog.d(TAG, "getAllSettings onFailure $error")
                    // On failure the flags keep their previous values, which are true if nothing
                    // has set them yet.
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            })
    }
}
