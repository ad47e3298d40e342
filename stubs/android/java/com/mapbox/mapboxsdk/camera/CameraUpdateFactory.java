// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory (part of the map renderer stand-in): the camera
// changes the app asks for. Positions and bounds are resolved with Web Mercator, as the renderer does.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Fields the new position leaves unset (target null, negative zoom, tilt or bearing) keep their value. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(
                    position.target != null ? position.target : now.target,
                    position.zoom >= 0 ? position.zoom : now.zoom,
                    position.tilt >= 0 ? position.tilt : now.tilt,
                    position.bearing >= 0 ? position.bearing : now.bearing,
                    position.padding != null ? position.padding : now.padding);
        };
    }

    public static CameraUpdate bearingTo(double bearing) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).bearing(bearing).build();
    }

    /** Centres the bounds with bearing and tilt 0, at the largest zoom that fits them inside padding px. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            CameraPosition now = map.getCameraPosition();
            double ratio = map.getProjection().getPixelRatio();
            double x1 = Projection.mercatorX(bounds.longitudeWest), x2 = Projection.mercatorX(bounds.longitudeEast);
            double y1 = Projection.mercatorY(bounds.latitudeNorth), y2 = Projection.mercatorY(bounds.latitudeSouth);
            LatLng center = new LatLng(Projection.latitudeOf((y1 + y2) / 2), Projection.longitudeOf((x1 + x2) / 2));
            double width = map.getWidth() - 2.0 * padding, height = map.getHeight() - 2.0 * padding;
            double zoom = now.zoom;
            if (width > 0 && height > 0) {
                double spanX = (x2 - x1) * Projection.TILE_SIZE * ratio, spanY = (y2 - y1) * Projection.TILE_SIZE * ratio;
                double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE, spanY > 0 ? height / spanY : Double.MAX_VALUE);
                zoom = Math.log(scale) / Math.log(2);
            }
            zoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), zoom));
            return new CameraPosition(center, zoom, 0, 0, now.padding);
        };
    }
}
