package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.libbase.error.IxtetoError

import java.io.IOException

/**
 * onProgressUpdate is declared to throw IOException, so an implementation may let write errors
 * from saving the data escape.
 */
interface DownloadListener {

    fun isCancel(): Boolean

    /**
     * 媒体下载进度更新
     * @param array 下载的媒体缓存
     * @param len 下载媒体的缓存大小
     * @param process 媒体下载进度
     * @param speed 下载速度
     */
    @Throws(IOException::class)
    fun onProgressUpdate(array: ByteArray, len: Int, process: Int, speed : Float, wifi : Boolean = false)

    /**
     * 媒体下载执行成功
     */
    fun onCompleted()

    /**
     * 媒体下载执行异常
     */
    fun onFailure(error: IxtetoError)

}
