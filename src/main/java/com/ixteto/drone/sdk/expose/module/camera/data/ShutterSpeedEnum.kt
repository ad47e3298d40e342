/*
 * Lists shutter speed codes, with Auto and unknown as extra cases. find maps a raw code back to a
 * constant. toString and value build display text from a code, and intValue gives its whole
 * seconds.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ShutterSpeedEnum(val value: String) {
    SP_AUTO("Auto"),

    // Whole seconds and fractions of a second, marked with "s"
    SP_30S("30s"),
    SP_25S("25s"),
    SP_20S("20s"),
    SP_15S("15s"),
    SP_13S("13s"),
    SP_10S("10s"),
    SP_9S("9s"),
    SP_8S("8s"),
    SP_6S("6s"),
    SP_5S("5s"),
    SP_4S("4s"),
    SP_3_2S("3.2s"),
    SP_3S("3s"),
    SP_2_5S("2.5s"),
    SP_2S("2s"),
    SP_1_6S("1.6s"),
    SP_1_3S("1.3s"),
    SP_1S("1s"),

    // Denominators of 1/x second
    SP_1_25("1.25"),
    SP_1_67("1.67"),
    SP_2("2"),
    SP_2_5("2.5"),
    SP_3("3"),
    SP_4("4"),
    SP_5("5"),
    SP_6_25("6.25"),
    SP_8("8"),
    SP_10("10"),
    SP_12_5("12.5"),
    SP_15("15"),
    SP_20("20"),
    SP_24("24"),
    SP_25("25"),
    SP_30("30"),
    SP_40("40"),
    SP_48("48"),
    SP_50("50"),
    SP_60("60"),
    SP_80("80"),
    SP_100("100"),
    SP_120("120"),
    SP_160("160"),
    SP_200("200"),
    SP_240("240"),
    SP_320("320"),
    SP_400("400"),
    SP_500("500"),
    SP_640("640"),
    SP_800("800"),
    SP_1000("1000"),
    SP_1250("1250"),
    SP_1600("1600"),
    SP_2000("2000"),
    SP_2500("2500"),
    SP_3200("3200"),
    SP_4000("4000"),
    SP_5000("5000"),
    SP_6000("6000"),
    SP_8000("8000"),
    SP_10000("10000"),

    SP_UNKNOWN("unknown");

    /**
     * Auto and unknown print their raw value, and the rest go through value, so SP_30S prints "30"
     * and SP_500 prints "1/500".
     */
    override fun toString(): String = if (this == SP_AUTO || this == SP_UNKNOWN) value else value(value)
    companion object {

        // Exact, case-sensitive match over all constants, so "auto" or any other unmatched string
        // yields SP_UNKNOWN rather than null.
        fun find(value: String): ShutterSpeedEnum {
            for (sse in values()) {
                if (sse.value == value) {
                    return sse
                }
            }
            return SP_UNKNOWN
        }

        // Auto and unknown are excluded by name because neither value contains "s" or ".", so for
        // example SP_500 is true while SP_12_5 and SP_2S are false.
        fun isVideoShutter(shutter: ShutterSpeedEnum): Boolean {
            return shutter != SP_UNKNOWN && shutter != SP_AUTO && !shutter.value.contains("s") && !shutter.value.contains(
                    ".")
        }

        // Removes every "s", so "3.2s" becomes "3.2", and prefixes any other string, so "500"
        // becomes "1/500".
        fun value(v: String): String {
            if (v.contains("s")) {
                return v.replace("s", "")
            } else {
                return "1/$v"
            }
        }

        // Keeps only the part before the decimal point, so "3.2s" gives 3 and "30s" gives 30.
        // Strings without "s" give 0, and any other non-numeric text left after removing "s" makes
        // toInt throw NumberFormatException.
        fun intValue(v: String): Int {
            if (v.contains("s")) {
                val s = v.replace("s", "")
                val i = s.indexOf(".")
                return if (i > 0) s.substring(0, i).toInt() else s.toInt()
            } else {
                return 0
            }
        }
    }
}
