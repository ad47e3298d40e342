/*
 * Maps the numeric flight gear (1 smooth, 2 normal, 3 sport) to an enum whose gearStr is the
 * prefix of AllGearSettingParam names.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class GearModeEnum(val gearStr: String, val value: Int) {

    /**
     * 参数前缀
     */
    SMOOTH_GEAR("SM_", 1),
    NORMAL_GEAR("NO_", 2),
    SPORT_GEAR("SP_", 3),

    UNKNOWN("", -1);

    companion object {

        /**
         * Returns the first match by value; anything outside 1 to 3, such as 0 or 4, yields
         * UNKNOWN, as does -1 itself.
         */
        fun find(value: Int): GearModeEnum {
            for (gme in values()) {
                if (gme.value == value) {
                    return gme
                }
            }
            return UNKNOWN
        }
    }
}
