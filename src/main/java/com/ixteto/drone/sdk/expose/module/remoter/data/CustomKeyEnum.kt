/*
 * Maps key label strings to enum entries through find.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * @Description :A B C
 */
enum class CustomKeyEnum(val value: String) {
    KEY_A("A"),
    KEY_B("B"),
    KEY_C("C"),
    UNKNOWN("unknown"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so "a" gives UNKNOWN; passing "unknown" also
         * returns UNKNOWN.
         */
        fun find(value: String): CustomKeyEnum {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }

}
