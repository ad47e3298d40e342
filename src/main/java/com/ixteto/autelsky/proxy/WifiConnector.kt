/*
 * Connects the device to a given Wi-Fi network and reports the result to a listener, acting as its
 * own broadcast receiver and its own timeout task. connect() stores the request as a WifiOp, and
 * innerConnect() then finds or adds the network configuration, enables it and posts run() on a
 * main-thread handler for 30 s later. Wi-Fi state broadcasts trigger retries, and connectivity
 * broadcasts trigger the success check; run() picks failure or timeout from the op's connectStep.
 * mWaitingConnectWifi is the shared pending request: callback() and success clear it, and
 * broadcasts are ignored while it is null. disconnect() drops the request, re-enables the
 * previously active network and unregisters the receiver.
 */
package com.ixteto.autelsky.proxy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil

/**
 * The constructor registers the receiver, so an instance hears Wi-Fi broadcasts before connect()
 * runs. The instance is also the Runnable posted to mHandler, so removeCallbacks(this) cancels
 * exactly its own timeout check.
 */
class WifiConnector(private var mListener:IWiFiConnectListener):BroadcastReceiver() ,IWifiConnector,Runnable{

    /**
     * Set by connect() and cleared on success or disconnect(); checkConnectedWifi() reports
     * success only while it is true.
     */
    private var mCurrentInConnect = false
    private var mNeedDisconnected:Boolean = true
    /**
     * Guards registerReceiver and unregisterReceiver, so repeated connect() or disconnect() calls
     * register or unregister only once.
     */
    private var mHasRegister = false
    /**
     * Holds the last result of checkWifi(), which isConnected() returns.
     */
    private var mHasConnected = false
    /**
     * Holds the network id that was active when innerConnect() last ran; -1 means there is nothing
     * to restore.
     */
    private var mRememberNetworkId = -1
    private var mWaitingConnectWifi:WifiOp? = null
    /**
     * Fetched in connect(). Before that, innerConnect() fails with COMMON_UNKNOWN and onReceive()
     * returns early.
     */
    private var mWifiManager:WifiManager? = null
    /**
     * Uses the main looper, so run() executes on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())


    init{
        register()
    }
    private fun register(){
        if (!mHasRegister) {
            ApplicationUtil.getContext().registerReceiver(this,IntentFilter().apply {
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            })
            mHasRegister = true
        }
    }
    private fun unRegister(){
        if (mHasRegister) {
            mHasRegister = false
            ApplicationUtil.getContext().unregisterReceiver(this)
        }
    }

    private fun onConnectedChanged(connected:Boolean){
        IxtetoLog.d(TAG, "onConnectedChanged $connected")
        mListener.onConnectChanged(connected)
    }

    /**
     * Builds a fresh configuration and wraps the SSID and key in double quotes, so ssid Cam
     * becomes "Cam". A null or empty password gives an open network. Any other password gives a
     * hidden WPA-PSK network that allows both TKIP and CCMP.
     */
    private fun createConfig(ssid:String,pwd:String?):WifiConfiguration{
        return WifiConfiguration().apply {
            allowedAuthAlgorithms.clear()
            allowedGroupCiphers.clear()
            allowedKeyManagement.clear()
            allowedPairwiseCiphers.clear()
            allowedProtocols.clear()
            SSID = "\"" + ssid + "\""
            if (TextUtils.isEmpty(pwd)){
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }else {
                preSharedKey = "\"" + pwd + "\""
                hiddenSSID = true
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                //配置WPA/WPA2加密
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                status = WifiConfiguration.Status.ENABLED
            }
        }
    }

    /**
     * On success the op moves to step 2, and a single 30 s check is scheduled again, replacing any
     * earlier one. On failure the pending op is completed with COMMAND_FAILED.
     */
    private fun innerConnect(ssid: String, pwd: String?){
        val wifiManager = mWifiManager
        if (wifiManager == null) {
            IxtetoLog.w(TAG, "innerConnect can't get wifi manager")
            callback(IxtetoError.COMMON_UNKNOWN)
            return
        }
        //获取配置列表
        val foundConfig = try {
            // singleOrNull yields null both for no match and for several matches, and in either
            // case a new configuration is added.
            wifiManager.configuredNetworks.singleOrNull {
                it.SSID.replace("\"", "") == ssid
            }
        }catch (securityException:SecurityException){
            //权限失败抛出来
            IxtetoLog.w(TAG, "foundConfig securityException $securityException")
            callback(IxtetoError.COMMON_UNKNOWN)
            return
        }
        IxtetoLog.i(TAG, "configNetworks found id ${foundConfig?.SSID}")
        val id = foundConfig?.networkId ?: wifiManager.addNetwork(createConfig(ssid,pwd))
        //会话之前记录之前的ID，记住连接
        mRememberNetworkId = wifiManager.connectionInfo.networkId
        // Passing true asks the system to disable other networks, so this one is preferred.
        val enableNetwork = wifiManager.enableNetwork(id,true)
        IxtetoLog.i(TAG,"configNetworks enableNetwork id $id ,enable :$enableNetwork")
        if (enableNetwork) {
            mWaitingConnectWifi?.connectStep = CONNECT_STEP_CONNECTING
            //回调检测时间过来
            mHandler.removeCallbacks(this)
            // Both an already configured and a newly added network get the full 30 s before
            // run() decides.
            mHandler.postDelayed(this,CONNECT_WIFI_TIMEOUT)
        }else{
            callback(IxtetoError.COMMAND_FAILED)
        }
    }

    override fun isConnected(): Boolean {
        return mHasConnected
    }

    /**
     * Registers again in case disconnect() unregistered, and fetches WifiManager before
     * innerConnect() needs it. A new call replaces any pending op.
     */
    override fun connect(ssid:String, pwd:String?) {
        mCurrentInConnect = true
        register()
        mNeedDisconnected = false
        mWifiManager = ApplicationUtil.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A failure or timeout is reported to the listener as not connected; success reports itself.
        mWaitingConnectWifi = WifiOp(ssid,pwd,CONNECT_STEP_PREPER_CONNECT, System.currentTimeMillis(),
            CallbackWithNoParam { if (it != IxtetoError.NORMAL) onConnectedChanged(false) })
        innerConnect(ssid, pwd)
    }

    /**
     * The op is cleared and the timeout cancelled first, so no late run() or broadcast can
     * complete the abandoned attempt.
     */
    override fun disconnect() {
        mHasConnected = false
        mNeedDisconnected = true
        mHandler.removeCallbacks(this)
        mWaitingConnectWifi = null
        IxtetoLog.d(TAG, "disconnect and mRememberNetworkId $mRememberNetworkId")
        // Only a valid (non-negative) id is restored, so with no earlier network nothing is
        // re-enabled and no disconnected event is sent.
        if (mRememberNetworkId >= 0){
            mWifiManager?.enableNetwork(mRememberNetworkId, true)
            mRememberNetworkId = -1
            onConnectedChanged(false)
        }
        mCurrentInConnect = false
        unRegister()
    }

    /**
     * Only runs while an op is pending, which onReceive() and run() check first, so the !! on ssid
     * holds. Success needs three things: still in connect, the SSID matches, and step 2.
     */
    private fun checkConnectedWifi():Boolean{
        val connectedWifi = checkWifi(mWaitingConnectWifi?.ssid!!)
        mHasConnected = connectedWifi
        IxtetoLog.i(TAG, "CONNECTIVITY_ACTION inConnect:$mCurrentInConnect,connected:$mHasConnected,step:${mWaitingConnectWifi?.connectStep}")
        if (mCurrentInConnect && mHasConnected && mWaitingConnectWifi?.connectStep == CONNECT_STEP_CONNECTING){
            //已经连接上
            mCurrentInConnect = false
            mWaitingConnectWifi = null
            mHandler.removeCallbacks(this)
            callback(IxtetoError.NORMAL)
            onConnectedChanged(true)
            return true
        }
        return false
    }
    /**
     * Ignores the broadcast unless a request is pending and connect() has fetched the manager.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        IxtetoLog.i(TAG, "WifiController onReceive action:${intent?.action},${intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0)}")
        if (mWaitingConnectWifi == null) return
        val wifiManager = mWifiManager ?: return
        when (intent?.action){
            WifiManager.WIFI_STATE_CHANGED_ACTION-> {
                if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLING){ //wifi正在开启
                    mWaitingConnectWifi?.updateWaitTime()
                } else if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED){ //wifi已开启
                    val useId = mWaitingConnectWifi!!
                    // Once Wi-Fi is on, the connection is tried again, which also restarts the 30
                    // s timeout.
                    innerConnect(useId.ssid, mWaitingConnectWifi?.pwd)
                }
            }
            ConnectivityManager.CONNECTIVITY_ACTION->{ //wifi连接change
                checkConnectedWifi()
            }
        }
    }

    /**
     * Fires 30 s after the last successful enableNetwork. Step 2 gets a final check and fails with
     * COMMAND_FAILED if the device is still not on the target SSID. Step 3 retries, and any other
     * step times out. Failures reach the listener as onConnectChanged(false) through the op's
     * callback.
     */
    override fun run() {
        mWaitingConnectWifi?.apply {
            when(connectStep) {
                3->{
                    innerConnect(ssid, pwd)
                }
                2 -> {
                    if (!checkConnectedWifi()){
                        // The name is qualified because inside apply, a bare callback would mean
                        // the op's callback property.
                        this@WifiConnector.callback(IxtetoError.COMMAND_FAILED)
                    }
                }
                else -> {
                    this@WifiConnector.callback(IxtetoError.COMMON_TIMEOUT)
                }
            }

        }
    }
    //连接成功后和失败后调用
    private fun callback(error: IxtetoError) {
        mWaitingConnectWifi?.callback?.onResult(error)
        mWaitingConnectWifi = null
    }

    /**
     * Returns false when the manager or the connection info is null.
     */
    private fun checkWifi(ssid:String):Boolean {
        IxtetoLog.d(TAG, "connectionInfo ${mWifiManager?.connectionInfo?.ssid}")
        return mWifiManager?.connectionInfo?.ssid?.replace("\"","") == ssid
    }

    private data class WifiOp(var ssid:String,var pwd:String?,var connectStep:Int = 0 ,
                               var waitingTime:Long = 0, var callback:CallbackWithNoParam? = null){
        /**
         * Only acts in step 1 while less than 9 s has passed. For example, waitingTime 1000 with
         * now 5000 gives a gap of 4000, which is under 9000, so waitingTime becomes 5000; at now
         * 15000 the gap of 10000 leaves it unchanged.
         */
        fun updateWaitTime() {
            val now = System.currentTimeMillis()
            if (connectStep == CONNECT_STEP_ENABLE && now - waitingTime< TOGGLE_WIFI_TIMEOUT){ //开启未超过切换超时时间，刷新等待时间
                waitingTime = now
            }
        }
    }

    companion object{
        //关闭Wi-Fi耗时
        private const val TOGGLE_WIFI_TIMEOUT = 9*1000L
        //打开Wi-Fi耗时
        private const val OPEN_WIFI_TIMEOUT = 15*1000L
        /**
         * The delay before run() judges an attempt.
         */
        private const val CONNECT_WIFI_TIMEOUT = 30*1000L

        private const val CONNECT_STEP_ENABLE = 1
        private const val CONNECT_STEP_CONNECTING = 2
        private const val CONNECT_STEP_CONNECTED = 3
        /**
         * This shares the value 3 with CONNECT_STEP_CONNECTED, so run() treats both the same way
         * and calls innerConnect again.
         */
        private const val CONNECT_STEP_PREPER_CONNECT = 3

        val TAG = WifiConnector::class.java.simpleName
    }

}
