/*
 * Implements both state callbacks as no-ops, so subclasses override only what they need.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc

abstract class CameraStateListener : ICameraStateListener {
    override fun onNotSupportDspTips(show: Boolean) {

    }

    override fun onCameraReset() {

    }
}
