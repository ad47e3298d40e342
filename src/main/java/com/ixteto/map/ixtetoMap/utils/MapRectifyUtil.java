package com.ixteto.map.ixtetoMap.utils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.utils.ApplicationUtil;

/**
 * GCJ-02 (Chinese map grid) positions back to GPS (WGS-84).
 */
public class MapRectifyUtil {

    /**
     * Inverts AMap's GPS to GCJ-02 conversion: the shift barely changes over the few hundred metres
     * it spans, so taking it off again a few times converges to well under a centimetre.
     */
    public static IxtetoLatLng gcj2wgs(IxtetoLatLng gcj) {
        CoordinateConverter converter = new CoordinateConverter(ApplicationUtil.INSTANCE.getContext())
                .from(CoordinateConverter.CoordType.GPS);
        double lat = gcj.getLatitude(), lng = gcj.getLongitude();
        for (int i = 0; i < 4; i++) {
            LatLng shifted = converter.coord(new LatLng(lat, lng)).convert();
            lat += gcj.getLatitude() - shifted.latitude;
            lng += gcj.getLongitude() - shifted.longitude;
        }
        IxtetoLatLng wgs = new IxtetoLatLng(lat, lng, gcj.getAltitude());
        wgs.setCoordType(IxtetoLatLng.CoordType_GPS);
        wgs.setCityCode(gcj.getCityCode());
        return wgs;
    }
}
