package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/** RTK state report of the flight controller. */
class RtkIntenal {
    @SerializedName("FixType")
    var fixType: Int = 0

    override fun toString(): String {
        return "FixType:$fixType"
    }
}
