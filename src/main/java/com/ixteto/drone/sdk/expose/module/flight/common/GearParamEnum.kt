/*
 * Pairs each gear parameter with a string key and an integer code; find scans values() in order
 * and returns UNKNOWN (-1) when no code matches.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class GearParamEnum(val paramStr: String,val value: Int) {
    GP_RATE("GP_RATE",0),
    GP_SMSS("GP_SMSS",1),
    YAW_RATE("YAW_RATE",2),
    YAW_SMSS("YAW_SMSS",3),
    UNKNOWN("", -1);
    companion object {
        fun find(value: Int): GearParamEnum {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return UNKNOWN
        }
    }
}
