/*
 * Holds a marker's position and float z-index in two mutable fields, each read and written through
 * a plain getter and setter with no checks.
 */
package com.ixteto.map.ixtetoMap.map.model.mapbox;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

/**
 * Mirrors IIxtetoMarkerOptions without declaring it.
 */
public class IxtetoMapboxMarkerOptions {

    private IxtetoLatLng latLng;
    /**
     * zIndex starts at 0.0f and latLng at null until their setters are called.
     */
    private float zIndex;

    public float getzIndex() {
        return zIndex;
    }

    public void setzIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public IxtetoLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(IxtetoLatLng latLng) {
        this.latLng = latLng;
    }
}
