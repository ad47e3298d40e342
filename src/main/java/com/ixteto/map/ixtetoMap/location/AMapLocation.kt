/*
 * Adapts the AMap location client to ILocation by converting each successful AMap fix into an
 * IxtetoLatLng. init builds one long-lived client with this object as its listener, start and stop
 * drive that client, and onLocationChanged forwards each good update to the single
 * OnLocationChangeListener. getLastLocation instead builds a separate one-shot client on each
 * call, which hands its fix to the callback and then destroys itself. init must run first, because
 * start, isStart and getLastLocation depend on mLocationClient or context, which only init sets.
 */
package com.ixteto.map.ixtetoMap.location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng

class AMapLocation : ILocation, AMapLocationListener {

    private val TAG = "AMapLocation"

    private var mLocationClient: AMapLocationClient? = null

    private var onLocationChangeListener: OnLocationChangeListener? = null

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
        // The client is built on the application context, not on the Context passed in, so it is
        // not tied to the caller's lifetime.
        val locationClient = AMapLocationClient(context.getApplicationContext())
        locationClient.setLocationListener(this)
        // The protocol is set through a static setter, before the options are applied to this
        // client.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
        locationClient.setLocationOption(getDefaultAMapOptions())
        mLocationClient = locationClient
    }

    /**
     * High-accuracy mode with GPS first, a 30 s HTTP timeout, address lookup and the location
     * cache on. Updates repeat every LOCATION_INTERVAL, which is 2000 ms.
     */
    private fun getDefaultAMapOptions(): AMapLocationClientOption {
        val option: AMapLocationClientOption = AMapLocationClientOption()
            .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            .setGpsFirst(true)
            .setHttpTimeOut(30000L)
            .setInterval(LocationClientManager.LOCATION_INTERVAL)
            .setNeedAddress(true)
            .setSensorEnable(false)
            .setWifiScan(true)
            .setLocationCacheEnable(true)
        return option
    }

    override fun start() {
        // Skips a restart when the client is already running. Before init, mLocationClient is null
        // and the ?. call does nothing.
        if (mLocationClient == null || !mLocationClient!!.isStarted()) {
            mLocationClient?.startLocation()
        }
    }

    override fun stop() {
        mLocationClient?.stopLocation()
    }

    /**
     * If init has not run, context is null, no client is made and result is never called.
     */
    override fun getLastLocation(result: (IxtetoLatLng) -> Unit) {
        context?.let {
            val onceLocationClient = AMapLocationClient(it.applicationContext)

            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
            val option = AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setGpsFirst(true)
                .setHttpTimeOut(30000L)
                .setInterval(LocationClientManager.LOCATION_INTERVAL)
                .setNeedAddress(true)
                .setSensorEnable(false)
                .setWifiScan(true)
                .setLocationCacheEnable(true)
                .setOnceLocation(true)

            option.setOnceLocationLatest(true)
            onceLocationClient.setLocationOption(option)
            onceLocationClient.setLocationListener {
                // A non-zero errorCode means no fix, and result is not called at all. The client
                // is stopped and destroyed in both cases.
                if (it.errorCode == 0) {
                    result(changeIxtetoLatlng(it))
                }
                // 单次定位结束后（无论成功与否）立即停止定位
                onceLocationClient.stopLocation()
                onceLocationClient.onDestroy()
            }
            // Each call makes a new client, which the listener above tears down after its first
            // callback.
            onceLocationClient.startLocation()
        }
    }

    /**
     * Altitude is narrowed from Double to Float, and every converted fix is tagged with from =
     * "gaode".
     */
    private fun changeIxtetoLatlng(location: com.amap.api.location.AMapLocation): IxtetoLatLng {
        val ixtetoLatLng = IxtetoLatLng()
        ixtetoLatLng.coordType = location.coordType
        ixtetoLatLng.latitude = location.latitude
        ixtetoLatLng.longitude = location.longitude
        ixtetoLatLng.altitude = location.altitude.toFloat()
        ixtetoLatLng.city = location.city
        ixtetoLatLng.cityCode = location.cityCode
        ixtetoLatLng.trustedLevel = location.trustedLevel
        ixtetoLatLng.from = "gaode"
        ixtetoLatLng.bearing = location.bearing
        return ixtetoLatLng
    }

    override fun setOnLocationChangeListener(listener: OnLocationChangeListener) {
        onLocationChangeListener = listener
    }

    /**
     * Returns false before init, so LocationClientManager.init treats the provider as not started.
     */
    override fun isStart(): Boolean {
        return mLocationClient != null && mLocationClient!!.isStarted()
    }

    /**
     * Null updates and updates with a non-zero errorCode are dropped without notice, so the
     * listener only ever sees usable fixes.
     */
    override fun onLocationChanged(location: com.amap.api.location.AMapLocation?) {
        if (location != null && location.errorCode == 0) {
            onLocationChangeListener?.onLocationChange(changeIxtetoLatlng(location))
        }
    }
}
