/*
 * Sends album requests for camera media over IProtocol and turns the replies into MediaInfo lists,
 * downloaded bytes or status callbacks. Each public call builds a JsonObject from the shared key
 * names, wraps it in an AlbumListMsg, AlbumMsg or MethodMsg, and hands it to mProtocol.send with
 * an anonymous MsgSendMonitor that forwards success, failure, progress and cancel to the caller.
 * CameraState supplies the storage, Wi-Fi, card and camera type for the calls that depend on them,
 * and checkTarget points file requests at the camera's Wi-Fi domain when Wi-Fi is on.
 * getRecentSmallThumbnailPath and getPanoramaStartPath are built on getMediaList. The companion
 * parses each "path|size|time" entry into a MediaInfo with a play URL.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import android.text.TextUtils
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.constant.CameraConstant
import com.ixteto.drone.sdk.expose.module.camera.data.AlbumListAckMsg
import com.ixteto.drone.sdk.expose.module.camera.data.AlbumListMsg
import com.ixteto.drone.sdk.expose.module.camera.data.AlbumTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.FileInfo
import com.ixteto.drone.sdk.expose.module.camera.data.FileTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoSpeed
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.expose.module.util.ErrorUtil
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.AlbumMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream

internal class AlbumManagerImpl constructor(
    mProtocol: IProtocol,
    private val cameraState: CameraState
) : BaseCameraRequest(mProtocol), AlbumManager {

    private var fileNo = 0

    internal val TAG = "AlbumManager"

    /**
     * Key names written into the JSON bodies of the list, delete and file requests.
     */
    private val keyStorageType = "storagetype"
    private val keyOffset = "offset"
    private val keyCount = "count"
    private val keyType = "type"
    private val keyPath = "path"
    private val keyFileNo = "fileno"

    /**
     * Only changes the message when cameraState.wifiEnable is true, setting its target to the
     * camera Wi-Fi domain on port 80; otherwise the message is returned untouched. The same
     * instance is returned, so the call can wrap a constructor. Only the two file requests use it.
     */
    private fun <T : BaseMsg> checkTarget(msg: T): T {
        if (cameraState.wifiEnable) {
            msg.targetDomain = CameraConstant.CAMERA_WIFI_DOMAIN
            msg.targetPort = 80
        }
        return msg
    }

    /**
     * Sent with a null monitor, so no result or error ever reaches the caller; the parameter is 1
     * to enable and 0 to disable.
     */
    override fun enablePhotoSpeed(enable: Boolean) {
        val msg = MethodMsg<PhotoSpeed>("PhotoSpeed", 2062.toShort())
        msg.msgDst = 1025.toShort()
        msg.params = PhotoSpeed(if (enable) 1 else 0)
        this.mProtocol.send(msg, null)
    }

    /**
     * Requests entries of every album type starting at offset start, at most count of them.
     * getRecentSmallThumbnailPath passes 0 and 1 to take only the first entry,
     * getPanoramaStartPath 0 and 10.
     */
    override fun getMediaList(
        storage: StorageTypeEnum,
        start: Int,
        count: Int,
        callback: CallbackWithOneParam<ArrayList<MediaInfo>>
    ) {
        val json = JsonObject().apply {
            addProperty(keyStorageType, storage.type)
            addProperty(keyOffset, start)
            addProperty(keyCount, count)
            addProperty(keyType, AlbumTypeEnum.ALL.value)
        }
        val msg = AlbumListMsg("GetFileInfo", json)
        IxtetoLog.d(tag, "getMediaList: request -> ${gson.toJson(msg)}")
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                val dst = dst as AlbumListAckMsg
                IxtetoLog.d(tag, "onSuccess: getMediaList -> ${gson.toJson(dst)}")
                val list = convertMediaList(dst, storage)
                // convertMediaList returns null when the reply's result is missing or negative,
                // which is reported as COMMON_UNKNOWN; a non-negative result with no usable paths
                // still succeeds with an empty list.
                if (list == null) {
                    callback.onFailure(IxtetoError.COMMON_UNKNOWN)
                } else {
                    callback.onSuccess(list)
                }
            }

            // Every failure reason is reported as COMMON_TIMEOUT; the real reason only goes to the
            // log.
            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback.onFailure(IxtetoError.COMMON_TIMEOUT)
                IxtetoLog.d(tag, "onFailed: getMediaList -> reason=$reason")
            }
        })
    }

    override fun downloadMedia(
        storage: StorageTypeEnum,
        path: String,
        mediaType: MediaTypeEnum,
        listener: DownloadListener
    ) {
        // The storage, media type and path sent are those returned by IxtetoSchema.innerPath, not
        // the raw arguments.
        val json = JsonObject()
        // A new file number per request is written both into the body and onto the message.
        val fileNo = RequestIdFactory.createFileNo()
        val inner = IxtetoSchema.innerPath(path, storage, mediaType)
        json.addProperty(keyStorageType, inner.storage.type)
        json.addProperty(keyType, inner.media.value)
        json.addProperty(keyPath, inner.path)
        json.addProperty(keyFileNo, fileNo)
        val msg = checkTarget(AlbumMsg("RequestFile", json))
        msg.fileNo(fileNo)
        IxtetoLog.d(tag, "downloadMedia -> ${gson.toJson(msg)}")
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onUpdateProgress(
                array: ByteArray,
                offset: Int,
                len: Int,
                process: Int,
                speed: Float
            ): Int {
                // The listener gets each chunk with its length, progress and speed; the value
                // returned to the protocol comes from the base monitor.
                listener.onProgressUpdate(array, len, process, speed)
                return super.onUpdateProgress(array, offset, len, process, speed)
            }

            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                listener.onCompleted()
            }

            // The protocol asks the monitor whether to stop, and the answer comes from the
            // listener.
            override fun isCancel(): Boolean {
                return listener.isCancel()
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                listener.onFailure(ErrorUtil.error(reason))
            }

        })
    }

    override fun deleteMedia(
        storage: StorageTypeEnum,
        path: String,
        callback: CallbackWithNoParam?
    ) {
        val json = JsonObject()
        // Only the inner path and storage are sent; unlike downloads, no media type is included.
        val inner = IxtetoSchema.innerPath(path, storage)
        json.addProperty(keyPath, inner.path)
        json.addProperty(keyStorageType, inner.storage.type)
        val msg = AlbumListMsg("DelInfo", json)
        IxtetoLog.d(tag, "deleteMedia: request -> ${gson.toJson(msg)}")
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(tag, "onSuccess: ${gson.toJson(dst)}")
                val dst = dst as AlbumListAckMsg
                // A callback is made only when the reply has no result field: status 0 gives
                // NORMAL, status 1 gives COMMAND_FAILED, and any other status or a present result
                // leaves the callback uncalled.
                if (dst.result == null) {
                    when (dst.status) {
                        0 -> callback?.onResult(IxtetoError.NORMAL)
                        1 -> callback?.onResult(IxtetoError.COMMAND_FAILED)
                        else -> {}
                    }
                }
            }
            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onFailed: $reason")
                callback?.onResult(ErrorUtil.error(reason))
            }
        })
    }

    override fun getRecentSmallThumbnailPath(callback: CallbackWithOneParam<String?>) {
        // Fails early with GET_RECENT_SMALL_THUMBNAIL_FAILURE when the storage location is
        // unknown, before any request is sent.
        if (cameraState.storageType === StorageTypeEnum.UNKNOWN) {
            IxtetoLog.e(tag, "onFailed: -> 存储位置未知")
            callback.onFailure(IxtetoError.GET_RECENT_SMALL_THUMBNAIL_FAILURE)
            return
        }
        // A Nano camera whose SD card is missing or not usable also fails early; other camera
        // types go on to the request even without a card.
        if (!CardStatusEnum.isEnable(cameraState.sdCardStatus) && CameraTypeEnum.isNano(cameraState.cameraType)) { // Nano无卡或者不可用
            IxtetoLog.e(tag, "onFailed: -> Nano飞机，无sd卡或者不可用")
            callback.onFailure(IxtetoError.GET_RECENT_SMALL_THUMBNAIL_FAILURE)
            return
        }
        getMediaList(cameraState.storageType, 0, 1, object : CallbackWithOneParam<ArrayList<MediaInfo>> {
            override fun onSuccess(data: ArrayList<MediaInfo>) {
                // Succeeds only when the first entry has a non-empty path, which is passed on
                // as-is.
                if (data.isNotEmpty() && !data[0].path.isNullOrEmpty()) {
                    callback.onSuccess(data[0].path!!)
                    IxtetoLog.d(tag, "downloadMedia -> ${data[0].path!!}")
                } else {
                    // An empty list or an entry without a path goes to onFailure, carrying
                    // IxtetoError.NORMAL.
                    callback.onFailure(IxtetoError.NORMAL)
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun getPanoramaPrePic(path: String, callback: CallbackWithOneParam<ByteArray>) {
        // Downloads the pre-thumbnail into memory; the path is sent unchanged, with the storage
        // taken from cameraState.
        downloadOnly(path, MediaTypeEnum.PRE_THUMBNAIL, callback)
    }

    /**
     * Fetches the first 10 entries and reports the last path in the directory of the first entry,
     * once an entry from another directory whose path contains "PANOR" is seen. For example,
     * .../DCIM/P1/a.JPG, .../DCIM/P1/b.JPG, .../DCIM/P2/PANOR_c.JPG reports /DCIM/P1/b.JPG.
     */
    override fun getPanoramaStartPath(callback: CallbackWithOneParam<String?>) {
        getMediaList(
            cameraState.storageType,
            0,
            10,
            object : CallbackWithOneParam<ArrayList<MediaInfo>> {
                override fun onSuccess(data: ArrayList<MediaInfo>) {
                    var path: String? = ""
                    var dir = ""
                    data.forEach {
                        it.path?.run {
                            IxtetoLog.d(TAG, "StartPath -> path=$this")
                            // currentDir is everything before the last "/", so entries are grouped
                            // by their parent directory.
                            val currentDir = this.substring(0, this.lastIndexOf("/"))
                            if (TextUtils.isEmpty(dir)) {
                                path = this
                                dir = currentDir
                            } else if (dir == currentDir) {
                                path = this
                            } else {
                                // Entries from another directory without "PANOR" are skipped with
                                // return@forEach, which moves on to the next entry.
                                if (!this.contains("PANOR")) {
                                    return@forEach
                                }
                                // The path is rebuilt as "/DCIM" plus the text after its first
                                // "DCIM", then stripped of any query. This return leaves onSuccess
                                // itself, so the fallback below is not reached.
                                callback.onSuccess(analysisPath("/${"DCIM"}${path!!.split("DCIM")[1]}"))
                                return
                            }
                        }
                    }
                    // When no entry had a path, path is still the empty string it started with,
                    // and the failure carries IxtetoError.NORMAL.
                    if (path.isNullOrEmpty()) {
                        callback.onFailure(IxtetoError.NORMAL)
                        return
                    }
                    callback.onSuccess(analysisPath("/${"DCIM"}${path!!.split("DCIM")[1]}"))
                }

                override fun onFailure(error: IxtetoError) {
                    callback.onFailure(error)
                }
            })
    }

    // Strips any query part after "?"
    internal fun analysisPath(source: String): String {
        // Cuts at the first "?", so "/DCIM/a.JPG?x=1" becomes "/DCIM/a.JPG"; a string without "?"
        // comes back unchanged.
        var pathStr = source
        if (source.contains("?")) {
            pathStr = source.substring(0, source.indexOf("?"))
        }
        return pathStr
    }

    /**
     * Collects the whole file into a ByteArrayOutputStream owned by this one request and hands the
     * bytes over only on success. Any failure is reported as COMMAND_FAILED, whatever the reason.
     */
    private fun downloadOnly(
        path: String?,
        type: MediaTypeEnum,
        callback: CallbackWithOneParam<ByteArray>
    ) {
        val download = ByteArrayOutputStream()
        val json = JsonObject()
        val fileNo = RequestIdFactory.createFileNo()
        json.addProperty(keyStorageType, cameraState.storageType.type)
        json.addProperty(keyType, type.value)
        json.addProperty(keyPath, path)
        json.addProperty(keyFileNo, fileNo)
        val msg = checkTarget(AlbumMsg("RequestFile", json))
        msg.fileNo(fileNo)
        IxtetoLog.d(tag, "downloadMedia -> ${gson.toJson(msg)}")
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onUpdateProgress(
                array: ByteArray,
                offset: Int,
                len: Int,
                process: Int,
                speed: Float
            ): Int {
                download.write(array, 0, len)
                return super.onUpdateProgress(array, offset, len, process, speed)
            }

            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(
                    tag,
                    "downloadMedia -> onSuccess: fileNo=${dst?.fileNo()} path=$path type=${type.value}"
                )
                callback.onSuccess(download.toByteArray())
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                super.onFailed(msg, reason)
                IxtetoLog.d(
                    tag,
                    "downloadMedia -> onFailed: fileNo=${msg.fileNo()} path=$path type=${type.value} reason=$reason"
                )
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    companion object {

        /**
         * A null reply or null result counts as -1 and gives null. Any result of 0 or more gives a
         * list, possibly empty, from which entries with a null or empty path are left out.
         */
        fun convertMediaList(dst: AlbumListAckMsg?, storage: StorageTypeEnum, wifi : Boolean = false): ArrayList<MediaInfo>? {
            val result = dst?.result ?: -1
            if (result >= 0) {
                val list = arrayListOf<MediaInfo>()
                val pathlist = dst?.pathlist
                if (!pathlist.isNullOrEmpty()) {
                    for (item in pathlist) {
                        if (!item.path.isNullOrEmpty()) {
                            list.add(getMediaInfo(item, storage, wifi))
                        }
                    }
                }
                return list
            }
            return null
        }

        /**
         * x.path must be "path|size|time" with a numeric size, for example
         * "DCIM/100MEDIA/IMG_0001.MP4|2048|T" gives fileSize 2048 and timeStr "T". Only .MP4 and
         * .MOV files take their type from file_type; every other file is a PHOTO.
         */
        fun getMediaInfo(x: FileInfo, storage: StorageTypeEnum, wifi : Boolean = false): MediaInfo {
            val item = MediaInfo()
            val pathArr = x.path.split("|")
            item.fileSize = pathArr[1].toLong() //文件大小
            item.timeStr = pathArr[2] //时间
            item.path = IxtetoSchema.ixtetoUri(pathArr[0], storage.type, item.timeStr) //文件路径
            if (!pathArr[0].endsWith(".MP4") && !pathArr[0].endsWith(".MOV")) {  //根据路径后缀辨别文件类型 文件默认为图片
                item.fileType = FileTypeEnum.PHOTO
            } else {
                item.fileType = FileTypeEnum.find(x.file_type)
            }
            // fileName is set only when the path contains "/", and is the text after the last one.
            val fileNameIndex = pathArr[0].lastIndexOf("/")
            if (fileNameIndex >= 0) item.fileName =
                pathArr[0].substring(fileNameIndex + 1) //文件名称
            item.codingType = x.coding_type //编码类型
            item.duration = x.duration // 视频时长
            // A resolution such as "1080p30" splits on "p" into resolution "1080" and fps 30.
            x.resolution?.split("p")?.run {
                item.resolution = this[0]
                item.fps = this[1].toInt()
            }
            //处理播放url
            if (pathArr[0].isNotEmpty() && pathArr[0].lastIndexOf(".") >= 0) {

                val suffix = pathArr[0].substring(pathArr[0].lastIndexOf(".")) //文件后缀
                var prefix = pathArr[0].substring(0, pathArr[0].lastIndexOf(".")) // 文件路径前缀（不包含后缀）
                // Mixed and thermal shots keep their full original path, suffix included.
                if (prefix.contains("MIX_") || prefix.contains("IRX_")) { //混合拍照，和热成像拍照
                    prefix += suffix // 图片文件的具体路径名称
                } else if (prefix.split("/").size == 3) {
                    prefix = prefix.split("/").run {
                        this[0].replace("DCIM", "MISC/THM") + "/" +
                                this[1].replace("MEDIA", "").replace("LAPSE", "")
                                    .replace("FTASK", "") + "/" + this[2]
                    } + "_THM${suffix}"

                } else {
                    // Any other shape leaves no suffix path, so playUrl is just the URL head.
                    prefix = ""
                }
                // The head depends on the wifi flag and on whether storage is EMMC; a path without
                // "." never gets a playUrl.
                item.playUrl = if (wifi) {
                    CameraConstant.getWifiPlayUrlHead(storage == StorageTypeEnum.EMMC) + prefix
                } else {
                    CameraConstant.getPlayUrlHead(storage == StorageTypeEnum.EMMC, true) + prefix
                }
            }
            return item
        }
    }
}
