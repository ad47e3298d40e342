package com.ixteto.map.ixtetoMap.map.model.interfaces;

/**
 * the latlng bounds that are visible in the map
 */
public class IIxtetoVisibleRegion {
}
