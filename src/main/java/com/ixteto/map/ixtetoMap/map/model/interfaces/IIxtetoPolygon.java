/*
 * Declares the operations on a map polygon: removing it, its vertex list, fill and stroke colors,
 * fill pattern and fill opacity. Fill and stroke colors can each be set and read either as an int
 * or as a String.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.List;

/**
 * polygon
 */
public interface IIxtetoPolygon {

    void remove(IxtetoMapType mapType);

    List<IxtetoLatLng> getLatLngs(IxtetoMapType mapType);
    void setLatLngs(IxtetoMapType mapType, List<IxtetoLatLng> latLng);

    /**
     * Unlike getLatLngs, this returns a list of coordinate lists, and it has no matching setter
     * here.
     */
    List<List<IxtetoLatLng>> getLatLngList(IxtetoMapType mapType);

    String getFillColor(IxtetoMapType mapType);
    int getFillColorAsInt(IxtetoMapType mapType);
    void setFillColor(IxtetoMapType mapType, int fillColor);
    void setFillColor(IxtetoMapType mapType, String fillColor);

    String getStrokeColor(IxtetoMapType mapType);
    int getStrokeColorAsInt(IxtetoMapType mapType);
    void setStrokeColor(IxtetoMapType mapType, int strokeColor);
    void setStrokeColor(IxtetoMapType mapType, String strokeColor);

    String getFillPattern(IxtetoMapType mapType);
    void setFillPattern(IxtetoMapType mapType, String fillPattern);

    Float getFillOpacity(IxtetoMapType mapType);
    void setFillOpacity(IxtetoMapType mapType, Float fillOpacity);

}
