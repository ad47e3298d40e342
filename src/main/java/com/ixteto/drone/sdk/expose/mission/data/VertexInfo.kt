/*
 * Mutable vertex record of integer id and coordinates, all starting at zero.
 */
package com.ixteto.drone.sdk.expose.mission.data

class VertexInfo {

    /**
     * 航点id
     */
    var id = 0

    var latitude = 0

    var longitude = 0

    var altitude = 0
}
