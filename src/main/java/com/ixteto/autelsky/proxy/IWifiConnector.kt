/*
 * Connects to or disconnects from a Wi-Fi network by its SSID.
 */
package com.ixteto.autelsky.proxy

interface IWifiConnector {
    fun isConnected(): Boolean
    fun connect(ssid: String, pwd: String?)
    fun disconnect()
}
