/*
 * Holds one process-wide ILocation provider, MapBoxLocation, and fans its fixes out to two
 * listener lists. Each fix enters through locationChange. It is converted from GCJ02 to WGS84 when
 * tagged that way, then sent to every real-time listener. It reaches PhoneGPS and
 * mLocationChangeListeners only when it lies more than 1 from mLocation by DistanceUtils. init
 * registers that callback, starts the provider and asks for one fix to seed mLocation. Changes to
 * the real-time list are posted to the main dispatcher, while the other list is changed on the
 * calling thread.
 */
package com.ixteto.map.ixtetoMap.location

import android.content.Context
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.map.ixtetoMap.utils.LocationUtils
import com.ixteto.map.ixtetoMap.utils.MapRectifyUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * mLocation holds the last fix that moved more than 1 by DistanceUtils. ixtetoLatLng holds the
 * newest fix, already converted to WGS84.
 */
object LocationClientManager {
    private const val TAG = "AMapLocationManager"

    /**
     * Becomes true after the first fix that passes the distance test in locationChange. Nothing
     * here sets it back to false.
     */
    var hasInit = false

    /**
     * Used by AMapLocation as its update interval, in milliseconds.
     */
    const val LOCATION_INTERVAL: Long = 2000L

    var mSatellites = 0
    var mLocation = IxtetoLatLng()
    var ixtetoLatLng = IxtetoLatLng(0.0, 0.0)

    internal val mLocationChangeListeners: MutableList<LocationListener> = mutableListOf()
    internal val realTimeLocationChangeListener = mutableListOf<LocationListener>()

    private val locationRequest: ILocation

    init {
        // The provider is fixed when the object is first used and is never replaced.
        locationRequest = MapBoxLocation()
    }

    /**
     * Initialises the provider without starting it or attaching the locationChange callback.
     */
    fun initNotLocation(context: Context) {
        locationRequest.init(context)
    }

    fun init(context: Context, listener: LocationListener? = null) {
        // Locking on the object makes the isStart check and the start that follows one step, so
        // two concurrent init calls cannot both start the provider.
        synchronized(this) {
            if (listener != null && !mLocationChangeListeners.contains(listener)) {
                mLocationChangeListeners.add(listener)
            }

            // Once the provider is running, later calls only register their listener and keep
            // mLocation as it is.
            if (locationRequest.isStart()) {
                return
            }
            // mLocation is reset to (0, 0), so the first real fix, for example at latitude 30 and
            // longitude 120, is far from it and passes the distance test.
            mLocation = IxtetoLatLng(0.0, 0.0)

            locationRequest.init(context)

            locationRequest.start()
            locationRequest.setOnLocationChangeListener(object : OnLocationChangeListener {
                override fun onLocationChange(latLng: IxtetoLatLng) {
                    locationChange(latLng)
                }
            })
            checkLastKnownLocation()
        }
    }

    /**
     * Seeds mLocation from a single fix and notifies the distance listeners with errorCode 0.
     * Real-time listeners are not told, ixtetoLatLng stays unchanged, and no GCJ02 conversion is
     * applied on this path.
     */
    private fun checkLastKnownLocation() {
        locationRequest.getLastLocation {
            if (it != null) {
                PhoneGPS.setLatitude(it.latitude)
                PhoneGPS.setLongitude(it.longitude)
                mLocation = it
                mLocationChangeListeners.forEach { listener ->
                    listener.onLocationChanged(0, it)
                }
            }
        }
    }

    /**
     * The add runs later on the main thread, so the listener may not be in the list yet when this
     * returns. A new listener is sent mLocation at once, but only if it is valid and not zero.
     */
    fun addRealTimeChangeListener(listener: LocationListener) {
        CoroutineScope(Dispatchers.Main).launch {
            if (!realTimeLocationChangeListener.contains(listener)) {
                realTimeLocationChangeListener.add(listener)
                if (LocationUtils.isValidLatlng(mLocation) && !LocationUtils.isZeroLatLng(mLocation)) {
                    listener.onLocationChanged(0, mLocation)
                }
            }
        }
    }

    fun remoteRealTimeChangeListener(listener: LocationListener) {
        CoroutineScope(Dispatchers.Main).launch {
            realTimeLocationChangeListener.remove(listener)
        }
    }

    fun stopLocation() {
        locationRequest.stop()
    }

    /**
     * result is called only when the provider produces a fix. Nothing here stops or caches that
     * request.
     */
    fun requestLocationOnce(context: Context, result: (IxtetoLatLng) -> Unit) {
        IxtetoLog.d(TAG, "requestLocationOnce")
        locationRequest.getLastLocation {
            IxtetoLog.d(TAG, "requestLocationOnce result:$it")
            if (it != null) {
                result(it)
            }
        }
    }

    /**
     * A new listener is sent ixtetoLatLng, the newest fix, at once, whereas
     * addRealTimeChangeListener replays mLocation.
     */
    fun addLocationChangeListener(listener: LocationListener) {
        if (!mLocationChangeListeners.contains(listener)) {
            mLocationChangeListeners.add(listener)
            if (ixtetoLatLng.isNoZeroValid()) {
                listener.onLocationChanged(0, ixtetoLatLng)
            }
        }
    }

    fun removeLocationChangeListener(listener: LocationListener) {
        if (mLocationChangeListeners.contains(listener)) {
            mLocationChangeListeners.remove(listener)
        }
    }

    internal fun locationChange(latLng: IxtetoLatLng) {
        ixtetoLatLng = latLng
        // Only fixes tagged GCJ02 are converted. Fixes in other coordinate types are kept as they
        // arrive.
        if (IxtetoLatLng.CoordType_GCJ02 == ixtetoLatLng.coordType) {
            ixtetoLatLng = MapRectifyUtil.gcj2wgs(ixtetoLatLng)
        }
        realTimeLocationChangeListener.forEach {
            it.onLocationChanged(0, ixtetoLatLng)
        }
        // Compares the last accepted fix with the new one, in the units that DistanceUtils
        // returns.
        val distanceBetweenPoints =
            DistanceUtils.distanceBetweenPointsAsFloat(
                mLocation.latitude,
                mLocation.longitude,
                ixtetoLatLng.latitude,
                ixtetoLatLng.longitude,
            )

        // Example: a distance of 0.8 reaches only the real-time listeners, while 1.5 also moves
        // mLocation, updates PhoneGPS and notifies mLocationChangeListeners.
        if (distanceBetweenPoints > 1) {
            PhoneGPS.setLatitude(ixtetoLatLng.latitude)
            PhoneGPS.setLongitude(ixtetoLatLng.longitude)
            mLocation = ixtetoLatLng
            mLocationChangeListeners.forEach {
                it.onLocationChanged(0, ixtetoLatLng)
            }
            hasInit = true
        }
    }

    interface LocationListener {
        fun onLocationChanged(errorCode: Int, location: IxtetoLatLng)
    }

}
