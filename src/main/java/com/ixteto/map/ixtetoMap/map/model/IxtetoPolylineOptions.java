/*
 * Holds polyline settings that are set through chainable with* methods and read back by getters.
 * The boxed Float and String settings stay null until set, so a reader can tell an unset value
 * from zero. Color and z-index default to 0 and the dotted flag to false. The options own the
 * point list, which withLatLngs refills by copying.
 */
package com.ixteto.map.ixtetoMap.map.model;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.ArrayList;
import java.util.List;

public class IxtetoPolylineOptions {

    private Float lineOpacity;
    private String lineJoin;
    private int lineColor;
    private Float lineWidth;
    private float zIndex;
    private Float lineGapWidth;
    private Float lineOffset;
    private Float lineBlur;
    private String linePattern;

    private final List<IxtetoLatLng> latLngList = new ArrayList<>();
    private boolean isDraggable;
    /**
     * Changed only through setDottedLine, which returns nothing, so unlike the with* methods it
     * cannot be chained.
     */
    private boolean isDottedLine = false;

    public IxtetoPolylineOptions withLineJoin(String lineJoin){
        this.lineJoin = lineJoin;
        return this;
    }

    public String getLineJoin(){
        return this.lineJoin;
    }

    public IxtetoPolylineOptions withLineOpacity(Float opacity){
        this.lineOpacity = opacity;
        return this;
    }

    public Float getLineOpacity(){
        return this.lineOpacity;
    }

    public IxtetoPolylineOptions withLineColor(int color){
        this.lineColor = color;
        return this;
    }

    public int getLineColor(){
        return this.lineColor;
    }

    public IxtetoPolylineOptions withLineWidth(Float width){
        this.lineWidth = width;
        return this;
    }

    public Float getLineWidth(){
        return this.lineWidth;
    }

    public float getZIndex(){
        return this.zIndex;
    }

    /**
     * Unlike the polygon options, z-index here has a chainable setter.
     */
    public IxtetoPolylineOptions withZIndex(float zIndex){
        this.zIndex = zIndex;
        return this;
    }

    public IxtetoPolylineOptions withLineGapWidth(Float gapWidth){
        this.lineGapWidth = gapWidth;
        return this;
    }
    public Float getLineGapWidth(){
        return this.lineGapWidth;
    }
    public IxtetoPolylineOptions withLineOffset(Float offset){
        this.lineOffset = offset;
        return this;
    }
    public Float getLineOffset(){
        return this.lineOffset;
    }
    public IxtetoPolylineOptions withLineBlur(Float blur){
        this.lineBlur = blur;
        return this;
    }
    public Float getLineBlur(){
        return this.lineBlur;
    }
    public IxtetoPolylineOptions withLinePattern(String pattern){
        this.linePattern = pattern;
        return this;
    }
    public String getLinePattern(){
        return this.linePattern;
    }

    /**
     * Clears before copying, so passing this object's own getLatLngs() result leaves it empty. A
     * null argument throws NullPointerException from addAll after the old points are already gone.
     */
    public IxtetoPolylineOptions withLatLngs(List<IxtetoLatLng> latLngs) {
        latLngList.clear();
        latLngList.addAll(latLngs);
        return this;
    }

    /**
     * Returns the live internal list, so edits by the caller change these options.
     */
    public List<IxtetoLatLng> getLatLngs() {
        return latLngList;
    }

    public boolean getDraggable() {
        return isDraggable;
    }

    public IxtetoPolylineOptions withDraggable(boolean isDraggable) {
        this.isDraggable = isDraggable;
        return this;
    }

    public boolean isDottedLine() {
        return isDottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        isDottedLine = dottedLine;
    }
}
