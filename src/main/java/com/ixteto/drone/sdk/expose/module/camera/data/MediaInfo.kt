/*
 * Holds what is known about one media file: folder path, time string, size, type, name, and for
 * video the coding type, resolution, frame rate, duration and play URL. The equals, hashCode and
 * toString overrides are written out by hand, and each one covers all ten constructor properties.
 * Two instances are therefore equal only when every field matches. Every field is a var, so
 * changing one after the object is stored in a hash-based set or map also changes its hash.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 媒体文件-bean
 * **/
data class MediaInfo(
    var path: String? = null,//媒体文件所在的文件夹路径
    var timeStr: String? = null,
    var fileSize: Long = 0L,//文件大小
    var fileType: FileTypeEnum = FileTypeEnum.PHOTO,//文件类型
    var fileName: String? = null,//媒体文件名
    var codingType: String? = null,//视频编码类型
    var resolution: String? = null,//视频分辨率类型
    var fps: Int = 0,//视频帧率
    var duration: Int = 0,//视频时长
    var playUrl: String? = null,//视频播放url地址
) {
    override fun toString(): String {
        return "MediaInfo(path=$path, timeStr=$timeStr, fileSize=$fileSize, fileType=$fileType,fileName=$fileName, codingType=$codingType, resolution=$resolution, fps=$fps, duration=$duration, playUrl=$playUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaInfo) return false

        // Nullable strings are compared with !=, so two nulls count as equal and a null never
        // equals a non-null value.
        if (path != other.path) return false
        if (timeStr != other.timeStr) return false
        if (fileSize != other.fileSize) return false
        if (fileType != other.fileType) return false
        if (fileName != other.fileName) return false
        if (codingType != other.codingType) return false
        if (resolution != other.resolution) return false
        if (fps != other.fps) return false
        if (duration != other.duration) return false
        if (playUrl != other.playUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields use Kotlin's Any?.hashCode(), which gives 0 for null. A missing path,
        // name or URL adds 0 at its step instead of throwing.
        var result = path.hashCode()
        result = 31 * result + timeStr.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + codingType.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + fps.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + playUrl.hashCode()
        return result
    }
}
