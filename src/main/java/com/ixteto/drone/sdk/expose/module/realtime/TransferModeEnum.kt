/*
 * Maps each transfer mode to the integer sent to the device as its TransfMode value.
 */
package com.ixteto.drone.sdk.expose.module.realtime

enum class TransferModeEnum(val value: Int) {
    FLUENT(0),
    ORDINARY(1),
    HIGH_DEFINITION(2),
    SUPPER_DEFINITION(3),
    FLUENT_60FPS(4),
    HIGH_DEFINITION_60FPS(5),
    SUPPER_DEFINITION_60FPS(6);


    companion object {
        /**
         * Searches by value and falls back to FLUENT for any unknown number, such as 7 or -1,
         * instead of failing.
         */
        fun find(value: Int): TransferModeEnum {
            for (visionMode in TransferModeEnum.values()) {
                if (visionMode.value == value) {
                    return visionMode
                }
            }
            return FLUENT
        }
    }
}
