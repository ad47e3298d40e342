package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/**
 * Main battery report: capacities in mAh, voltage in V, current in A, temperature in °C,
 * residual flight time in seconds. `Status` is a bit field of warnings.
 */
class BatteryInternal {
    @SerializedName("Capacity")
    var capacity: Float = 0f

    @SerializedName("FullCapacity")
    var fullCapacity: Float = 0f

    @SerializedName("DesignedCapacity")
    var designedCapacity: Float = 0f

    @SerializedName("Voltage")
    var voltage: Float = 0f

    @SerializedName("Current")
    var current: Float = 0f

    @SerializedName("VoltageCell")
    var voltageCell: IntArray? = null

    @SerializedName("CellNumber")
    var cellNumber: Int = 0

    @SerializedName("Temperature")
    var temperature: Float = 0f

    @SerializedName("RemainPercent")
    var rsocRemainPercent: Int = 0

    @SerializedName("ResidualTime")
    var residualTime: Int = 0

    @SerializedName("LoopTimes")
    var loopTimes: Int = 0

    @SerializedName("Error")
    var error: Int = 0

    /** Bit 0 over temperature for discharge, 1 under temperature for discharge, 2 critically under
     * temperature for discharge, 3 critically over temperature for charge, 4 cell voltages apart. */
    @SerializedName("Status")
    var status: Int = 0

    val isOverTemperatureForDischarge: Boolean
        get() = status and 0x01 != 0

    val isUnderTemperatureForDischarge: Boolean
        get() = status and 0x02 != 0

    val isUnderTemperatureForDischarge2: Boolean
        get() = status and 0x04 != 0

    val isOverTemperatureForCharge2: Boolean
        get() = status and 0x08 != 0

    val isCellVoltageExceptional: Boolean
        get() = status and 0x10 != 0

    override fun toString(): String {
        return "Capacity:$capacity Voltage:$voltage Current:$current Percent:$rsocRemainPercent " +
                "Temperature:$temperature ResidualTime:$residualTime Status:$status"
    }
}
