/*
 * Callback contract that reports camera connection state as a single boolean flag.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc

interface CameraConnectListener {
    fun onConnectChanged(isConnect: Boolean)
}
