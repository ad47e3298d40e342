/*
 * Maps integer codes 0 to 4 to market regions; find scans values() and returns UNKNOWN both for 0
 * and for any unlisted code, such as 5.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class RemoteIdMarketRegion(val value: Int) {
    UNKNOWN(0),
    CHINA(1),
    US(2),
    EU(3),
    JP(4);
    companion object {
        fun find(value: Int): RemoteIdMarketRegion {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return UNKNOWN
        }
    }
}
