// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the fills of one map, drawn as filled polygons.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.List;

/**
 * This stub never draws fill-pattern and ignores the style argument; the Mapbox plugin paints the
 * pattern image and adds its source and layer to that style.
 */
public class FillManager extends AnnotationManager<Fill, FillOptions> {

    public FillManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        super(mapView, mapboxMap, style);
    }

    @Override
    void draw(Canvas canvas, Fill fill, Paint paint) {
        if (fill.getLatLngs() == null) return;
        Path path = new Path();
        for (List<LatLng> ring : fill.getLatLngs()) {
            trace(path, ring);
            path.close();
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(fill, "fill-color", "fill-opacity"));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f, 1));
        paint.setColor(color(fill, fill.getFillOutlineColor() == null ? "fill-color" : "fill-outline-color", "fill-opacity"));
        canvas.drawPath(path, paint);
    }
}
