/*
 * Picks the map view for a map type. MAPBOX gives IxtetoMapboxView, GAODE gives IxtetoAMapView,
 * and every other value falls back to IxtetoMapboxView.
 */
package com.ixteto.map.ixtetoMap.mapView

import android.content.Context
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType

class IxtetoMapViewFactory {
    companion object {
        fun getMapView(context: Context, mapType: IxtetoMapType): IIxtetoMapView {
            return when (mapType) {
                IxtetoMapType.MAPBOX -> {
                    IxtetoMapboxView(context)
                }

                IxtetoMapType.GAODE -> {
                    IxtetoAMapView(context)
                }
                else -> {
                     IxtetoMapboxView(context)
                }
            }
        }
    }
}
