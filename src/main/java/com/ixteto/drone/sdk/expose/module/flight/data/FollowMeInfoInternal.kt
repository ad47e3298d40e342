/*
 * Holds a follow-me status code and a boot-time stamp, read by Gson from the "Status" and
 * "TimeBootMs" keys.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

class FollowMeInfoInternal {

    @SerializedName("Status")
    var status: Int = 0

    @SerializedName("TimeBootMs")
    var timeBootMs: Int = 0

    override fun toString(): String {
        return "TimeBootMs:$timeBootMs Status:$status"
    }
}
