/*
 * Holds a Wi-Fi status with optional ssid and passwd; defaults are 0 and null.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class WifiConfig(var status: Int = 0, var ssid: String? = null, var passwd: String? = null)
