package com.ixteto.autelsky.proxy

import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

interface IAlbum : AlbumManager {
    fun hasSdcard(): Boolean

    fun hasEmmc(): Boolean

    fun hasConnected(): Boolean

    /**
     * By default this reports IxtetoError.NORMAL at once. With a null callback it does nothing.
     */
    fun active(callback: CallbackWithNoParam? = null) {
        callback?.onResult(IxtetoError.NORMAL)
    }
}
