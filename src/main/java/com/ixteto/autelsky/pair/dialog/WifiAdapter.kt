/*
 * Shows Wi-Fi scan results in a RecyclerView, one row per result with its SSID, a signal icon
 * picked from four levels, a lock icon when the capabilities string mentions WEP, PSK or EAP, and
 * a connected mark when the SSID equals currentWifiName. setNewData swaps the whole list and
 * redraws every row. currentWifiName is read only when a row binds, so it must be set before
 * setNewData for that refresh to mark the right row.
 */
package com.ixteto.autelsky.pair.dialog

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ItemWifiBinding

class WifiAdapter : RecyclerView.Adapter<WifiAdapter.WifiHolder>() {
    /**
     * Holds its own copy of the results, so later changes to the caller's list do not reach the
     * rows.
     */
    private val wifiResult = mutableListOf<ScanResult>()

    /**
     * Compared with plain string equality against each row's SSID, so any extra quotes or case
     * difference means no row is marked.
     */
    var currentWifiName: String? = null

    fun setNewData(result: List<ScanResult>) {
        wifiResult.clear()
        wifiResult.addAll(result)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): WifiHolder {
        val binding = ItemWifiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WifiHolder(binding)
    }

    override fun onBindViewHolder(holder: WifiHolder, position: Int) {
        holder.bind(wifiResult[position], currentWifiName)
    }

    override fun getItemCount() = wifiResult.size

    class WifiHolder(private val binding: ItemWifiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(result: ScanResult, currentName: String?) {
            binding.tvWifiName.text = result.SSID
            // calculateSignalLevel with 4 levels maps the RSSI to 0..3: -100 dBm or lower gives 0,
            // -55 dBm or higher gives 3, and the else branch covers 3.
            binding.ivWifiSignal.setImageResource(
                when (WifiManager.calculateSignalLevel(
                    result.level,
                    4
                )) {
                    0 -> R.mipmap.icon_wifi_level_0
                    1 -> R.mipmap.icon_wifi_level_1
                    2 -> R.mipmap.icon_wifi_level_2
                    else -> R.mipmap.icon_wifi_level_3
                }
            )
            // This is a substring test, so "[WPA2-PSK-CCMP][ESS]" shows the lock because it
            // contains "PSK", while "[ESS]" alone hides it.
            binding.ivWifiStatus.visibility =
                if (result.capabilities.contains("WEP") || result.capabilities.contains("PSK") || result.capabilities.contains(
                        "EAP"
                    )
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.ivConnected.visibility =
                if (result.SSID == currentName) View.VISIBLE else View.GONE
        }
    }
}
