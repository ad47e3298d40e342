package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaAttr
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * photographic related
 */
interface PanoramaManager {
    /**
     * set panorama attr
     * @param attr PanoramaAttr
     * @param callback CallbackWithNoParam
     */
    fun setPanoramaAttr(attr: PanoramaAttr, callback: CallbackWithNoParam)
    /**
     * get panorama attr
     * @param callback CallbackWithOneParam<PanoramaAttr?>
     */
    fun getPanoramaAttr(callback: CallbackWithOneParam<PanoramaAttr?>)
    /**
     * set task record
     * @param action String
     * @param callback CallbackWithNoParam
     */
    fun setTaskRecord(action: String, callback: CallbackWithNoParam)
    /**
     * get task record
     * @param callback CallbackWithOneParam<String?>
     */
    fun getTaskRecord(callback: CallbackWithOneParam<String?>)
    /**
     * start panorama photo
     * @param callback CallbackWithNoParam
     */
    fun startTakePanoramaPhoto(callback: CallbackWithNoParam)
    /**
     * stop panorama photo
     * @param callback CallbackWithNoParam
     */
    fun stopTakePanoramaPhoto(callback: CallbackWithNoParam)

}
