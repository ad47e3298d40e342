/*
 * Collects circle settings through chained with* calls and returns them through getters. Colors
 * are stored as ints: the string setters parse with Color.parseColor, and the string getters
 * format the int back with ColorUtils, so each color can be read in either form however it was
 * set. The center is a single final IxtetoLatLng that withLatLng overwrites field by field and
 * getLatLng returns directly.
 */
package com.ixteto.map.ixtetoMap.map.model;

import android.graphics.Color;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.ColorUtils;

public class IxtetoCircleOptions {
    /**
     * The Float settings stay null until set, so callers reading them must handle null.
     */
    private Float circleRadius;
    /**
     * The int colors are 0 when never set.
     */
    private int circleColor;
    private Float circleBlur;
    private Float circleOpacity;
    private Float circleStrokeWidth;
    private int circleStrokeColor;
    private Float circleStrokeOpacity;
    /**
     * Never replaced. getLatLng returns this same instance, so a caller who changes it changes
     * these options.
     */
    private final IxtetoLatLng centerLatlng = new IxtetoLatLng();
    private boolean isDraggable;
    private float zIndex;

    public IxtetoCircleOptions() {
    }

    public IxtetoCircleOptions withCircleRadius(Float circleRadius) {
        this.circleRadius = circleRadius;
        return this;
    }

    public Float getCircleRadius() {
        return this.circleRadius;
    }

    public IxtetoCircleOptions withCircleColor(int circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public IxtetoCircleOptions withCircleColor(String circleColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // previous color then stays in place.
        this.circleColor = Color.parseColor(circleColor);
        return this;
    }

    public int getCircleColorAsInt() {
        return this.circleColor;
    }

    public String getCircleColor() {
        // Formats the stored int, so an unset color gives the string for 0.
        return ColorUtils.colorToRgbaString(this.circleColor);
    }

    public IxtetoCircleOptions withCircleBlur(Float blur) {
        this.circleBlur = blur;
        return this;
    }

    public Float getCircleBlur() {
        return this.circleBlur;
    }

    public IxtetoCircleOptions withCircleOpacity(Float opacity) {
        this.circleOpacity = opacity;
        return this;
    }

    public Float getCircleOpacity() {
        return this.circleOpacity;
    }

    public IxtetoCircleOptions withCircleStrokeWidth(Float strokeWidth) {
        this.circleStrokeWidth = strokeWidth;
        return this;
    }

    public Float getCircleStrokeWidth() {
        return this.circleStrokeWidth;
    }

    public IxtetoCircleOptions withCircleStrokeColor(int circleStrokeColor) {
        this.circleStrokeColor = circleStrokeColor;
        return this;
    }

    public int getCircleStrokeColorAsInt() {
        return this.circleStrokeColor;
    }

    public IxtetoCircleOptions withCircleStrokeColor(String circleStrokeColor) {
        // Parsed the same way as the fill color, so a bad string throws and keeps the old value.
        this.circleStrokeColor = Color.parseColor(circleStrokeColor);
        return this;
    }

    public String getCircleStrokeColor() {
        return ColorUtils.colorToRgbaString(this.circleStrokeColor);
    }

    public IxtetoCircleOptions withCircleStrokeOpacity(Float strokeOpacity) {
        this.circleStrokeOpacity = strokeOpacity;
        return this;
    }

    public Float getCircleStrokeOpacity() {
        return this.circleStrokeOpacity;
    }

    /**
     * ixtetoLatlng must be non-null, and only its latitude and longitude are copied.
     */
    public IxtetoCircleOptions withLatLng(IxtetoLatLng ixtetoLatlng) {
        this.centerLatlng.setLatitude(ixtetoLatlng.getLatitude());
        this.centerLatlng.setLongitude(ixtetoLatlng.getLongitude());
        return this;
    }

    public IxtetoLatLng getLatLng() {
        return this.centerLatlng;
    }

    /**
     * False until withDraggable(true) is called.
     */
    public boolean getDraggable() {
        return this.isDraggable;
    }

    public IxtetoCircleOptions withDraggable(boolean draggable) {
        this.isDraggable = draggable;
        return this;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    /**
     * Defaults to 0. Unlike the with* methods, this setter returns nothing and cannot be chained.
     */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
