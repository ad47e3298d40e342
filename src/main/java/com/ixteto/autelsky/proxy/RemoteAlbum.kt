/*
 * Forwards album operations to the camera's album manager on the drone and answers storage and
 * connection questions from its reported state. The capability checks and enablePhotoSpeed read
 * the default drone from IxtetoDroneManager. Listing, downloading and deleting go through
 * DroneProxy instead, and fail early with IxtetoError.COMMON_DISCONNECTED when no album manager is
 * reachable. The results of forwarded calls reach the caller's own callback or listener unchanged.
 */
package com.ixteto.autelsky.proxy

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

import java.util.ArrayList

/**
 * 远程相册执行器
 */
class RemoteAlbum : IAlbum {
    override fun active(param: CallbackWithNoParam?) {
        super.active(param)
    }
    override fun hasConnected(): Boolean {
        // Any null link in the chain, such as no drone or no camera, makes the comparison false.
        if (IxtetoDroneManager.getDeviceManager().defaultDrone?.camera?.isConnected == true) {
            return true
        }
        return false
    }

    override fun hasEmmc(): Boolean {
        // Also true when there is no drone, controller or state, because null differs from
        // EVO_NANO; only a reported EVO_NANO gives false.
        return IxtetoDroneManager.getDeviceManager().defaultDrone?.flightController?.state?.productType != ProductType.EVO_NANO
    }

    override fun hasSdcard(): Boolean {
        val sdCardStatus = IxtetoDroneManager.getDeviceManager().defaultDrone?.camera?.cameraState?.sdCardStatus
        // An unknown status (null) counts the same as NO_CARD.
        return sdCardStatus != null && sdCardStatus != CardStatusEnum.NO_CARD
    }

    override fun getRecentSmallThumbnailPath(callback: CallbackWithOneParam<String>) {

    }

    override fun getPanoramaStartPath(callback: CallbackWithOneParam<String>) {

    }

    override fun getPanoramaPrePic(
        path: String,
        callback: CallbackWithOneParam<ByteArray>
    ) {

    }


    override fun enablePhotoSpeed(enable: Boolean) {
        // Does nothing when there is no drone, camera or album manager.
        IxtetoDroneManager.getDeviceManager().defaultDrone?.camera?.albumManager?.enablePhotoSpeed(enable)
    }

    override fun getMediaList(
        storage: StorageTypeEnum,
        start: Int,
        count: Int,
        callback: CallbackWithOneParam<ArrayList<MediaInfo>>
    ) {
        val drone = DroneProxy.get().drone
        val albumManager: AlbumManager? = drone?.camera?.albumManager
        // The failure goes to the same callback that would otherwise receive the list, so callers
        // handle disconnection and SDK errors in one place.
        if (albumManager == null) {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
            return
        }
        albumManager.getMediaList(storage,start,count,callback)
    }

    override fun downloadMedia(
        storage: StorageTypeEnum,
        path: String,
        mediaType: MediaTypeEnum,
        listener: DownloadListener
    ) {
        val drone = DroneProxy.get().drone
        val albumManager: AlbumManager? = drone?.camera?.albumManager
        if (albumManager == null) {
            // Reported on the download listener itself; no download is started.
            listener.onFailure(IxtetoError.COMMON_DISCONNECTED)
            return
        }
        albumManager.downloadMedia(storage,path,mediaType,listener)
    }

    override fun deleteMedia(
        storage: StorageTypeEnum,
        path: String,
        callback: CallbackWithNoParam?
    ) {
        val drone  = DroneProxy.get().drone
        val albumManager: AlbumManager? = drone?.camera?.albumManager
        // Deletion needs more than an album manager: both DroneProxy connection flags must be
        // true. Otherwise the callback, if one is given, receives the error through onResult.
        if (albumManager == null || !DroneProxy.get().isConnect || !DroneProxy.get().isConnectRC) {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
            return
        }
        albumManager.deleteMedia(storage,path,callback)
    }

    companion object {
        private const val TAG = "RemoteAlbum"
    }
}
