/*
 * Enumerates joystick modes by integer code. find maps a received code to its entry and returns
 * UNKNOWN for any other value, including -1.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class VirtualJoyStickMode(val value: Int) {
    EXIT(0),
    JOYSTICK(1),
    JOYSTICK_YAW(2),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int) = when (value) {
            EXIT.value -> EXIT
            JOYSTICK.value -> JOYSTICK
            JOYSTICK_YAW.value -> JOYSTICK_YAW
            else -> UNKNOWN
        }
    }
}
