package com.ixteto.drone.sdk.expose.module.flight.data

/** Orbit report of the vision system: radius and height in metres, speed in m/s. */
class ReportOrbitInfo {
    var radius = 0f
    var height = 0f
    var speed = 0f
    var status = 0

    override fun toString(): String {
        return "radius:$radius height:$height speed:$speed status:$status"
    }
}
