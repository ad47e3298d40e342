/*
 * Declares a marker options contract: a position and a float z-index, each with a getter and a
 * setter.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

public interface IIxtetoMarkerOptions {
    IxtetoLatLng getLatLng();
    void setLatLng(IxtetoLatLng ixtetoLatLng);

    float getzIndex();
    void setzIndex(float zIndex);
}
