package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/** Orbit (hot point) report of the flight controller. */
class HotPointInfoInternal {
    @SerializedName("Status")
    var status: Int = 0

    override fun toString(): String {
        return "Status:$status"
    }
}
