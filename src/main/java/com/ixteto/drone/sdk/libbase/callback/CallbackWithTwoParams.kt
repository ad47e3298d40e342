package com.ixteto.drone.sdk.libbase.callback

import com.ixteto.drone.sdk.libbase.error.IxtetoError

/**
 * 接口回调，2个参数：
 */
interface CallbackWithTwoParams<T,D> {
    /**
     * 成功回调
     */
    fun onSuccess(t: T, d:D)

    /**
     * 失败回调
     */
    fun onFailure(error: IxtetoError?)
}
