/*
 * Holds one obstacle-avoidance sample as a timestamp plus six nullable float arrays, one per
 * direction, all read-only except the front array.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

class ObstacleAvoidance {

    /**
     * Only this field carries a Gson serialized name; the direction arrays map by their property
     * names as written.
     */
    @SerializedName("TimeStamp")
    private var timeStamp: Long = 0L
    /**
     * Each array stays null until filled, so callers must null-check before reading.
     */
    private var front: FloatArray? = null
    private var rear: FloatArray? = null
    private var left: FloatArray? = null
    private var right: FloatArray? = null
    private var top: FloatArray? = null
    private var bottom: FloatArray? = null

    fun getTimeStamp() = timeStamp

    fun getFront() = front

    fun setFront(front: FloatArray?) {
        this.front = front
    }

    fun getRear() = rear

    fun getLeft() = left

    fun getRight() = right

    fun getTop() = top

    fun getBottom() = bottom

    override fun toString(): String {
        return "timeStamp:$timeStamp,front:${front},rear:$rear,left:$left,right:$right,top:$top,bottom:$bottom"
    }

}
