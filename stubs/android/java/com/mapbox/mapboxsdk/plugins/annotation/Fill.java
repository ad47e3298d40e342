// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): a filled polygon, given as rings of positions.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;
import java.util.List;

/**
 * A setter here changes the map the manager draws from, so the change shows at the next redraw
 * even without FillManager.update, which the Mapbox plugin needs before it applies a change.
 */
public class Fill extends Annotation {

    Fill(long id, Map<String, Object> properties) {
        super(id, properties);
    }

    public List<List<LatLng>> getLatLngs() {
        return get("geometry");
    }

    public void setLatLngs(List<List<LatLng>> value) {
        set("geometry", value);
    }

    public Float getFillOpacity() {
        return get("fill-opacity");
    }

    public void setFillOpacity(Float value) {
        set("fill-opacity", value);
    }

    public String getFillColor() {
        return get("fill-color");
    }

    public int getFillColorAsInt() {
        return colorAsInt("fill-color");
    }

    public void setFillColor(String value) {
        set("fill-color", value);
    }

    public void setFillColor(int color) {
        set("fill-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public String getFillOutlineColor() {
        return get("fill-outline-color");
    }

    public int getFillOutlineColorAsInt() {
        return colorAsInt("fill-outline-color");
    }

    public void setFillOutlineColor(String value) {
        set("fill-outline-color", value);
    }

    public void setFillOutlineColor(int color) {
        set("fill-outline-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public String getFillPattern() {
        return get("fill-pattern");
    }

    public void setFillPattern(String value) {
        set("fill-pattern", value);
    }
}
