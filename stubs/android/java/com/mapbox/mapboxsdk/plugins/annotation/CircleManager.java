// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the circles of one map.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class CircleManager extends AnnotationManager<Circle, CircleOptions> {

    public CircleManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
    }
}
