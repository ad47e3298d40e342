/*
 * Shows a map where the user picks a custom home point, reporting each chosen coordinate through
 * homeLocationChangeCallback. The drone's current home point places the marker once, through
 * updateHomeMarker. After that, a map tap moves the marker to the tapped point, and a drag that
 * starts near the marker moves it with the finger; each change reports the new position. Drone
 * home, position, serial number and connection are read through DroneProxy, with defaults when no
 * drone is present. The find-aircraft and fly-area views are hidden.
 */
package com.ixteto.autelsky.setting.fragment

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.base.BaseMapFragment
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.map.ixtetoMap.utils.LocationUtils

class SelectHomeLocationMapFragment :
    BaseMapFragment(),
    ScheduleView {
    companion object {
        /**
         * Radius passed to getDragMarkerOffset when deciding whether a touch starts a marker drag.
         */
        const val HOME_MARKER_TOUCH_RADIUS = 60f
    }

    /**
     * Receives the gpsCoord of each new home position; while null, changes reach no one.
     */
    var homeLocationChangeCallback: ((IxtetoLatLng) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayFindAircraftView(false)
        displayFlyAreaView(false)
    }

    /**
     * Falls back to 0.0, 0.0 when there is no drone or no state.
     */
    override fun getHomeLocation(): IxtetoLatLng {
        return IxtetoLatLng(
                DroneProxy.get().drone?.flightController?.state?.localCoordinate?.homeLatitude ?: 0.0,
                DroneProxy.get().drone?.flightController?.state?.localCoordinate?.homeLongitude ?: 0.0
            )
    }

    override fun sendFindAirplane(open: Boolean) {
        DroneProxy.get().drone?.flightController?.sendFindMyAirPlane(
            open,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "sendFindAirplane $open  $code ")
                }
            }
        )
    }

    override fun isConnected(): Boolean = DroneProxy.get().drone?.flightController?.isConnected ?: false

    override fun getFlightLocation(): IxtetoLatLng? {
        DroneProxy.get().drone?.flightController?.state?.localCoordinate?.let {
            return IxtetoLatLng(it.latitude, it.longitude)
        }
        return null
    }

    override fun getDeviceSerialNum(): String {
        return DroneProxy.get().drone?.serialNumber() ?: ""
    }

    /**
     * Places the marker only while none exists and the location is valid, so later home updates
     * from the drone never overwrite a point already shown or picked.
     */
    override fun updateHomeMarker(homeLocation: IxtetoLatLng?) {
        if (!LocationUtils.isValidLatlng(homeLocation)) return
        if (homeLocation != null && getMHomeMarker() == null) {
            updateAircraftHomeMarker(homeLocation, true)
            IxtetoLog.d(TAG, "homeLocationChangeCallback invoke $homeLocation, callback: $homeLocationChangeCallback")
            if (homeLocationChangeCallback != null) {
                homeLocationChangeCallback?.invoke(homeLocation.gpsCoord)
            } else {
                IxtetoLog.d(TAG, "homeLocationChangeCallback invoke nothing")
            }
        }
    }

    override fun needShowDroneHomeLine() = false

    override fun onMapClick(point: IxtetoLatLng): Boolean {
        updateAircraftHomeMarker(point.gpsCoord, false)
        homeLocationChangeCallback?.invoke(point.gpsCoord)
        return true
    }

    override fun onMarkerDrag(moveX: Float, moveY: Float) {
        super.onMarkerDrag(moveX, moveY)
        IxtetoLog.d(TAG, "onMarkerDrag, moveX: $moveX, moveY: $moveY")
        // Without a map the drag is ignored.
        getIxtetoMap()?: return
        val markerLatlng = getIxtetoMap()!!.fromScreenLocation(PointF(moveX, moveY))
        homeLocationChangeCallback?.invoke(markerLatlng.gpsCoord)
        getMHomeMarker()?.setLatLng(getMapType(), markerLatlng)
        // For MAPBOX the moved marker is also pushed with updateMarker; other map types rely on
        // setLatLng alone.
        if (getMapType() == IxtetoMapType.MAPBOX) {
            getIxtetoMap()?.updateMarker(getMHomeMarker())
        }
    }

    /**
     * Returns true to begin a drag only when the touched point is closer to the marker than the
     * offset computed from HOME_MARKER_TOUCH_RADIUS. It returns false when there is no marker or
     * no map.
     */
    override fun onMarkerDragStart(downX: Float, downY: Float): Boolean {
        IxtetoLog.d(TAG, "onMarkerDragStart, downX: $downX, downY: $downY")
        return if (getMHomeMarker() != null && getIxtetoMap() != null) {
            val markerLatlng = getIxtetoMap()!!.fromScreenLocation(PointF(downX, downY))
            val distance = DistanceUtils.distanceBetweenPointsAsFloat(
                markerLatlng.latitude,
                markerLatlng.longitude,
                getMHomeMarker()!!.getLatLng(getMapType()).latitude,
                getMHomeMarker()!!.getLatLng(getMapType()).longitude
            )
            distance < getDragMarkerOffset(
                downX,
                downY,
                HOME_MARKER_TOUCH_RADIUS
            )
        } else {
            false
        }
    }

    override fun onMarkerDragStop(upX: Float, upY: Float) {
        super.onMarkerDragStop(upX, upY)
        IxtetoLog.d(TAG, "onMarkerDragStop, upX: $upX, upY: $upY")
    }

    override fun onScheduled() {
    }

    override fun enableFindPlane() = false

    override fun getHomeMarkerImage() = "HOME_MARKER_SELECT_IMAGE"
}
