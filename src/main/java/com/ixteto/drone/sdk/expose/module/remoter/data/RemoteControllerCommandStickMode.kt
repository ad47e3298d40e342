/*
 * Maps stick-mode codes to constants; find scans the values in order and returns the first match,
 * so find(2) is JAPAN and find(7) is UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RemoteControllerCommandStickMode(val value: Int) {
    USA(0x00),
    CHINA(0x01),
    JAPAN(0x02),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): RemoteControllerCommandStickMode {
            RemoteControllerCommandStickMode.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
