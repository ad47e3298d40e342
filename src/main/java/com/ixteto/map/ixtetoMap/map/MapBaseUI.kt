/*
 * Declares the six map operations an implementation must provide: home and drone markers, drone
 * yaw, map style (with an optional style-cache flag) and centering by LocationInCenterType.
 */
package com.ixteto.map.ixtetoMap.map

import com.ixteto.map.ixtetoMap.map.enums.LocationInCenterType
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng

interface MapBaseUI {

    fun updateHomeMarker(homeLocation: IxtetoLatLng?)

    fun updateDroneMarker(droneLocation: IxtetoLatLng?, isAddLine: Boolean)

    fun updateDroneYaw(yaw: Double, isCompassEnable: Boolean)

    fun changeMapStyle(mapstyle: Int)

    fun changeMapStyle(mapstyle: Int, needCacheStyle: Boolean)

    fun locationInCenter(type: LocationInCenterType?)

}
