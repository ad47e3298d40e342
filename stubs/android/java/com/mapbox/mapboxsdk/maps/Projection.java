// Stand-in for the Mapbox Maps SDK's Projection (part of the map renderer stand-in): screen pixels <->
// positions with spherical Web Mercator, 512 px tiles times the display density, around the camera
// target at the view centre and turned by the camera bearing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    public static final double TILE_SIZE = 512;
    private static final double EARTH_RADIUS = 6378137;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /** Share of the world's width, 0 at 180 W, 1 at 180 E. */
    public static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Share of the world's height, 0 at the north edge, 1 at the south edge. */
    public static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2;
    }

    public static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    public static double latitudeOf(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * y))) - Math.PI / 2);
    }

    public double getPixelRatio() {
        return map.pixelRatio;
    }

    private double worldSize() {
        return TILE_SIZE * map.pixelRatio * Math.pow(2, map.getCameraPosition().zoom);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize();
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize();
        double dx = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * world;
        double dy = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * world;
        double angle = Math.toRadians(-camera.bearing);
        double sx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double sy = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (map.getWidth() / 2 + sx), (float) (map.getHeight() / 2 + sy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize();
        double sx = point.x - map.getWidth() / 2, sy = point.y - map.getHeight() / 2;
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        double x = mercatorX(camera.target.getLongitude()) + dx / world;
        double y = mercatorY(camera.target.getLatitude()) + dy / world;
        x = x - Math.floor(x);
        return new LatLng(latitudeOf(Math.max(0, Math.min(1, y))), longitudeOf(x));
    }
}
