// Stand-in for the AMap (Gaode) location SDK's AMapLocationClient (not served here): fixes from the
// phone's LocationManager (GPS for high accuracy or GPS first, else network), every interval or once.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) stopLocation();
            // The fix is passed on in the receiver's WGS-84 coordinates, whereas the AMap SDK
            // reports positions inside China on the GCJ-02 grid.
            if (listener != null) listener.onLocationChanged(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }
    public boolean isStarted() { return started; }

    public void startLocation() {
        // Only one provider is ever asked: GPS, unless the mode is Battery_Saving without
        // gpsFirst. In the AMap SDK, Hight_Accuracy mode combines GPS with network positioning.
        String provider = option.gpsFirst || option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            manager.requestLocationUpdates(provider, option.interval, 0f, fixes, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            if (listener != null) listener.onLocationChanged(new AMapLocation(provider, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(fixes);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
