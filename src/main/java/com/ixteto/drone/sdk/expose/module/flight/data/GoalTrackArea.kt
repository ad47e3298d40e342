package com.ixteto.drone.sdk.expose.module.flight.data

/** Box of the target being tracked or orbited, as fractions of the frame. */
class GoalTrackArea {
    var objId = 0
    var startX = 0f
    var startY = 0f
    var width = 0f
    var height = 0f
    var status = 0

    override fun toString(): String {
        return "objId:$objId start:$startX,$startY size:$width,$height status:$status"
    }
}
