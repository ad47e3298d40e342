// Stand-in for the AMap (Gaode) Android SDK's PolylineOptions (part of the AMap stand-in).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    public enum LineCapType { LineCapButt, LineCapSquare, LineCapArrow, LineCapRound }

    public enum LineJoinType { LineJoinBevel, LineJoinMiter, LineJoinRound }

    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    int color = 0xFF000000;
    /**
     * This value, like transparency, cap, join and dotted style, never reaches Polyline here,
     * which keeps only points, color and width.
     */
    float zIndex;
    float transparency = 1f;
    LineCapType lineCapType = LineCapType.LineCapButt;
    LineJoinType lineJoinType = LineJoinType.LineJoinBevel;
    boolean dottedLine;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        lineCapType = type;
        return this;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        lineJoinType = type;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        dottedLine = dotted;
        return this;
    }
}
