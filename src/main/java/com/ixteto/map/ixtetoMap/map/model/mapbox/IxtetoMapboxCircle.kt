/*
 * Declares an empty class with no members.
 */
package com.ixteto.map.ixtetoMap.map.model.mapbox

class IxtetoMapboxCircle
