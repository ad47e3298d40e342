package com.ixteto.drone.sdk.expose.module.flight.data

/** Viewpoint-flight report of the vision system. */
class ViewpointInfo {
    var status = 0

    override fun toString(): String {
        return "status:$status"
    }
}
