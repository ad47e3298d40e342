/*
 * Receives each converted fix that MapBoxLocation delivers from its continuous updates.
 */
package com.ixteto.map.ixtetoMap.location

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng

interface OnLocationChangeListener {
    fun onLocationChange(latLng: IxtetoLatLng)
}
