/*
 * Joins a given Wi-Fi through Android's network-request API and reports link state to an
 * IWiFiConnectListener. connect builds a Wi-Fi specifier and a request and hands them to
 * ConnectivityManager with networkCallback. That callback's events become delayed messages on a
 * main-looper Handler, which then notify the listener or call disconnect. mConnectedNetwork and
 * networkCallbackRegistered are the shared state: the first is set when the requested network
 * comes up, and the second tells disconnect that it must unregister the callback and clear the
 * process binding. A separate callback is also registered on the default network at construction.
 */
package com.ixteto.autelsky.proxy

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.NetworkSpecifier
import android.net.wifi.WifiNetworkSpecifier
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil

/**
 * android q 连接执行器
 */
class QWifiConnector(private var mListener: IWiFiConnectListener) : IWifiConnector {
    private val mConnectivityManager: ConnectivityManager
    private var mConnectedNetwork: Network? = null
    /**
     * Set before requestNetwork and cleared by disconnect, so disconnect only unregisters a
     * callback that was handed to ConnectivityManager and reports the loss to the listener once.
     */
    private var networkCallbackRegistered = false

    init {
        val appCtx: Context = ApplicationUtil.getContext()
        mConnectivityManager = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun onConnected(network: Network) {
        mListener.onConnectChanged(true)
    }

    /**
     * Becomes true as soon as the requested network is available, about 200 ms before the listener
     * hears onConnectChanged(true). Becomes false once disconnect runs.
     */
    override fun isConnected(): Boolean {
        return mConnectedNetwork != null
    }

    /**
     * Requests the given Wi-Fi as a separate network. A null or empty password requests an open
     * network.
     */
    override fun connect(ssid: String, pwd: String?) {
        val specifierBuilder = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
        if (pwd != null && pwd.isNotEmpty()) specifierBuilder.setWpa2Passphrase(pwd)
        val specifier: NetworkSpecifier = specifierBuilder.build()
        //创建一个网络请求规约 (这里是WiFi类型)
        //removeCapability添加这个之后不经过网络验证
        //具体的常量字段参考文档
        val request: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .setNetworkSpecifier(specifier)
            .build()
        // Set before the request is made, so a disconnect that follows right away still
        // unregisters the callback.
        networkCallbackRegistered = true
        // The last argument is a timeout in milliseconds: if no matching network appears within 25
        // 000 ms, onUnavailable fires and disconnect cleans up.
        mConnectivityManager.requestNetwork(request, networkCallback, 25 * 1000)
    }

    @Synchronized
    override fun disconnect() {
        IxtetoLog.i(WifiController.TAG, "disconnect network $mConnectedNetwork")
        // Dropping any pending MSG_LOST and MSG_CONNECT keeps a delayed message from calling
        // disconnect again or reporting a connection after teardown.
        mUiHandler.clearConnectingTimeOut()
        mUiHandler.removeMessages(MSG_CONNECT)
        mConnectedNetwork = null
        if (networkCallbackRegistered) {
            // The listener hears false only when a request was actually made, so repeated calls
            // report the loss once.
            mListener.onConnectChanged(false)
            networkCallbackRegistered = false
            mConnectivityManager.bindProcessToNetwork(null)
            mConnectivityManager.unregisterNetworkCallback(networkCallback)
            mConnectivityManager.bindProcessToNetwork(null)
        }
    }

    /**
     * Runs on the main looper, so listener notifications and delayed disconnects happen on the UI
     * thread whichever thread ConnectivityManager uses for its callbacks.
     */
    private val mUiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOST -> disconnect()
                MSG_CONNECT -> onConnected(msg.obj as Network)
                else -> {

                }
            }
        }

        // Restarts the 3000 ms grace period: an earlier pending MSG_LOST is removed first, so only
        // the latest loss counts.
        fun sendConnectingTimeOut() {
            clearConnectingTimeOut()
            sendEmptyMessageDelayed(MSG_LOST, 3000)
        }

        fun clearConnectingTimeOut() {
            removeMessages(MSG_LOST)
        }
    }
    private val defaultCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            disconnect()
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
        }

        override fun onUnavailable() {
            super.onUnavailable()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
            super.onLinkPropertiesChanged(network, linkProperties)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below defaultCallback; placed above it, the field would still be null when registered.
     */
    init {
        mConnectivityManager.registerDefaultNetworkCallback(defaultCallback)
    }

    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Cancels a pending loss timeout, so a network that returns within 3000 ms of onLost
            // is not torn down.
            mUiHandler.clearConnectingTimeOut()
            mConnectedNetwork = network
            // Binding the whole process routes its sockets through this Wi-Fi, even though the
            // request did not require a validated internet connection.
            mConnectivityManager.bindProcessToNetwork(mConnectedNetwork)
            // The listener is told 200 ms later through MSG_CONNECT; if disconnect runs first, it
            // removes this message.
            mUiHandler.sendMessageDelayed(mUiHandler.obtainMessage(MSG_CONNECT, mConnectedNetwork), 200)

        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Does not disconnect at once. For example, a loss at t=0 followed by onAvailable at
            // t=2 s clears the timeout; if the network has not returned by t=3 s, the handler
            // calls disconnect.
            mUiHandler.sendConnectingTimeOut()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            // Reached when the 25 s request timeout expires or the request cannot be met.
            disconnect()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            IxtetoLog.d(
                WifiController.TAG,
                "callback onCapabilitiesChanged $network , $networkCapabilities"
            )
        }

        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
            super.onLinkPropertiesChanged(network, linkProperties)
            IxtetoLog.d(
                WifiController.TAG,
                "callback onLinkPropertiesChanged $network , $linkProperties"
            )
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            IxtetoLog.d(
                WifiController.TAG,
                "callback onBlockedStatusChanged blocked:$blocked, $network"
            )
        }
    }

    companion object {
        private const val MSG_LOST = 2
        private const val MSG_CONNECT = 1
    }

}
