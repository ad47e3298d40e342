// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): a line through a list of positions.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;
import java.util.List;

public class Line extends Annotation {

    Line(long id, Map<String, Object> properties) {
        super(id, properties);
    }

    public List<LatLng> getLatLngs() {
        return get("geometry");
    }

    public void setLatLngs(List<LatLng> value) {
        set("geometry", value);
    }

    public String getLineJoin() {
        return get("line-join");
    }

    /**
     * Stored only: the line manager always strokes with round joins, unlike Mapbox, where this
     * picks bevel, round or miter.
     */
    public void setLineJoin(String value) {
        set("line-join", value);
    }

    public Float getLineOpacity() {
        return get("line-opacity");
    }

    public void setLineOpacity(Float value) {
        set("line-opacity", value);
    }

    public String getLineColor() {
        return get("line-color");
    }

    public int getLineColorAsInt() {
        return colorAsInt("line-color");
    }

    public void setLineColor(String value) {
        set("line-color", value);
    }

    public void setLineColor(int color) {
        set("line-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public Float getLineWidth() {
        return get("line-width");
    }

    public void setLineWidth(Float value) {
        set("line-width", value);
    }

    public Float getLineGapWidth() {
        return get("line-gap-width");
    }

    /**
     * Gap width, offset, blur and pattern are stored but never drawn, unlike Mapbox.
     */
    public void setLineGapWidth(Float value) {
        set("line-gap-width", value);
    }

    public Float getLineOffset() {
        return get("line-offset");
    }

    public void setLineOffset(Float value) {
        set("line-offset", value);
    }

    public Float getLineBlur() {
        return get("line-blur");
    }

    public void setLineBlur(Float value) {
        set("line-blur", value);
    }

    public String getLinePattern() {
        return get("line-pattern");
    }

    public void setLinePattern(String value) {
        set("line-pattern", value);
    }
}
