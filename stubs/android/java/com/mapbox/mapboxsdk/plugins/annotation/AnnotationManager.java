// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the annotations of one
// kind on one map, by id. The plain renderer draws none of them; the manager keeps what the app reads back.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AnnotationManager<T extends Annotation, O extends Options<T>> {

    final MapView mapView;
    final MapboxMap mapboxMap;
    final Map<Long, T> annotations = new LinkedHashMap<>();
    private long nextId;

    AnnotationManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public T create(O options) {
        T annotation = options.build(nextId++);
        annotations.put(annotation.getId(), annotation);
        mapView.invalidate();
        return annotation;
    }

    /** Takes the annotation's changed properties; one this manager no longer holds stays off the map. */
    public void update(T annotation) {
        if (annotations.containsKey(annotation.getId())) {
            annotations.put(annotation.getId(), annotation);
            mapView.invalidate();
        }
    }

    public void delete(T annotation) {
        annotations.remove(annotation.getId());
        mapView.invalidate();
    }

    public void deleteAll() {
        annotations.clear();
        mapView.invalidate();
    }

    List<T> list() {
        return new ArrayList<>(annotations.values());
    }
}
