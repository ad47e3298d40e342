package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaAttr;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * photographic related
 */
public interface PanoramaManager {
    /**
     * set panorama attr
     * @param attr PanoramaAttr
     * @param callback CallbackWithNoParam
     */
    void setPanoramaAttr(PanoramaAttr attr, CallbackWithNoParam callback);

    /**
     * get panorama attr
     * @param callback CallbackWithOneParam<PanoramaAttr?>
     */
    void getPanoramaAttr(CallbackWithOneParam<PanoramaAttr> callback);

    /**
     * set task record
     * @param action String
     * @param callback CallbackWithNoParam
     */
    void setTaskRecord(String action, CallbackWithNoParam callback);

    /**
     * get task record
     * @param callback CallbackWithOneParam<String?>
     */
    void getTaskRecord(CallbackWithOneParam<String> callback);

    /**
     * start panorama photo
     * @param callback CallbackWithNoParam
     */
    void startTakePanoramaPhoto(CallbackWithNoParam callback);

    /**
     * stop panorama photo
     * @param callback CallbackWithNoParam
     */
    void stopTakePanoramaPhoto(CallbackWithNoParam callback);
}
