package com.ixteto.drone.sdk.expose.module.battery.data

/**
 * The capitalised names stay as they are because the ack params are parsed into this class by
 * field name.
 */
data class BatteryInfo(
    var Version: String,
    var LoopTimes: Int,
    var DischargeDays: Int,
    var MaxVoltage: Int,
    var MinVoltage: Int,
    var Ack: Int
) {
    override fun toString(): String {
        return "BatteryInfo(Version='$Version', LoopTimes=$LoopTimes, DischargeDays=$DischargeDays, MaxVoltage=$MaxVoltage, MinVoltage=$MinVoltage, Ack=$Ack)"
    }
}
