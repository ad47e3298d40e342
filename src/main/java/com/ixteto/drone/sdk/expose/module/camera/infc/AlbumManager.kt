package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

import java.util.ArrayList

/**
 * Every query here returns its result through a callback, not a return value. getMediaList and
 * deleteMedia take a nullable callback, and downloadMedia takes a nullable listener, so a caller
 * can pass null and ignore the outcome. The path getters and getPanoramaPrePic require a callback.
 */
interface AlbumManager {

    /**
     * 获取录制期间最新生成的缩略图
     * */
    fun getRecentSmallThumbnailPath(callback: CallbackWithOneParam<String>)

    /**
     * 获取全景第一张预览图
     * */
    fun getPanoramaStartPath(callback: CallbackWithOneParam<String>)


    /**
     * 传入path获取图片数据
     * */
    fun getPanoramaPrePic(path: String, callback: CallbackWithOneParam<ByteArray>)

    /**
     * 设置数据流最小间隔
     */
    fun enablePhotoSpeed(enable : Boolean)

    /**
     * 获取媒体文件列表（图片或视频）
     * @param storage 存储设备类型
     * @param start 查询的起始位置
     * @param count 当前查询的文件数量
     * @param callback 获取媒体信息列表结果
     */
    fun getMediaList(storage: StorageTypeEnum, start : Int, count : Int, callback : CallbackWithOneParam<ArrayList<MediaInfo>>?)

    /**
     * 下载设备中的媒体文件并保存至本地
     */
    fun downloadMedia(
        storage: StorageTypeEnum,
        path: String,
        mediaType: MediaTypeEnum,
        listener: DownloadListener?
    )

    /**
     * 删除设备中的媒体文件
     * @param path 媒体文件路径（DownloadPath）
     * @param callback 删除结果
     */
    fun deleteMedia(storage : StorageTypeEnum, path: String, callback: CallbackWithNoParam?)

}
