// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): a circle of a radius in pixels around a position.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;

/**
 * A setter here changes the map the manager draws from, so the change shows at the next redraw
 * even without CircleManager.update, which the Mapbox plugin needs before it applies a change.
 */
public class Circle extends Annotation {

    Circle(long id, Map<String, Object> properties) {
        super(id, properties);
    }

    public LatLng getLatLng() {
        return get("geometry");
    }

    public void setLatLng(LatLng value) {
        set("geometry", value);
    }

    public Float getCircleRadius() {
        return get("circle-radius");
    }

    public void setCircleRadius(Float value) {
        set("circle-radius", value);
    }

    public String getCircleColor() {
        return get("circle-color");
    }

    public int getCircleColorAsInt() {
        return colorAsInt("circle-color");
    }

    public void setCircleColor(String value) {
        set("circle-color", value);
    }

    public void setCircleColor(int color) {
        set("circle-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public Float getCircleBlur() {
        return get("circle-blur");
    }

    public void setCircleBlur(Float value) {
        set("circle-blur", value);
    }

    public Float getCircleOpacity() {
        return get("circle-opacity");
    }

    public void setCircleOpacity(Float value) {
        set("circle-opacity", value);
    }

    public Float getCircleStrokeWidth() {
        return get("circle-stroke-width");
    }

    public void setCircleStrokeWidth(Float value) {
        set("circle-stroke-width", value);
    }

    public String getCircleStrokeColor() {
        return get("circle-stroke-color");
    }

    public int getCircleStrokeColorAsInt() {
        return colorAsInt("circle-stroke-color");
    }

    public void setCircleStrokeColor(String value) {
        set("circle-stroke-color", value);
    }

    public void setCircleStrokeColor(int color) {
        set("circle-stroke-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public Float getCircleStrokeOpacity() {
        return get("circle-stroke-opacity");
    }

    public void setCircleStrokeOpacity(Float value) {
        set("circle-stroke-opacity", value);
    }
}
