/*
 * Maps pairing-state codes to constants; find returns the first constant whose value matches, and
 * any other code, such as 3, gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RemoteControllerPairState(val value: Int) {
    Pairing(0x00),
    Not_Pairing(0x01),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): RemoteControllerPairState {
            RemoteControllerPairState.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
