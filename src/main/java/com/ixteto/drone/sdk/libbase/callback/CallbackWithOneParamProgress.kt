/*
 * A callback that reports an operation's progress as a Float, and its failure with an IxtetoError
 * that may be null.
 */
package com.ixteto.drone.sdk.libbase.callback

import com.ixteto.drone.sdk.libbase.error.IxtetoError

interface CallbackWithOneParamProgress<T> {

    /**
     * 通知一个进度
     *
     * @param data 可以是百分比、字节数
     */
    fun onProgress(data: Float)
    fun onFailure(error: IxtetoError?)
}
