/*
 * Holds a batch of detection target areas with counters, an object id, a timestamp and the frame
 * resolution. Only the two resolution fields use explicit JSON key names.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

class GoalCheckArea {

    var total = 0

    var count = 0

    var objId = 0

    var timestamp: Long = 0

    /**
     * JvmName renames this getter so it does not clash on the JVM with the getArealist function
     * below.
     */
    @get:JvmName("arealist")
    var arealist: MutableList<DetectionTargetArea>? = null

    fun getArealist() = arealist

    @SerializedName("resolution_width")
    var resolutionWidth : Int = 0
    @SerializedName("resolution_height")
    var resolutionHeight : Int = 0

    override fun toString(): String {
        return "total:$total count:$count timestamp:$timestamp arealist:$arealist"
    }
    companion object{
        @Transient
        val invalidType: Int = 99
    }
}
