// Stand-in for the AMap (Gaode) Android SDK's Polyline (part of the AMap stand-in): a line the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline extends Overlay {

    private List<LatLng> points;
    private int color;
    private float width;

    public Polyline(PolylineOptions options, Collection<Object> owner) {
        super("Polyline", owner);
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
}
