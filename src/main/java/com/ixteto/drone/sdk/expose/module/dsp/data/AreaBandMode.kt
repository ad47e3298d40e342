/*
 * Pairs a region code string with a band mode number, and getAreaMode reduces any region code to
 * one of four constants.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class AreaBandMode(val value: String, val mode: Int) {
    Other("DEFAULT", 0x05),
    China("CN", 0x07),
    Thailand("TH", 0x05),
    Pakistan("PK", 0x05),
    India("IN", 0x05),
    Australian("AU", 0x05),
    EuropeanUnion("", 0x05),// empty: EU
    Korea("KR", 0x05),
    Philippines("PH", 0x07),
    TaiWan("TW", 0x07),
    HongKong("HK", 0x07),
    NorthAmerica("US", 0x07),
    Guam("GU", 0x07),
    Russia("RU", 0x01),
    Japan("JP", 0x01);

    companion object {

        /**
         * Only Japan, Russia, HongKong or Other can come back. For example, "TW" yields HongKong
         * with mode 0x07, and "TH" yields Other with mode 0x05.
         */
        fun getAreaMode(value: String): AreaBandMode {
            if (value == Japan.value) {
                return Japan
            }
            if (value == Russia.value) {
                return Russia
            }
            return if (value == Philippines.value
                    || value == TaiWan.value
                    || value == HongKong.value
                    || value == NorthAmerica.value
                    || value == Guam.value
                    || value == Russia.value
                    || value == China.value) {
                // Every listed 0x07-mode code, "CN" included, becomes HongKong, so China itself is
                // never returned.
                HongKong
            } else {
                Other
            }
        }
    }
}
