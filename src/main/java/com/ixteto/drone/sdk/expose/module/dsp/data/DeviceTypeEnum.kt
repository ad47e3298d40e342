/*
 * Binding device type codes; find scans the constants and returns UNKNOWN (-1) for any value other
 * than 0 or 1.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class DeviceTypeEnum(val value: Int) {

    COMMON(0x00),
    RELAY(0x01),
    UNKNOWN(-0x01);

    companion object {
        fun find(value: Int): DeviceTypeEnum {
            for (item in DeviceTypeEnum.values()) {
                if (item.value == value) {
                    return item
                }
            }
            return UNKNOWN
        }
    }
}
