// Stand-in for the Mapbox Maps SDK (part of the map renderer stand-in): told when a MapView's map exists.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
