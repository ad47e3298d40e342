/*
 * Callback that reports a change in Wi-Fi connection state.
 */
package com.ixteto.autelsky.proxy

interface IWiFiConnectListener {
    fun onConnectChanged(connect: Boolean)
}
