/*
 * Enumerates the three device link kinds, each carrying a string label. get maps an exact label
 * back to its constant and throws IOException for any other label.
 */
package com.ixteto.drone.sdk.linkage.common

import java.io.IOException

/**
 * Device Type
 */
enum class Type(private val type : String) {
    DEV_WIFI("WIFI"),
    DEV_USB_HOST("USB_HOST"),
    DEV_USB_ACCESSORY("USB_ACCESSORY"),
    ;

    companion object{
        @JvmStatic
        @Throws(IOException::class)
        fun get(type : String) : Type {
            // Matching is exact and case-sensitive, so "wifi" or "USB-HOST" fall through to the
            // else branch.
            return when(type){
                DEV_WIFI.type -> DEV_WIFI
                DEV_USB_HOST.type -> DEV_USB_HOST
                DEV_USB_ACCESSORY.type -> DEV_USB_ACCESSORY
                else -> {
                    throw IOException("Not found type $type");
                }
            }
        }
    }
}
