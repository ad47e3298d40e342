package com.ixteto.map.ixtetoMap.map.enums;

/**
 * The map engine behind an IIxtetoMapView: Mapbox, AMap (Gaode) or Google.
 */
public enum IxtetoMapType {
    MAPBOX,
    GAODE,
    GOOGLE
}
