/*
 * Maps integer file-type codes to named file kinds, including photo, normal and several lapse and
 * short-film variants.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class FileTypeEnum(val value: Int) {
    UNKNOWN(-2),
    PHOTO(-1),
    NORMAL(0),
    LAPSE_ZY(1),
    LAPSE_HR(2),
    LAPSE_DX(3),
    LAPSE_GJ(4),
    LAPSE_XZ(5),
    SHORT_FILM_JY(6),
    SHORT_FILM_CT(7),
    SHORT_FILM_HR(8),
    SHORT_FILM_XZ(9),
    SHORT_FILM_SW(10),
    SHORT_FILM_YB(11);

    companion object {
        /**
         * Scans the values in order and returns the first exact match. For example, find(3) gives
         * LAPSE_DX and find(12) gives UNKNOWN.
         */
        fun find(value: Int): FileTypeEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return UNKNOWN
        }
    }
}
