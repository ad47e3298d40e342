/*
 * Upload source contract: onUpdateProgress fills the caller's buffer and returns a byte count,
 * isCancel reports cancellation, and onSuccess or onFailed report the outcome.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.libbase.error.IxtetoError

interface UpFileListener{
    /**
     * 判断是否是取消了
     */
    fun isCancel(): Boolean

    /**
     * 回调上传进度
     */
    fun onUpdateProgress(bytes: ByteArray, offset: Int, len: Int): Int

    /**
     * 文件传输成功
     */
    fun onSuccess()

    /**
     * 文件传输失败
     */
    fun onFailed(error: IxtetoError)
}
