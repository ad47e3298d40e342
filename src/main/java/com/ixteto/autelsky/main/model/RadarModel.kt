/*
 * Forwards gimbal, camera and flight commands from the UI layer to whatever drone DroneProxy
 * currently holds. Every method fetches the drone again through DroneProxy, so the class keeps no
 * state of its own and has no required call order beyond pairing listener adds with removes. When
 * the drone or any sub-controller in a chain is null, the safe calls end the work silently:
 * commands are not sent, callbacks are never invoked, and getters return null, false or
 * FlyMode.UNKNOWN.
 */
package com.ixteto.autelsky.main.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LocationMeter
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSettingManager
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GPSInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.LocalCoordinateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.gimbal.GimbalController
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSpeedSetInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import kotlin.math.max
import kotlin.math.min

class RadarModel : IModel {
    /**
     * Looked up on every call rather than cached, so a drone that connects or changes later is
     * picked up without recreating the model.
     */
    private fun gimbal(): GimbalController? {
        val drone = DroneProxy.get().drone
        return drone?.gimbal
    }

    private fun camera(): CameraSettingManager? {
        val drone = DroneProxy.get().drone
        // Camera methods below start from this setting manager and stop when it is null.
        return drone?.camera?.cameraSettingManager
    }

    private fun flightController(): FlyController? {
        val drone = DroneProxy.get().drone
        return drone?.flightController
    }

    /**
     * Reads state already held by the flight controller, synchronously and with no callback.
     */
    fun getProductType(): ProductType? {
        return flightController()?.state?.productType
    }

    fun queryGimbalAngle(callback: CallbackWithOneParam<GimbalAngle>) {
        val controller = gimbal()
        controller?.gimbalManager
    }

    fun setGimbalAngle(angle: GimbalAngleSetInfo, callback: CallbackWithNoParam) {
        val controller = gimbal()
        controller?.gimbalManager?.setGimbalAngle(angle, callback)
    }

    fun setGimbalAngleSpeed(speed: Int, callback: CallbackWithNoParam) {
        val controller = gimbal()
        controller?.gimbalManager?.run {
            // The given speed is multiplied by 100, so 3 becomes 300; the other two fields are
            // always passed as 0.
            val speedSetInfo = GimbalAngleSpeedSetInfo(speed * 100, 0, 0)
            setGimbalAngleSpeed(speedSetInfo, callback)
        }
    }

    fun setFocusPoint(x: Int, y: Int, callback: CallbackWithNoParam) {
        val controller = camera()
        // The same x and y go to the image-config location meter here, while setAFSpotMeter sends
        // them to the common manager's AF spot focus; getFocusPoint reads back this location
        // meter.
        controller?.imageConfigManager?.setLocationMeter(x, y, callback)
    }

    fun setAFSpotMeter(x: Int, y: Int, callback: CallbackWithNoParam) {
        val controller = camera()
        controller?.cameraCommonManager?.setAFSpotFocus(x, y, callback)
    }

    fun getFocusPoint(callback: CallbackWithOneParam<LocationMeter>) {
        val controller = camera()
        controller?.imageConfigManager?.getLocationMeter(callback)
    }

    fun setFocusLock(locked: Boolean, callback: CallbackWithNoParam) {
        val controller = camera()
        // The Boolean becomes 1 or 0 for setAELock, and getFocusLock returns that same integer
        // form.
        controller?.cameraCommonManager?.setAELock(if (locked) 1 else 0, callback)
    }

    fun setZoomFactor(scale: Float) {
        val drone = DroneProxy.get().drone
        val cameraStatus = drone?.camera ?: return

        // With no camera status or zoom value, the base is 100, the lowest value the clamp allows.
        var current = cameraStatus.cameraStatus?.zoomValue ?: 100

        // Scale the current zoom, rounded down to a step of 10 and kept within 100..1600
        var desc = (current * scale / 10).toInt() * 10
        // Example: current 250 with scale 1.5 gives 375, truncated to 37 and then 370; a result of
        // 1800 is cut to 1600, and 90 or any negative result is raised to 100.
        desc = max(100, desc)
        desc = min(1600, desc)
        IxtetoLog.d("LLF", "setZoomFactor scale:$scale,current:$current,desc:$desc")
        // Passing a null callback means the caller never learns whether the zoom change succeeded.
        cameraStatus.cameraSettingManager.cameraCommonManager.setZoomFactor(desc, null)
    }

    fun getFocusLock(callback: CallbackWithOneParam<Int>) {
        val controller = camera()
        controller?.cameraCommonManager?.getAELock(callback)
    }

    fun getImageExposure(callback: CallbackWithOneParam<EvEnum>) {
        val controller = camera()
        controller?.imageConfigManager?.getImageExposure(callback)
    }

    fun setImageExposure(exposure: EvEnum, callback: CallbackWithNoParam?) {
        val controller = camera()
        controller?.imageConfigManager?.run {
            setImageExposure(exposure, callback)
        }
    }

    fun takeOff(callback: CallbackWithNoParam) {
        val controller = flightController()
        controller?.takeOff(callback)
    }

    fun landing(callback: CallbackWithNoParam) {
        val controller = flightController()
        controller?.land(callback)
    }

    fun cancelLanding(callback: CallbackWithNoParam) {
        val controller = flightController()
        // Calls the same land method as landing, with an extra true argument.
        controller?.land(callback, true)
    }

    fun returnLand(callback: CallbackWithNoParam) {
        val controller = flightController()
        controller?.returnToLand(callback)
    }

    fun cancelReturnLand(callback: CallbackWithNoParam) {
        val controller = flightController()
        // Calls the same returnToLand method as returnLand, with an extra true argument.
        controller?.returnToLand(callback, true)
    }


    fun setLocation(current: Int, la: Int, lo: Int, callback: CallbackWithNoParam) {
        val controller = flightController()
        // The SDK takes the callback first, followed by current, la and lo in the order received.
        controller?.setHome(callback, current, la, lo)
    }


    fun getObstacleAvoidance(): ObstacleAvoidance? {
        // Null when the flight controller, visual controller or its state is missing.
        return flightController()?.visualController?.state?.obstacleAvoidance
    }

    fun getFlyInfo(): LocalCoordinateInfoImpl? {
        return flightController()?.state?.localCoordinate
    }


    fun getVisualState(): VisualState? {
        return DroneProxy.get().drone?.flightController?.visualController?.state
    }

    fun addFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        // If no drone is connected at this moment, nothing is registered and no later updates
        // arrive. removeFlyStateListener should get the same instance.
        DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(listener)
    }

    fun addVisualStateListener(listener: VisualState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.visualController?.state?.addStateUpdateListener(listener)
    }

    fun getFlyMode(): FlyMode {
        // Falls back to UNKNOWN so callers never handle null.
        return DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
    }

    /**
     * Reports false whenever the heartbeat info or any object before it is missing.
     */
    fun isGpsValid() = DroneProxy.get().drone?.flightController?.state?.heartBeatInfo?.isGpsValid
            ?: false

    fun getGpsInfo(): GPSInfoInternal? {
        return DroneProxy.get().drone?.flightController?.state?.gpsInfo
    }

    fun removeFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(listener)
    }

    fun removeVisualStateListener(listener: VisualState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.visualController?.state?.removeUpdateListener(listener)
    }

    fun getCameraMode(): String? {
        return DroneProxy.get().drone?.camera?.cameraStatus?.getCurrentMode()
    }

    fun safeLanding(enable: Boolean, callback: CallbackWithNoParam?) {
        // Sends the FORCE_LANDING command value with the enable flag to the visual settings.
        DroneProxy.get().drone?.flightController?.visualController?.setting?.setVisualSettingSwitchblade(
                VisualSettingSwitchblade.FORCE_LANDING.cmdValue, enable, callback)
    }

    fun gimbalAngle(): GimbalInfo? {
        return DroneProxy.get().drone?.gimbal?.gimbalManager?.getGimbalInfo()
    }

    fun getReturnHeight(callback: CallbackWithOneParam<Float>) {
        // The wrapper passes both success and failure to the caller unchanged. If flySetting is
        // unreachable, the callback is never called.
        DroneProxy.get().drone?.flightController?.flySetting?.queryReturnHeight(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                callback.onSuccess(data)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }
}
