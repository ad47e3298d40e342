/*
 * Relays two connection states to subclass hooks while the fragment is resumed: the remote link
 * from DroneProxy goes to onRemoterChanged, and the camera link to onCameraChanged. onResume
 * registers with the proxy and reports its current state at once. A proxy "connected" event
 * attaches the camera listener and reports the camera's current state. A "disconnected" event or
 * onPause detaches that listener again.
 */
package com.ixteto.autelsky.setting.base

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener
import com.ixteto.log.IxtetoLog

open class BaseConnectFragment : BaseFragment(),IDroneProxy.DroneConnectListener {
    /**
     * Held in a field so the same instance that was added can later be removed.
     */
    private val cameraConnectListener = object : CameraConnectListener {
        override fun onConnectChanged(isConnect: Boolean) {
            onCameraChanged(isConnect)
        }
    }

    override fun onResume() {
        super.onResume()
        DroneProxy.get().addConnectedListener(this)
        // Subclasses see the current link state on resume without waiting for a change event.
        onRemoterChanged(DroneProxy.get().isConnect)
    }

    override fun onPause() {
        super.onPause()
        DroneProxy.get().removeConnectedListener(this)
        // The camera listener is attached only in onConnectedChanged, so it is detached here as
        // well as on disconnect.
        DroneProxy.get().drone?.camera?.removeCameraConnectListener(cameraConnectListener)

    }

    /**
     * Empty by default; subclasses override whichever hook they need.
     */
    protected open fun onCameraChanged(isConnect:Boolean){

    }

    protected open fun onRemoterChanged(isConnect:Boolean){

    }

    override fun onConnectedChanged(isConnect: Boolean) {
        IxtetoLog.d("BaseConnectFragment"," connected = "+isConnect)
        if (isConnect){
            DroneProxy.get().drone?.camera?.addCameraConnectListener(cameraConnectListener)
            // If the camera or its connection state is null, no camera state is reported.
            DroneProxy.get().drone?.camera?.isConnected?.let {
                onCameraChanged(it)
            }
        }else{
            DroneProxy.get().drone?.camera?.removeCameraConnectListener(cameraConnectListener)
        }
    }

}
