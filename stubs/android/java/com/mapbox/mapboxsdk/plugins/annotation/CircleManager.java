// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the circles of one map, drawn as discs.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * This stub never draws circle-blur and ignores the style argument; the Mapbox plugin blurs edges
 * and adds its source and layer to that style.
 */
public class CircleManager extends AnnotationManager<Circle, CircleOptions> {

    public CircleManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
    }

    @Override
    void draw(Canvas canvas, Circle circle, Paint paint) {
        if (circle.getLatLng() == null) return;
        PointF p = screen(circle.getLatLng());
        float radius = dp(circle.getCircleRadius(), 5);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(circle, "circle-color", "circle-opacity"));
        canvas.drawCircle(p.x, p.y, radius, paint);
        float stroke = dp(circle.getCircleStrokeWidth(), 0);
        if (stroke <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(color(circle, "circle-stroke-color", "circle-stroke-opacity"));
        canvas.drawCircle(p.x, p.y, radius + stroke / 2, paint);
    }
}
