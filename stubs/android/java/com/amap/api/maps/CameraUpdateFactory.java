// Stand-in for the AMap (Gaode) Android SDK's CameraUpdateFactory (part of the AMap stand-in).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import static com.mapbox.mapboxsdk.maps.Projection.latitudeOf;
import static com.mapbox.mapboxsdk.maps.Projection.longitudeOf;
import static com.mapbox.mapboxsdk.maps.Projection.mercatorX;
import static com.mapbox.mapboxsdk.maps.Projection.mercatorY;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position;
    }

    /** Centres the bounds, bearing and tilt 0, at the largest zoom that fits them inside padding px. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            double x1 = mercatorX(bounds.southwest.longitude), x2 = mercatorX(bounds.northeast.longitude);
            double y1 = mercatorY(bounds.northeast.latitude), y2 = mercatorY(bounds.southwest.latitude);
            double width = map.viewWidth() - 2.0 * padding, height = map.viewHeight() - 2.0 * padding;
            float zoom = map.getCameraPosition().zoom;
            if (width > 0 && height > 0) {
                double spanX = (x2 - x1) * AMap.TILE_SIZE, spanY = (y2 - y1) * AMap.TILE_SIZE;
                // Bounds of a single point give both spans 0, so the 1e9 fallback yields a zoom
                // near 30 with no clamp here; AMap keeps its camera within getMaxZoomLevel().
                zoom = (float) (Math.log(Math.min(spanX > 0 ? width / spanX : 1e9, spanY > 0 ? height / spanY : 1e9)) / Math.log(2));
            }
            return new CameraPosition(new LatLng(latitudeOf((y1 + y2) / 2), longitudeOf((x1 + x2) / 2)), zoom, 0, 0);
        };
    }
}
