/*
 * Buckets a radar distance reading into avoidance levels; the stored values are nominal per level,
 * not the bucket bounds that find uses.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class AvoidanceRadarValueLevel(val value: Float) {
    LEVEL0(2000f),
    LEVEL1(1500f),
    LEVEL2(600f),
    LEVEL3(300f),
    LEVEL4(10f),
    LEVEL_LIGHT_WEAK(2005f);

    companion object {

        /**
         * The ranges are: (0,300) gives LEVEL4, [300,600) LEVEL3, [600,1000) LEVEL2 and
         * [1000,1500] LEVEL1. Exactly 65534 gives LEVEL_LIGHT_WEAK. Anything else, including zero,
         * negatives, values above 1500 and NaN, gives LEVEL0. For example, 800 gives LEVEL2.
         */
        fun find(value: Float): AvoidanceRadarValueLevel {
            return if (value > 0f && value < 300f) {
                LEVEL4
            } else if (value >= 300f && value < 600f) {
                LEVEL3
            } else if (value >= 600f && value < 1000f) {
                LEVEL2
            } else if (value in 1000f..1500f) {
                LEVEL1
            } else if (value == 65534f) {
                LEVEL_LIGHT_WEAK
            } else {
                LEVEL0
            }
        }
    }
}
