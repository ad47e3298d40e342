/*
 * Keeps a centre, a radius and an optional polyline. update redraws that polyline as a circle
 * around the centre for the given map type. The setters only store values, so nothing changes on
 * the map until update is called.
 */
package com.ixteto.map.ixtetoMap.map.model;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.util.IxtetoMapCalculateUtils;

import java.util.List;

public class IxtetoFixedRadiusCircle {
    private IxtetoPolyLine ixtetoPolyLine;
    private double radius;
    private IxtetoLatLng latLng;

    public IxtetoPolyLine getIxtetoPolyLine() {
        return ixtetoPolyLine;
    }

    public double getRadius() {
        return radius;
    }


    public IxtetoLatLng getLatLng() {
        return latLng;
    }

    public void setIxtetoPolyLine(IxtetoPolyLine ixtetoPolyLine) {
        this.ixtetoPolyLine = ixtetoPolyLine;
    }


    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setLatLng(IxtetoLatLng latLng) {
        this.latLng = latLng;
    }

    public void update(IxtetoMapType mapType) {
        // The radius is divided by 1000 before use, so a stored 2500 is passed as 2.5. The points
        // are built before the null check, so with no polyline set the call has no visible effect.
        List<IxtetoLatLng> list = IxtetoMapCalculateUtils.generateCirclePolyline(latLng, radius / 1000, 100);
        if (null != ixtetoPolyLine) {
            ixtetoPolyLine.setLatLngList(mapType, list);
        }
    }
}
