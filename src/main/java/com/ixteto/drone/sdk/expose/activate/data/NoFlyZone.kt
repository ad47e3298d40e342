/*
 * One no-fly-zone shape: a dot_type code plus its ordered list of points.
 */
package com.ixteto.drone.sdk.expose.activate.data

data class NoFlyZone(
    val dot_type: Int,
    val locations: List<NoFlyZonePoint>)
