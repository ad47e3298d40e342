/*
 * Declares the operations on a circle drawn on a map: removing it, and reading or writing its
 * radius, fill and stroke styling, blur, opacity and center position. Fill and stroke colors can
 * each be set as an int or as a String through paired overloads, and read back in either form.
 * Blur, opacity and stroke values are boxed Float, so null fits both the arguments and the return
 * values.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

/**
 * Circle
 */
public interface IIxtetoCircle {

    /**
     * Every member takes the IxtetoMapType of the map the call applies to.
     */
    void remove(IxtetoMapType mapType);

    /**
     * Radius is read as a primitive double but written as a boxed Float, so the getter can never
     * yield null while the setter's type admits it.
     */
    double getCircleRadius(IxtetoMapType mapType);
    void setCircleRadius(IxtetoMapType mapType, Float circleRadius);

    String getCircleColor(IxtetoMapType mapType);
    int getCircleColorAsInt(IxtetoMapType mapType);
    void setCircleColor(IxtetoMapType mapType, int circleColor);
    void setCircleColor(IxtetoMapType mapType, String circleColor);

    Float getCircleBlur(IxtetoMapType mapType);
    void setCircleBlur(IxtetoMapType mapType, Float circleBlur);

    Float getCircleOpacity(IxtetoMapType mapType);
    void setCircleOpacity(IxtetoMapType mapType, Float circleOpacity);

    String getCircleStrokeColor(IxtetoMapType mapType);
    int getCircleStrokeColorAsInt(IxtetoMapType mapType);
    void setCircleStrokeColor(IxtetoMapType mapType, int circleStrokeColor);
    void setCircleStrokeColor(IxtetoMapType mapType, String circleStrokeColor);

    Float getCircleStrokeOpacity(IxtetoMapType mapType);
    void setCircleStrokeOpacity(IxtetoMapType mapType, Float circleStrokeOpacity);

    Float getCircleStrokeWidth(IxtetoMapType mapType);
    void setCircleStrokeWidth(IxtetoMapType mapType, Float circleStrokeWidth);

    IxtetoLatLng getLatLng(IxtetoMapType mapType);
    void setLatLng(IxtetoMapType mapType, IxtetoLatLng latLng);
}
