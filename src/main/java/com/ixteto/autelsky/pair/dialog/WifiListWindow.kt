/*
 * Popup of a fixed size that lists nearby Wi-Fi networks through a WifiAdapter. The constructor
 * wires the adapter and then reads the scan results once, so the list shows what the system had
 * cached at creation and is not refreshed afterwards. A touch outside the popup closes it.
 */
package com.ixteto.autelsky.pair.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.ixteto.autelsky.databinding.DialogWifiListBinding
import com.ixteto.log.IxtetoLog

class WifiListWindow( private val context:Context, windowWidth: Int, windowHeight: Int) : PopupWindow(context) {
    private val binding: DialogWifiListBinding = DialogWifiListBinding.inflate(LayoutInflater.from(context))
    private val adapter = WifiAdapter()

    init {
        contentView = binding.root
        isOutsideTouchable = true
        // Setting a background drawable is what lets outside touches dismiss a PopupWindow on
        // older Android versions.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = windowWidth
        height = windowHeight
        binding.rvWifi.adapter = adapter
        setOnDismissListener {

        }
        scanWifi()
    }

    private fun scanWifi() {
        val wifiManager = context.getSystemService(WifiManager::class.java)!!
        // When Wi-Fi is off the adapter keeps its empty list and the popup shows no rows.
        if (wifiManager.isWifiEnabled) {
            // Sorting comes first so distinctBy keeps the strongest entry per SSID: two "Home"
            // entries at -40 and -70 leave only the -40 one. Hidden networks with an empty SSID
            // are dropped.
            val wifiList = wifiManager.scanResults.sortedByDescending { it.level }
                .filter { it.SSID.isNotEmpty() }
                .distinctBy { it.SSID }
            val currentWifiNetId = wifiManager.connectionInfo.networkId
            // connectionInfo.ssid wraps UTF-8 names in double quotes, while ScanResult.SSID does
            // not, so the quotes are stripped to allow the adapter's equality match.
            adapter.currentWifiName = wifiManager.connectionInfo.ssid.replace("\"","")
            IxtetoLog.w("wifi","wifi ========>${adapter.currentWifiName}")
            adapter.setNewData(wifiList)
        }
    }
}
