/*
 * Map fragment that supplies its map base class with drone data read through DroneProxy: home
 * point, last known position, serial number and connection state. Each value falls back to a
 * default when there is no drone or no state. While the fragment is resumed and the drone is
 * flying, each onScheduled call compares the reported home point with the file-level
 * currentHomeLatlng and shows a toast when the home point first becomes valid or changes. onResume
 * recentres the camera on the last drone location, and onConfigurationChanged moves the map
 * buttons for the new orientation.
 */
package com.ixteto.autelsky.main.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.base.BaseMapFragment
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.dpInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IxtetoMapFragment : BaseMapFragment(), ScheduleView {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * If the drone, controller, state or coordinate is missing, that axis becomes 0.0, so with no
     * drone the result is (0.0, 0.0). onScheduled rejects that value through isNoZeroValid.
     */
    override fun getHomeLocation(): IxtetoLatLng {
        return IxtetoLatLng(DroneProxy.get().getDrone()?.getFlightController()?.getState()?.localCoordinate?.homeLatitude
                ?: 0.0,
                DroneProxy.get().getDrone()?.getFlightController()?.getState()?.localCoordinate?.homeLongitude
                ?: 0.0)
    }

    /**
     * Nothing is sent without a flight controller, and the result code is only logged.
     */
    override fun sendFindAirplane(open: Boolean) {
        DroneProxy.get().getDrone()?.getFlightController()
                ?.sendFindMyAirPlane(open, object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        IxtetoLog.d(TAG, "sendFindAirplane ${open}  $code ")
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Any exception while reading the last location or moving the camera is printed and
        // swallowed, so the screen tracking below still runs.
        try {
            val latLng = findPlanePresenter.getLastDroneLocation()
            moveCamera(latLng)
            updateDroneMarker(latLng, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity?.let {
            IxtetoTracker.get().trackScreen(it, "sky_fly_event", "fly_map")
        }
    }

    override fun isConnected(): Boolean {
        // A missing drone or controller counts as disconnected.
        return DroneProxy.get().getDrone()?.getFlightController()?.isConnected() ?: false
    }

    override fun getFlightLocation(): IxtetoLatLng? {
        // Uses the presenter's last location unless it is invalid. In that case it falls back to
        // the live local coordinate, which is null when there is no drone state.
        var latLng: IxtetoLatLng? = findPlanePresenter.getLastDroneLocation()
        if (latLng!!.isInvalid()) {
            latLng = DroneProxy.get().getDrone()?.flightController?.state?.localCoordinate?.let {
                IxtetoLatLng(it.latitude, it.longitude)
            }
        }
        return latLng
    }

    override fun getDeviceSerialNum(): String {
        // Returns an empty string when no drone is present.
        return DroneProxy.get().getDrone()?.serialNumber() ?: ""
    }


    override fun onScheduled() {
        // When the drone is not flying, the stored home point is cleared so that the next flight's
        // first valid home point is announced again.
        if (!isResumed) {
            return
        }
        if (!isFly()) {
            currentHomeLatlng = null
            return
        }

        val location = getHomeLocation()
        // If no home point is stored yet, the first valid non-zero location is announced and
        // stored. Zero or invalid readings are ignored and checked again on the next call.
        if (currentHomeLatlng == null) {
            if (location.isNoZeroValid()) {
                // currentHomeLatlng is assigned inside the main-thread block, so it keeps its old
                // value until that block runs.
                lifecycleScope.launch(Dispatchers.Main) {
                    IxtetoToastUtil.showShortToast(R.string.ATMapHomePointRefresh)
                    currentHomeLatlng = location
                }
            }
            return
        }


        // Uses IxtetoLatLng equality. A changed but zero or invalid reading leaves the old home
        // point in place.
        if (location != currentHomeLatlng) {
            if (location.isNoZeroValid()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    IxtetoToastUtil.showShortToast(R.string.ATMapHomePointRefresh)
                    currentHomeLatlng = location
                }
            }
        }
    }

    private fun isFly(): Boolean {
        val flyState = DroneProxy.get().getDrone()?.getFlightController()?.getState()
        // Any mode except DISARM counts as flying. A missing state or UNKNOWN mode does not.
        if (flyState != null && flyState.flyMode != FlyMode.DISARM && flyState.flyMode != FlyMode.UNKNOWN) {
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Bottom margins in dp (converted to pixels by dpInt) stack the map buttons. In
        // landscape they sit at 29, 86, 135, 184 and 234. In portrait they sit at 83, 143, 193,
        // 237 and 286.
        bind.touchContainer.findDroneLayout.let {
            // Each button's params are cast to ConstraintLayout.LayoutParams. Assigning them back
            // makes the view pick up the changed margin.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 29 else 83).dpInt
            it.layoutParams = layoutParams
        }
        bind.touchContainer.locationIv.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 86 else 143).dpInt
            it.layoutParams = layoutParams
        }
        bind.touchContainer.mapTypeChangeIv.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 135 else 193).dpInt
            it.layoutParams = layoutParams
        }
        bind.touchContainer.compassIv.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 184 else 237).dpInt
            it.layoutParams = layoutParams
        }
        bind.touchContainer.flyAreaIv.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 234 else 286).dpInt
            it.layoutParams = layoutParams
        }
    }
}

/**
 * Because this is a top-level variable, the last announced home point is shared by all instances
 * of IxtetoMapFragment and survives fragment recreation within the process.
 */
var currentHomeLatlng: IxtetoLatLng? = null
