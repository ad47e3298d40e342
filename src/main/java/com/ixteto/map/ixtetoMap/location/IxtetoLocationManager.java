/*
 * Tracks the phone's position for the whole process through one shared instance fed by a Mapbox
 * LocationEngine. init creates the engine and must run before stopLocation. It asks for
 * high-accuracy updates about every second, delivered on the main looper, and also requests the
 * last known fix through the same callback. Every fix is kept, but the stored phone position,
 * PhoneGPS and the listener are only updated when the fix is more than 1 away from the stored
 * position, as measured by DistanceUtils. A listener set later is handed the latest fix at once.
 */
package com.ixteto.map.ixtetoMap.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.ixteto.log.IxtetoLog;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS;
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

public class IxtetoLocationManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IxtetoLocationManager instance;

    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    private static final long DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L;
    /**
     * 5 × 1000 = 5000 ms, the longest the engine may hold updates back before delivering them.
     */
    private static final long DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL_IN_MILLISECONDS * 5L;
    private LocationEngine locationEngine;

    // 定位模块回调
    private final LocationEngineCallback<LocationEngineResult> callback = new LocationEngineCallback<LocationEngineResult>() {

        @Override
        public void onSuccess(LocationEngineResult result) {
            // Kept even when the move is too small to report, so setLocationListener can replay
            // the newest fix.
            mLocation = result.getLastLocation();
            if(mLocation == null){
                return;
            }
            float distanceF = DistanceUtils.distanceBetweenPointsAsFloat(mLocation.getLatitude(), mLocation.getLongitude(), mPhonePosition.getLatitude(), mPhonePosition.getLongitude());
            // Smaller moves only refresh mLocation; the phone position, PhoneGPS and the listener
            // stay as they were.
            if (distanceF > 1) {
                mPhonePosition.setLatitude(mLocation.getLatitude());
                mPhonePosition.setLongitude(mLocation.getLongitude());
                // The altitude is narrowed from double to float to fit the stored position.
                mPhonePosition.setAltitude((float) mLocation.getAltitude());
                PhoneGPS.setLatitude(mPhonePosition.getLatitude());
                PhoneGPS.setLongitude(mPhonePosition.getLongitude());
                if (mLocationListener != null) {
                    mLocationListener.onLocationChanged(mLocation);
                }
            }
        }

        @Override
        public void onFailure(Exception exception) {
            IxtetoLog.d("Location", "failure: " + exception.getMessage());
        }
    };

    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    private Location mLocation;
    private final IxtetoLatLng mPhonePosition;
    private LocationListener mLocationListener;

    private IxtetoLocationManager() {
        mPhonePosition = new IxtetoLatLng();
    }

    public static IxtetoLocationManager getInstance() {
        if (instance == null) {
            instance = new IxtetoLocationManager();
        }
        return instance;
    }

    public void init(Context context) {
        locationEngine = LocationEngineProvider.getBestLocationEngine(context);
        LocationEngineRequest request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
            .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME)
            .build();

        // Updates arrive on the main thread, and the getLastLocation call that follows gives an
        // early fix through the same callback before the first periodic update.
        locationEngine.requestLocationUpdates(request, callback, Looper.getMainLooper());
        locationEngine.getLastLocation(callback);
    }

    /**
     * init must have run first, otherwise locationEngine is still null.
     */
    public void stopLocation() {
        locationEngine.removeLocationUpdates(callback);
    }

    /**
     * Returns the object that the callback updates in place, so callers see later moves without
     * calling again.
     */
    public IxtetoLatLng getPhonePosition() {
        return mPhonePosition;
    }

    /**
     * The newest stored fix is replayed at once, so a late listener does not wait for the next
     * move over the threshold.
     */
    public void setLocationListener(LocationListener locationListener) {
        mLocationListener = locationListener;
        if(locationListener != null && mLocation != null){
            locationListener.onLocationChanged(mLocation);
        }
    }
}
