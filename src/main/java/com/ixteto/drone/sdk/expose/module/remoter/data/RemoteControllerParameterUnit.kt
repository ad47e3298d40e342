/*
 * Maps unit codes to constants; find scans the values in order, so find(2) gives METRIC_KM_H and
 * an unlisted code gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RemoteControllerParameterUnit(val value: Int) {
    METRIC(0x00),
    IMPERIAL(0x01),
    METRIC_KM_H(0x02),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): RemoteControllerParameterUnit {
            RemoteControllerParameterUnit.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
