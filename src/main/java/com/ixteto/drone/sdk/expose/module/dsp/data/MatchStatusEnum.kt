/*
 * Maps integer match-status codes 0 to 4 onto named states, with UNKNOWN as the catch-all.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class MatchStatusEnum(val value: Int) {
    START(0),
    MATCHING(1),
    SUCCESS(2),
    TIMEOUT(3),
    END(4),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): MatchStatusEnum {
            for (enum in MatchStatusEnum.values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Any unmatched code, such as 7, lands here instead of throwing; find(-1) also gives
            // UNKNOWN through the loop.
            return UNKNOWN
        }
    }
}
