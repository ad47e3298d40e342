/*
 * Maps camera model codes to product names and groups the models into Lite and Nano families. find
 * turns a raw code into an entry, and the predicates compare an entry or a code string against
 * fixed entries.
 */
package com.ixteto.drone.sdk.expose.module.util

enum class CameraTypeEnum (val value: String, val product: String) {

    XL719("XL719", "EVO Lite"),
    XL720("XL720", "EVO Lite+"),
    XL723("XL723", "EVO Nano"),
    XL724("XL724", "EVO Nano+"),
    XT701("XT701", "EVA2"),
    XT705("XT705", "EVA2"),
    DEFAULT("Default", "Default"),
    UNKNOWN("unknown", "N/A");

    companion object {

        /**
         * The match on value is exact and case-sensitive. An unmatched string falls back to
         * DEFAULT, not UNKNOWN: find("XL999") gives DEFAULT, while find("unknown") gives UNKNOWN.
         */
        fun find(value: String): CameraTypeEnum {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return DEFAULT
        }

        fun isNano(type: CameraTypeEnum): Boolean {
            return type == XL724 || type == XL723
        }

        fun isLite(type: CameraTypeEnum): Boolean {
            return type == XL719 || type == XL720
        }

        fun isLite(type: String): Boolean {
            return type == XL719.value || type == XL720.value
        }

        fun isLitePlus(type: CameraTypeEnum): Boolean {
            return type == XL720
        }

        fun isLitePlus(type: String): Boolean {
            return type == XL720.value
        }

        fun isLiteOnly(type: CameraTypeEnum): Boolean {
            return type == XL719
        }

        fun isNanoOnly(type: CameraTypeEnum): Boolean {
            return type == XL723
        }

        fun isNanoPlus(type: CameraTypeEnum): Boolean {
            return type == XL724
        }
    }
}
