/*
 * Contract for two camera state events: DSP support tip visibility and camera reset.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc

interface ICameraStateListener {
    fun onNotSupportDspTips(show: Boolean)

    fun onCameraReset()
}
