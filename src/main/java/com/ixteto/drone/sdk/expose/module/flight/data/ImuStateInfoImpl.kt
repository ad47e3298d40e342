package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/** IMU state report of the flight controller. */
class ImuStateInfoImpl {
    @SerializedName("Status")
    var status: Int = 0

    override fun toString(): String {
        return "Status:$status"
    }
}
