// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the annotations of one
// kind on one map, by id: the manager keeps what the app reads back and draws them, as plain shapes at
// their projected positions, on a layer of the map view (sizes in dp, as the renderer takes them).
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.utils.ColorUtils;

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
        mapView.addLayer(canvas -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (T annotation : list()) draw(canvas, annotation, paint);
        });
    }

    abstract void draw(Canvas canvas, T annotation, Paint paint);

    PointF screen(LatLng position) {
        return mapboxMap.getProjection().toScreenLocation(position);
    }

    /** Adds the positions' screen points to the path as one run of lines. */
    void trace(Path path, List<LatLng> positions) {
        for (int i = 0; i < positions.size(); i++) {
            PointF p = screen(positions.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
    }

    float dp(Float value, float otherwise) {
        return (value == null ? otherwise : value) * mapView.getResources().getDisplayMetrics().density;
    }

    /** A colour property (black when unset) times its opacity property. */
    static int color(Annotation annotation, String name, String opacity) {
        String value = annotation.get(name);
        int color = value == null ? Color.BLACK : ColorUtils.rgbaToColor(value);
        Float share = annotation.get(opacity);
        return share == null ? color : (color & 0xFFFFFF) | Math.round(Color.alpha(color) * share) << 24;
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
