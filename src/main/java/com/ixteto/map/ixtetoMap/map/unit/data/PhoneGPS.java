package com.ixteto.map.ixtetoMap.map.unit.data;

/**
 * The phone's last known position, written by the location services and read by whoever needs it.
 */
public class PhoneGPS {

    private static final IxtetoLatLng location = new IxtetoLatLng();

    public static void setLatitude(double latitude) {
        location.setLatitude(latitude);
    }

    public static void setLongitude(double longitude) {
        location.setLongitude(longitude);
    }

    public static IxtetoLatLng getLocation() {
        return location;
    }
}
