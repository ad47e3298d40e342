/*
 * Two-way mapping between integer codes and RFPower entries.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RFPower(val value: Int) {
    FCC(0),
    CE(1),
    UNKNOWN(-1);

    companion object {
        /**
         * Codes 0 and 1 map to FCC and CE; any other code, e.g. 2, returns UNKNOWN.
         */
        fun find(value:Int): RFPower {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }

}
