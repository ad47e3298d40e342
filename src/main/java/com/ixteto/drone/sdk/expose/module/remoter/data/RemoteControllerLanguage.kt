/*
 * Maps language codes to constants; find returns the first constant whose value matches, and falls
 * back to UNKNOWN, so find(5) gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RemoteControllerLanguage(val value: Int) {
    ENGLISH(0x00),
    CHINESE(0x01),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): RemoteControllerLanguage {
            RemoteControllerLanguage.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
