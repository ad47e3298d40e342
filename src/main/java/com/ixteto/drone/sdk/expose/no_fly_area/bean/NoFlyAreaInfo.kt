/*
 * Maps each no-fly area row to the point rows that belong to it.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.bean

import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity

data class NoFlyAreaInfo(val noFlyAreaInfo: Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>)
