package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/** Progress of the IMU calibration: the current step and its status. */
class ImuCalibrationStateInfo {
    @SerializedName("Step")
    var step: Int = 0

    @SerializedName("Status")
    var status: Int = 0

    override fun toString(): String {
        return "Step:$step Status:$status"
    }
}
