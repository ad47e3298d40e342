/*
 * Declares an empty Mapbox polyline class with no fields or methods.
 */
package com.ixteto.map.ixtetoMap.map.model.mapbox;

public class IxtetoMapboxPolyline {

}
