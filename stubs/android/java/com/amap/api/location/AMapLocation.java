// Stand-in for the AMap (Gaode) location SDK's AMapLocation (not served here): a fix, or an error code
// when there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    /** Fixes come from the phone's own receiver, in WGS-84. */
    public String getCoordType() { return "WGS84"; }

    public String getCity() { return null; }

    public String getCityCode() { return null; }

    /** 1 = good (satellite), 4 = unknown. */
    public int getTrustedLevel() { return errorCode == LOCATION_SUCCESS && android.location.LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 4; }
}
