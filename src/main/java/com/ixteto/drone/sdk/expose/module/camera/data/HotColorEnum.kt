/*
 * Maps thermal palette string codes to enum constants, with UNKNOWN as the catch-all.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class HotColorEnum(val value: String) {
    WHITE_HOT("WhiteHot"),
    BLACK_HOT("BlackHot"),
    RAIN_BOW("RainBow"),
    RAING_HC("RaingHC"),
    IRON_BOW("IronBow"),
    LAVA("Lava"),
    ARCTIC("Arctic"),
    GLOW_BOW("GlowBow"),
    GRADED_FIRE("GradedFire"),
    HOT_TEST("HotTest"),
    DOUBLE_RAINBOW("DoubleRainbow"),
    COLOR_WHEEL("ColorWheel"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Uses an exact, case-sensitive match. "Unknown" falls through to UNKNOWN, and "unknown"
         * also returns UNKNOWN because it is that constant's own code.
         */
        fun find(value: String): HotColorEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return UNKNOWN
        }
    }
}
