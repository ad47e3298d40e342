/*
 * Rotation directions keyed by integer code.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class RotateDirect(val value:Int) {
    CLOCKWISE(0),

    COUNTERCLOCKWISE(1);


    companion object {
        /**
         * Unmatched codes such as 2 fall back to CLOCKWISE and cannot be told apart from code 0.
         */
        fun find(value: Int): RotateDirect {
            return when (value) {
                CLOCKWISE.value -> CLOCKWISE
                COUNTERCLOCKWISE.value -> COUNTERCLOCKWISE
                else -> CLOCKWISE
            }
        }
    }

}
