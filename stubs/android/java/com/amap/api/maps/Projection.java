// Stand-in for the AMap (Gaode) Android SDK's Projection (part of the AMap stand-in): screen pixels <->
// positions with Web Mercator, 256 px tiles, around the camera target at the view centre, turned by the
// camera bearing.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import static com.mapbox.mapboxsdk.maps.Projection.latitudeOf;
import static com.mapbox.mapboxsdk.maps.Projection.longitudeOf;
import static com.mapbox.mapboxsdk.maps.Projection.mercatorX;
import static com.mapbox.mapboxsdk.maps.Projection.mercatorY;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = AMap.TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * world;
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * world;
        // Camera tilt plays no part in the projection, so points land as on a flat map, whereas
        // the AMap SDK draws a tilted camera in perspective.
        double angle = Math.toRadians(-camera.bearing);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx * Math.cos(angle) - dy * Math.sin(angle)),
                (int) Math.round(map.viewHeight() / 2.0 + dx * Math.sin(angle) + dy * Math.cos(angle)));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double world = AMap.TILE_SIZE * Math.pow(2, camera.zoom);
        double sx = point.x - map.viewWidth() / 2.0, sy = point.y - map.viewHeight() / 2.0;
        double angle = Math.toRadians(camera.bearing);
        double x = mercatorX(camera.target.longitude) + (sx * Math.cos(angle) - sy * Math.sin(angle)) / world;
        double y = mercatorY(camera.target.latitude) + (sx * Math.sin(angle) + sy * Math.cos(angle)) / world;
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, y))), longitudeOf(x - Math.floor(x)));
    }
}
