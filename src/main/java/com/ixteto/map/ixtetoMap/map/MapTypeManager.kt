/*
 * Maps an integer to IxtetoMapType; every value, 0 included, yields GAODE.
 */
package com.ixteto.map.ixtetoMap.map

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType

class MapTypeManager {
    companion object {
        fun getMapType(mapType: Int): IxtetoMapType {
            return when (mapType) {
                0 -> IxtetoMapType.GAODE
                else -> IxtetoMapType.GAODE
            }
        }
    }
}
