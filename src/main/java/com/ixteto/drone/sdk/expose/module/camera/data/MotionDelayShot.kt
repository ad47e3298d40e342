/*
 * Captures one progress report of a time-lapse shoot: photos taken and time elapsed so far, the
 * planned totals, and a status code. Equality and hashing both use all five properties.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class MotionDelayShot(
    var PhotoNum: Int,//当前延时摄影的拍照张数
    var PhotoTime: Long,//当前延时摄影已拍照时长
    var Status: Int,//延时拍照状态
    var TotalPhotoNum: Int,//延时拍照总的拍照张数
    var TotalPhotoTime: Long//延时拍照总时长
) {
    override fun toString(): String {
        return "MotionDelayShot(PhotoNum=$PhotoNum, PhotoTime=$PhotoTime, Status=$Status, TotalPhotoNum=$TotalPhotoNum, TotalPhotoTime=$TotalPhotoTime)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionDelayShot) return false

        if (PhotoNum != other.PhotoNum) return false
        if (PhotoTime != other.PhotoTime) return false
        if (Status != other.Status) return false
        if (TotalPhotoNum != other.TotalPhotoNum) return false
        if (TotalPhotoTime != other.TotalPhotoTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = PhotoNum
        // The Long fields go through Long.hashCode, which folds the high and low 32 bits together.
        // The Int fields are added directly.
        result = 31 * result + PhotoTime.hashCode()
        result = 31 * result + Status
        result = 31 * result + TotalPhotoNum
        result = 31 * result + TotalPhotoTime.hashCode()
        return result
    }
}
