// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the lines of one map, drawn as strokes.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class LineManager extends AnnotationManager<Line, LineOptions> {

    public LineManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
    }

    @Override
    void draw(Canvas canvas, Line line, Paint paint) {
        if (line.getLatLngs() == null || line.getLatLngs().size() < 2) return;
        Path path = new Path();
        trace(path, line.getLatLngs());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(line.getLineWidth(), 1));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color(line, "line-color", "line-opacity"));
        canvas.drawPath(path, paint);
    }
}
