/*
 * Maps zoom levels to integer values at one hundred per level, and back.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ZoomValueEnum(val value: Int, val desc: String) {
    X_1(100, "1"),
    X_2(200, "2"),
    X_3(300, "3"),
    X_4(400, "4"),
    X_5(500, "5"),
    X_6(600, "6"),
    X_7(700, "7"),
    X_8(800, "8"),
    X_9(900, "9"),
    X_10(1000, "10"),
    X_11(1100, "11"),
    X_12(1200, "12"),
    X_13(1300, "13"),
    X_14(1400, "14"),
    X_15(1500, "15"),
    X_16(1600, "16");


    companion object {
        /**
         * Linear scan for an exact value; any unmatched value, such as 150, falls back to X_1.
         */
        fun find(value: Int): ZoomValueEnum {
            values().forEach {
                if (it.value == value) return it
            }
            return X_1
        }

        /**
         * Matches desc exactly, so "2.0" or "x2" returns X_1 rather than X_2.
         */
        fun findDesc(desc: String): ZoomValueEnum {
            values().forEach {
                if (it.desc == desc) return it
            }
            return X_1
        }
    }

}
