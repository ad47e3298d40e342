/*
 * Keeps a short, most-recent-first list of Wi-Fi credentials for drones, keyed by serial number
 * and stored as JSON, and uses it to join the phone to a drone's network. The single instance
 * loads the stored list when it is created and picks a connector by Android version. addWifi
 * passes through upOrAdd and then saveWifi. connect returns a reason code, which showTip turns
 * into a dialog or a pick list. The connector reports link changes through onConnectChanged, which
 * forwards them to DroneProxy and to one optional listener.
 */
package com.ixteto.autelsky.proxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.ixteto.component.R
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonListDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import java.util.LinkedList

/**
 * Implements IWiFiConnectListener so that it can pass itself to the connector as its callback.
 */
class WifiController private constructor() : IWiFiConnectListener {

    companion object {
        val TAG = WifiController::class.java.simpleName

        /**
         * Built when the companion is first used, so init reads ApplicationUtil's context and
         * storage at that point.
         */
        private val INSTANCE = WifiController()

        fun get() = INSTANCE

        /**
         * Codes returned by connect and read by showTip; REASON_OK and any other value show no
         * dialog.
         */
        const val REASON_OK = 0
        const val REASON_PHONE_NOT_OPEN = 1
        const val REASON_DRONE_NOT_OPEN = 2
        const val REASON_DRONE_SELECT = 3
    }

    private val mWifiManager: WifiManager
    private val mWifiConnector: IWifiConnector
    private val mGson = Gson()
    private var mIWiFiConnectListener: IWiFiConnectListener? = null

    /**
     * Ordered newest first and capped at 10 by upOrAdd; mItemMap gives lookup by snNo and is
     * written in the same call.
     */
    private val mSavedItems = LinkedList<WifiItem>()
    private val mItemMap = HashMap<String, WifiItem>()

    init {
        mWifiManager =
            ApplicationUtil.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // API 29 is Android 10, so QWifiConnector serves Android 10 and later and WifiConnector
        // serves older releases.
        mWifiConnector = if (Build.VERSION.SDK_INT >= 29) {
            QWifiConnector(this)
        } else {
            WifiConnector(this)
        }
        val saved = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_WIFI_INFO)
        if (saved != null) {
            IxtetoLog.d(TAG, "get save info")
            // A malformed stored value is logged and ignored, and the controller starts with an
            // empty list.
            val list = try {
                mGson.fromJson<LinkedList<WifiItem>>(saved,
                    object : TypeToken<LinkedList<WifiItem>>() {}.type)
            } catch (e: Exception) {
                IxtetoLog.w(TAG, "load save wifi info error,$e")
                null
            }
            // Each restored item is inserted at the front, so the list is walked from its end to
            // keep the stored order.
            list?.reversed()?.forEach { upOrAdd(it, "load config") }
        }
    }

    fun isConnected() = mWifiConnector.isConnected()

    fun setWifiConnectListener(listener: IWiFiConnectListener) {
        this.mIWiFiConnectListener = listener
    }

    fun removeWifiConnectListener() {
        this.mIWiFiConnectListener = null
    }

    data class WifiItem constructor(
        val snNo: String,
        val ssid: String,
        val pwd: String? = null,
        var alias: String? = null
    ) {
        /**
         * Gson leaves transient fields out, so selection state and list position exist only in
         * memory and are never saved.
         */
        @Transient
        var isChecked: Boolean = false

        @Transient
        var position: Int = -1

        // The password is masked so that items can be logged safely
        override fun toString(): String {
            return "WifiItem(snNo=$snNo, ssid=$ssid, pwd=***, alias=$alias)"
        }
    }

    /**
     * Serials that are null or empty all map to "None", so such entries replace one another.
     */
    private fun safeSn(sn: String?): String {
        return if (sn.isNullOrEmpty()) {
            "None"
        } else {
            sn
        }
    }

    /**
     * An identical entry for the same serial returns early without a storage write; any change
     * moves the entry to the front and saves the whole list.
     */
    fun addWifi(sn: String?, ssid: String, pwd: String?, alias: String?) {

        val old = mItemMap[safeSn(sn)]
        if (old != null
            && old.ssid == ssid
            && old.pwd == pwd
            && old.alias == alias
        ) {
            return
        }
        upOrAdd(WifiItem(safeSn(sn), ssid, pwd, alias), "outer")
        saveWifi()
    }

    /**
     * A data class compares by value, so remove finds the replaced entry in the list. For example,
     * with 10 entries, adding a new serial raises the count to 11 and drops the oldest at the end,
     * while updating a known serial keeps the count at 10.
     */
    private fun upOrAdd(x: WifiItem, from: String) {
        val oldItem = mItemMap.put(x.snNo, x)
        if (oldItem != null) {
            mSavedItems.remove(oldItem)
            IxtetoLog.d(TAG, "remove old:$oldItem,new:$x")
        }

        mSavedItems.add(0, x)
        IxtetoLog.i(TAG, "add wifi info from $from $x")
        // keep only the 10 most recent entries
        if (mSavedItems.size > 10) {
            mSavedItems.removeAt(mSavedItems.size - 1)
        }
    }

    private fun saveWifi() {
        val toJson = mGson.toJson(mSavedItems)
        IxtetoLog.i(TAG, "save Wifi ${mSavedItems.size} items")
        IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_WIFI_INFO, toJson)
    }

    /**
     * Called by the connector; DroneProxy is told about the media change before the outside
     * listener hears of it.
     */
    override fun onConnectChanged(connect: Boolean) {
        val droneProxy: IDroneProxy<*> = DroneProxy.get()
        droneProxy.mediaChanged(connect)
        mIWiFiConnectListener?.onConnectChanged(connect)
    }

    fun disconnect() {
        IxtetoLog.i(TAG, "wifi disconnect if need")
        mWifiConnector.disconnect()
    }

    /**
     * The choice order runs as follows: Wi-Fi off gives 1. With a linked drone, its serial's entry
     * is used. With no link, a single saved entry is used, several give 3 so the user can choose,
     * and none gives 2. A linked drone with no stored entry also gives 2.
     */
    fun connect(): Int {
        if (!mWifiManager.isWifiEnabled) {
            return REASON_PHONE_NOT_OPEN
        }

        val connect = DroneProxy.get().isConnect()
        val wifi: WifiItem? = if (connect) {
            val drone = DroneProxy.get().getDrone()
            val sn = safeSn(drone?.serialNumber())
            mItemMap[sn]
        } else if (mSavedItems.size == 1) {
            mSavedItems[0]
        } else if (mSavedItems.size > 1) {
            return REASON_DRONE_SELECT
        } else {
            null
        }

        if (wifi == null) {
            return REASON_DRONE_NOT_OPEN
        }

        innerConnect(wifi)

        return REASON_OK
    }

    internal fun innerConnect(wifi: WifiItem) {
        mWifiConnector.connect(wifi.ssid, wifi.pwd)
    }

    /**
     * Does nothing for zero or one entries. On commit it connects to the adapter's selection, and
     * does nothing if nothing was selected.
     */
    fun showSelectList(ctx: Context) {
        if (mSavedItems.size <= 1) {
            return
        }

        val dialog = CommonListDialog(ctx)

        val adapter = WifiAdapter()
        adapter.update(mSavedItems)

        dialog.setOnDialogListener(object : CommonDialog.DialogListener() {
            override fun onCommit() {
                super.onCommit()
                val select = adapter.getSelect()
                if (select != null) {
                    innerConnect(select)
                }
            }
        })

        dialog.show(adapter)
    }

    fun showTip(ctx: Activity?, reason: Int) {
        // A null or destroyed Activity cannot host a dialog, so the call returns without showing
        // one.
        if (ctx == null || ctx.isDestroyed) {
            return
        }
        if (reason == REASON_PHONE_NOT_OPEN) {
            CommonDialog.Builder(ctx)
                .setContentText(ctx.getString(R.string.ATAlbumWiFiPhoneOpen))
                .setCancelText(ctx.getString(R.string.ATCancel))
                .setCommitText(ctx.getString(R.string.ATAlbumWiFiPhoneSetting))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        super.onCommit()
                        ctx.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                })
                .build()
                .show()
        } else if (reason == REASON_DRONE_NOT_OPEN) {
            CommonDialog.Builder(ctx)
                .setContentText(ctx.getString(R.string.ATAlbumWiFiConnectNoWiFi))
                .setSingleBnt(true)
                .setSingleCommit(ctx.getString(R.string.ATFlyRiskActionIKnow))
                .build()
                .show()
        } else if (reason == REASON_DRONE_SELECT) {
            showSelectList(ctx)
        }
    }

    private fun getCurrentWifiSSID(): String {
        val info = mWifiManager.connectionInfo
        // Drops the quotes Android puts around SSIDs. "<unknown ssid>" is the platform's value
        // when the name is hidden, so the code falls back to the configured network with the same
        // networkId.
        val ssid = info.ssid.replace("\"", "")
        if (ssid.isNotEmpty() && ssid != "<unknown ssid>") {
            return ssid
        }

        val wifiId = info.networkId
        val configuredNetworks: List<WifiConfiguration> = mWifiManager.getConfiguredNetworks()
        for (config in configuredNetworks) {
            if (config.networkId == wifiId) {
                return config.SSID.replace("\"", "")
            }
        }
        return "<unknown ssid>"
    }

    /**
     * With a linked drone and a readable phone SSID, the answer comes from comparing it with the
     * drone camera's Wi-Fi SSID. Otherwise it falls back to the connector's own state.
     */
    fun checkWifiIsConnect(): Boolean {
        if (DroneProxy.get().isConnect()) {
            val drone = DroneProxy.get().getDrone()
            val droneWifiSsid =
                drone?.camera?.cameraState?.wifiConfig?.ssid
            val currentWifiSSID = getCurrentWifiSSID()
            IxtetoLog.d(TAG, "wifi : $droneWifiSsid  ,  current wifi : $currentWifiSSID   ${currentWifiSSID == "<unknown ssid>"}")
            if (currentWifiSSID != "<unknown ssid>") {
                return currentWifiSSID == droneWifiSsid
            }
        }
        return isConnected()
    }
}
