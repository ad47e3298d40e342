/*
 * Lists exposure compensation steps from -3 to +3 in thirds, each with a float value and a display
 * tag that toString returns.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 曝光补偿
 */
enum class EvEnum(val value: Float, val tag: String) {
    MINUS_3(-3f, "-3.0"),
    MINUS_2_7(-2.7f, "-2.7"),
    MINUS_2_3(-2.3f, "-2.3"),
    MINUS_2(-2f, "-2.0"),
    MINUS_1_7(-1.7f, "-1.7"),
    MINUS_1_3(-1.3f, "-1.3"),
    MINUS_1(-1f, "-1.0"),
    MINUS_0_7(-0.7f, "-0.7"),
    MINUS_0_3(-0.3f, "-0.3"),
    ZERO(0f, "+-0"),
    POSITIVE_0_3(0.3f, "+0.3"),
    POSITIVE_0_7(0.7f, "+0.7"),
    POSITIVE_1(1f, "+1.0"),
    POSITIVE_1_3(1.3f, "+1.3"),
    POSITIVE_1_7(1.7f, "+1.7"),
    POSITIVE_2(2 * 1f, "+2.0"),
    POSITIVE_2_3(2.3f, "+2.3"),
    POSITIVE_2_7(2.7f, "+2.7"),
    POSITIVE_3(3f, "+3.0");

    /**
     * Shows the tag, so ZERO prints as "+-0".
     */
    override fun toString(): String {
        return tag
    }

    companion object {

        /**
         * Uses exact float equality, so any value that is not one of the listed steps, for example
         * 0.5f, returns ZERO.
         */
        fun find(value: Float): EvEnum {
            for (ev in values()) {
                if (ev.value == value) {
                    return ev
                }
            }
            return ZERO
        }
    }
}
