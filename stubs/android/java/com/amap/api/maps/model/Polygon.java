// Stand-in for the AMap (Gaode) Android SDK's Polygon (part of the AMap stand-in): a polygon the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon extends Overlay {

    private List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public Polygon(PolygonOptions options, Collection<Object> owner) {
        super("Polygon", owner);
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; }
    /**
     * This stub has no setStrokeWidth, unlike AMap's Polygon, so the width stays as the options
     * gave it.
     */
    public float getStrokeWidth() { return strokeWidth; }
}
