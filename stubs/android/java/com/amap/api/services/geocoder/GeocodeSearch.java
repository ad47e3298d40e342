// Stand-in for the AMap (Gaode) search SDK's GeocodeSearch (an online service, not reachable here):
// reverse geocoding answered by the phone's own Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {

    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
    }

    private final Context context;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    }

    /** Blocking; null when nothing is found there. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : new RegeocodeAddress(found.get(0));
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
    }
}
