/*
 * Maps gimbal roll-direction strings to enum constants.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class GimbalRollingDirectionEnum(val value: String) {
    ANTICLOCKWISE("Anticlockwise"),
    CLOCKWISE("Clockwise");

    companion object {
        /**
         * Any unmatched string, including a case variant such as "clockwise", falls back to
         * ANTICLOCKWISE instead of failing.
         */
        fun find(value: String): GimbalRollingDirectionEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return ANTICLOCKWISE
        }
    }
}
