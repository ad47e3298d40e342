/*
 * Wraps a Mapbox LocationEngine behind ILocation. init stores the context and picks the best
 * engine. start subscribes this object to high-accuracy updates on the main looper, and stop
 * unsubscribes it. Each update goes through onSuccess, which converts it to an IxtetoLatLng,
 * caches it in lastLatLng and forwards it to the registered OnLocationChangeListener.
 * getLastLocation answers from that cache when it is under 5 seconds old; otherwise it asks a
 * separate engine for one fix and hands that fix to the caller's lambda. init must run before
 * start or getLastLocation, because both return without a result while the context is null.
 */
package com.ixteto.map.ixtetoMap.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult

class MapBoxLocation : ILocation, LocationEngineCallback<LocationEngineResult> {
    private val TAG = "MapBoxLocation"
    /**
     * Engine for the continuous updates. It is created by the first init call and kept by later
     * ones, and it is the engine that start and stop subscribe and unsubscribe this object on.
     */
    private var locationEngine: LocationEngine? = null

    private var context: Context? = null
    /**
     * Becomes true only after start reaches requestLocationUpdates, and false in stop; isStart()
     * reports it.
     */
    private var isStart: Boolean = false
    private val DEFAULT_MAX_WAIT_TIME = 30000L
    private val DEFAULT_FASTEST_INTERVAL = 5000L
    /**
     * A zero displacement means updates are not held back for small movements.
     */
    private var DEFAULT_DISPLACEMENT = 0f

    private var onLocationChangeListener: OnLocationChangeListener? = null

    private var lastLatLng: IxtetoLatLng? = null

    /**
     * Built on the first start and reused after that: 2000 ms interval, 5000 ms fastest interval,
     * 30000 ms max wait, high accuracy.
     */
    private val locationEngineRequest: LocationEngineRequest by lazy {
        LocationEngineRequest.Builder(2000L)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .setDisplacement(DEFAULT_DISPLACEMENT)
            .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME)
            .setFastestInterval(DEFAULT_FASTEST_INTERVAL)
            .build()
    }


    /**
     * Calling init again keeps the first engine but replaces the stored context.
     */
    override fun init(context: Context) {
        if (locationEngine == null) {
            locationEngine = LocationEngineProvider.getBestLocationEngine(context)
        }
        this.context = context
    }

    override fun start() {
        try {
            val context = context ?: return
            // Only ACCESS_COARSE_LOCATION is checked. Without it no updates are requested and
            // isStart keeps its old value.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {

                // Callbacks arrive on the main looper, so onSuccess and the listener run on the
                // main thread.
                locationEngine?.requestLocationUpdates(
                    locationEngineRequest,
                    this, Looper.getMainLooper()
                )
                isStart = true
            } else {
                IxtetoLog.w(TAG, "app have not location permission")
            }
        } catch (e: Exception) {
            // If the request throws, isStart is not set, because the assignment comes after the
            // call.
            e.printStackTrace()
        }

    }

    override fun stop() {
        locationEngine?.removeLocationUpdates(this)
        isStart = false
        IxtetoLog.e(TAG, "stop location ===>${locationEngine == null}")
    }

    override fun getLastLocation(result: (ixtetoLatLng: IxtetoLatLng) -> Unit) {
        try {
            IxtetoLog.d(TAG, "getLastLocation")
            val context = context
            if (context == null) {
                IxtetoLog.w(TAG, "getLastLocation context is null")
                return
            }
            if (context.let {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } != PackageManager.PERMISSION_GRANTED
            ) {
                IxtetoLog.w(TAG, "app have not location permission")
                return
            }
            // A cached location younger than 5 seconds is returned directly
            lastLatLng?.let {
                // time is always set in changeToIxtetoLatlng. Example: a fix cached at t is
                // returned for a call at t+4999 ms, but at t+5000 the engine is asked again.
                if (System.currentTimeMillis() - it.time!! < 5000) {
                    result(it)
                    return
                }
            }

            val engineContext = this.context ?: return
            // A fresh engine rather than locationEngine, so this one-shot request is served and
            // removed on its own engine and the continuous subscription stays as it is.
            val engine = LocationEngineProvider.getBestLocationEngine(engineContext)
            // The callback unregisters itself after its first success or failure. A result without
            // lastLocation never calls result, and the fix delivered here is not stored in
            // lastLatLng.
            val callBack = object : LocationEngineCallback<LocationEngineResult> {
                override fun onSuccess(lresult: LocationEngineResult?) {
                    IxtetoLog.d(TAG, "map box last location result success ")
                    lresult?.let { engineResult ->
                        engineResult.lastLocation?.let { location ->
                            result(changeToIxtetoLatlng(location))
                        }
                    }
                    engine.removeLocationUpdates(this)
                }

                override fun onFailure(exception: Exception) {
                    IxtetoLog.d(TAG, "map box last location result failure ")
                    engine.removeLocationUpdates(this)
                }
            }

            // Interval 0 with a 1000 ms max wait and 1000 ms fastest interval, the tightest timing
            // used in this class.
            engine.requestLocationUpdates(
                LocationEngineRequest.Builder(0L)
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .setDisplacement(DEFAULT_DISPLACEMENT)
                    .setMaxWaitTime(1000L)
                    .setFastestInterval(1000L).build(), callBack,
                Looper.getMainLooper()
            )
            IxtetoLog.e(TAG, "map  box  requestLocationUpdates")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * time is the phone clock at conversion, not location.time, so the 5-second cache age in
     * getLastLocation counts from when the update arrived. coordType is fixed to "gps" and from to
     * "mapbox".
     */
    private fun changeToIxtetoLatlng(location: Location): IxtetoLatLng {

        return IxtetoLatLng().apply {
            setLatitude(location.latitude)
            setLongitude(location.longitude)
            coordType = "gps"
            from = "mapbox"
            bearing = location.bearing
            time = System.currentTimeMillis()
        }
    }

    override fun setOnLocationChangeListener(listener: OnLocationChangeListener) {
        this.onLocationChangeListener = listener
    }

    override fun isStart(): Boolean {
        return this.isStart
    }



    /**
     * Handles the continuous updates. lastLatLng is replaced before the listener is called, and
     * even with no listener set, so a getLastLocation call made from inside the listener already
     * sees this fix.
     */
    override fun onSuccess(result: LocationEngineResult?) {
        result?.let {
            it.lastLocation?.let { location ->
                changeToIxtetoLatlng(location).apply {
                    this@MapBoxLocation.lastLatLng = this
                }.let { ixtetoLatlng ->
                    onLocationChangeListener?.onLocationChange(ixtetoLatlng)
                }
            }
        }
    }

    /**
     * Failures are only printed; isStart and lastLatLng stay unchanged and the listener is not
     * told.
     */
    override fun onFailure(exception: Exception) {
        exception.printStackTrace()
    }


}
