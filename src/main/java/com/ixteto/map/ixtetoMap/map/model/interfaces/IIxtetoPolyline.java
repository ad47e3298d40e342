/*
 * Declares the operations on a map polyline: removing it, its point list, and its line color,
 * pattern, width, join, gap width, offset, blur and opacity. Color has both int and String forms,
 * and the numeric styles are boxed Float values.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.List;

/**
 * Polyline
 */
public interface IIxtetoPolyline {

    void remove(IxtetoMapType mapType);

    List<IxtetoLatLng> getLatLngs(IxtetoMapType mapType);
    /**
     * The point list is written through setLatLngList but read through getLatLngs, and both carry
     * a flat List of IxtetoLatLng.
     */
    void setLatLngList(IxtetoMapType mapType, List<IxtetoLatLng> latLng);

    String getLineColor(IxtetoMapType mapType);
    int getLineColorAsInt(IxtetoMapType mapType);
    void setLineColor(IxtetoMapType mapType, int lineColor);
    void setLineColor(IxtetoMapType mapType, String lineColor);

    String getLinePattern(IxtetoMapType mapType);
    void setLinePattern(IxtetoMapType mapType, String linePattern);

    Float getLineWidth(IxtetoMapType mapType);
    void setLineWidth(IxtetoMapType mapType, Float lineWidth);

    /**
     * Line join and line pattern are plain Strings, so the type does not restrict which values can
     * be passed.
     */
    String getLineJoin(IxtetoMapType mapType);
    void setLineJoin(IxtetoMapType mapType, String lineJoin);

    Float getLineGapWidth(IxtetoMapType mapType);
    void setLineGapWidth(IxtetoMapType mapType, Float lineGapWidth);

    Float getLineOffset(IxtetoMapType mapType);
    void setLineOffset(IxtetoMapType mapType, Float lineOffset);

    Float getLineBlur(IxtetoMapType mapType);
    void setLineBlur(IxtetoMapType mapType, Float lineBlur);

    Float getLineOpacity(IxtetoMapType mapType);
    void setLineOpacity(IxtetoMapType mapType, Float fillOpacity);
}
