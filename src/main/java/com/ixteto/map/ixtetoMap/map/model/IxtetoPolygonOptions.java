/*
 * Collects polygon settings through chainable with* methods and keeps the points in two forms: one
 * flat ring and a list of rings. Fill and outline colors start at int 0, opacity and pattern at
 * null, stroke width at 10.0f and z-index at 0. Z-index and stroke width use plain setters that
 * return nothing, so they cannot be chained.
 */
package com.ixteto.map.ixtetoMap.map.model;

import android.graphics.Color;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class IxtetoPolygonOptions {

    private Float fillOpacity;
    private int fillColor;
    private int fillOutlineColor;
    private String fillPattern;

    private final List<IxtetoLatLng> mLatLngList = new ArrayList<>();
    private final List<List<IxtetoLatLng>> mLatLngDoubleList = new ArrayList<>();

    private boolean isDraggable;
    private float zIndex = 0.0f;
    private float strokeWidth = 10.0f;


    public IxtetoPolygonOptions withFillOpacity(Float opacity){
        this.fillOpacity = opacity;
        return this;
    }

    public Float getFillOpacity(){
        return this.fillOpacity;
    }

    public IxtetoPolygonOptions withFillColor(int color){
        this.fillColor = color;
        return this;
    }

    public IxtetoPolygonOptions withFillColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
        // leaving the previous color in place.
        this.fillColor = Color.parseColor(color);
        return this;
    }

    public int getFillColor(){
        return this.fillColor;
    }

    public IxtetoPolygonOptions withFillOutlineColor(int color){
        this.fillOutlineColor = color;
        return this;
    }

    public IxtetoPolygonOptions withFillOutlineColor(String color){
        this.fillOutlineColor = Color.parseColor(color);
        return this;
    }

    public int getFillOutlineColorAsInt(){
        return this.fillOutlineColor;
    }

    public String getFillOutlineColor(){
        // ColorUtils.colorToRgbaString rebuilds the string from the stored int on each call.
        return ColorUtils.colorToRgbaString(this.fillOutlineColor);
    }

    public IxtetoPolygonOptions withFillPattern(String pattern){
        this.fillPattern = pattern;
        return this;
    }

    public String getFillPattern(){
        return this.fillPattern;
    }

    /**
     * Replaces only the ring list and stores the caller's inner lists by reference. mLatLngList
     * keeps any points from an earlier withLatLngs, so getLatLngs can disagree with getLatLngList.
     */
    public IxtetoPolygonOptions withLatLngList(List<List<IxtetoLatLng>> latLngs) {
        mLatLngDoubleList.clear();
        mLatLngDoubleList.addAll(latLngs);
        return this;
    }

    /**
     * The flat list itself becomes the only ring, so a later withLatLngs refills that same ring in
     * place. For example, 4 points give getLatLngList 1 ring of 4.
     */
    public IxtetoPolygonOptions withLatLngs(List<IxtetoLatLng> latLngs) {
        mLatLngList.clear();
        mLatLngList.addAll(latLngs);
        mLatLngDoubleList.clear();
        mLatLngDoubleList.add(mLatLngList);
        return this;
    }

    /**
     * Both point getters hand out the internal lists, so changes made by the caller alter these
     * options directly.
     */
    public List<List<IxtetoLatLng>> getLatLngList(){
        return this.mLatLngDoubleList;
    }

    public List<IxtetoLatLng> getLatLngs() {
        return mLatLngList;
    }

    public boolean getDraggable() {
        return isDraggable;
    }

    public IxtetoPolygonOptions withDraggable(boolean isDraggable) {
        this.isDraggable = isDraggable;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}
