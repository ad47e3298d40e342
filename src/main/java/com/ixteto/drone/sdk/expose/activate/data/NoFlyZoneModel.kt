/*
 * Named no-fly zone, located by continent, country and city, with its type and shapes.
 */
package com.ixteto.drone.sdk.expose.activate.data

data class NoFlyZoneModel(
    val continent: String,
    val country: String,
    val city: String,
    val nfz_name: String,
    val nfz_type: String,
    val nfz_dots: List<NoFlyZone>
)
