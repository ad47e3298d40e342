/*
 * Turns integer remote-controller type codes into named link types by a linear scan over every
 * constant in declaration order.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class RCType(val value: Int) {
    IXTETOAirLinkRCTypeInvalid(-1),
    IXTETOAirLinkRCTypeEVO1(0),
    IXTETOAirLinkRCTypeEVO2(1),
    IXTETOAirLinkRCTypeEVO2RC(2),
    IXTETOAirLinkRCTypeLiveDeck(3),
    IXTETOAirLinkRCTypeWimaxRC(4),
    IXTETOAirLinkRCTypeWimax79(5),
    IXTETOAirLinkRCTypeLC1881(6);

    companion object {
        /**
         * Codes outside -1 to 6 return IXTETOAirLinkRCTypeInvalid; the result is never null.
         */
        fun find(value: Int): RCType {
            for (rcType in RCType.values()) {
                if (rcType.value == value) {
                    return rcType
                }
            }
            // Reached only for codes no constant carries, for example find(9); find(-1) yields the
            // same constant, but through the loop.
            return IXTETOAirLinkRCTypeInvalid
        }
    }
}
