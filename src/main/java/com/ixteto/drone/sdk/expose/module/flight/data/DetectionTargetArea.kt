package com.ixteto.drone.sdk.expose.module.flight.data

/**
 * One target box the vision system detected: position and size as fractions of the frame, the
 * target type (TargetType value) and its tracking status.
 */
class DetectionTargetArea {
    var objId = 0
    var startX = 0f
    var startY = 0f
    var width = 0f
    var height = 0f
    var targetType = 0
    var status = 0

    override fun toString(): String {
        return "objId:$objId start:$startX,$startY size:$width,$height type:$targetType status:$status"
    }
}
