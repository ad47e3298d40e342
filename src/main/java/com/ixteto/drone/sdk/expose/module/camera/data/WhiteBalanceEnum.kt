/*
 * Maps white-balance presets to their display strings.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class WhiteBalanceEnum(val value: String) {
    AUTO("Auto"),
    SUNNY("Sunny"),
    CLOUDY("Cloudy"),
    INCANDESCENT("Incandescent"),
    NEON("Neon"),
    CUSTOM("Custom");

    companion object {
        /**
         * Compares against value, not the constant name, so "Sunny" matches but "SUNNY" falls back
         * to AUTO.
         */
        fun find(value: String): WhiteBalanceEnum {
            for (wbe in values()) {
                if (wbe.value == value) {
                    return wbe
                }
            }
            return AUTO
        }
    }
}
