/*
 * Uses the same 0 to 4 codes and constant names as RemoteIdMarketRegion; find returns UNKNOWN for
 * 0 and for any code outside that range.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class RemoteIdUAVId(val value: Int) {
    UNKNOWN(0),
    CHINA(1),
    US(2),
    EU(3),
    JP(4);
    companion object {
        fun find(value: Int): RemoteIdUAVId {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return UNKNOWN
        }
    }
}
