/*
 * Lists drone log groups in a RecyclerView and tracks which log items the user has checked.
 * setNewData replaces the whole list, and changing logFrom redraws every row: 0 shows download
 * status, while any other value shows upload status, size, delete and QR buttons. Each bind passes
 * the row's DroneLog and a check callback. The callback sets isSelect on every LogTypeBean in that
 * group, keeps selectData in step with it, and then calls onSelectChange.
 */
package com.ixteto.log.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.log.R
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.LogFileWithStatus
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.databinding.ItemRemoteLogBinding
import com.ixteto.utils.FileUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RemoteLogAdapter : RecyclerView.Adapter<RemoteLogAdapter.RemoteLogHolder>() {
    private val _data = mutableListOf<DroneLog>()
    /**
     * Checked LogTypeBean items from all rows together; an item is added only if it is not already
     * present.
     */
    val selectData = mutableListOf<LogTypeBean>()
    val data: List<DroneLog> = _data
    var onDelete: ((DroneLog) -> Unit)? = null
    var onQrCode: ((DroneLog) -> Unit)? = null
    var onSelectChange: (() -> Unit)? = null
    /**
     * Redraws every row because the row layout depends on this mode.
     */
    var logFrom: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setNewData(data: List<DroneLog>) {
        _data.clear()
        _data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoteLogHolder {
        val binding = ItemRemoteLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RemoteLogHolder(binding)
    }

    override fun onBindViewHolder(holder: RemoteLogHolder, position: Int) {
        holder.bind(logFrom, _data[position], onDelete, onQrCode) { checked, droneLog ->
            droneLog.log.forEach {
                it.isSelect = checked
            }
            if (checked) {
                droneLog.log.forEach {
                    if (!selectData.contains(it)) {
                        selectData.add(it)
                    }
                }
            } else {
                // Unchecking a row drops all of that row's items from the shared selection.
                selectData.removeAll(droneLog.log)
            }
            onSelectChange?.invoke()
        }
    }

    class RemoteLogHolder(val binding: ItemRemoteLogBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One formatter per holder, using the device's default locale and time zone.
         */
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }

        fun bind(
            logFrom: Int,
            log: DroneLog,
            onDelete: ((DroneLog) -> Unit)? = null,
            onQrCode: ((DroneLog) -> Unit)? = null,
            onCheck: (checked: Boolean, log: DroneLog) -> Unit
        ) {
            val calendar = Calendar.getInstance()
            // log.time is in seconds, so it is scaled to milliseconds; for example, 90 becomes
            // 90000.
            calendar.timeInMillis = log.time * 1000
            binding.name.text = format.format(calendar.time)
            if (logFrom == 0) {
                // A group counts as downloaded if any file in any of its items has SUCCESS status.
                val isDownloaded = log.log.any { it.files.any { logFile -> logFile.status == LogFileWithStatus.SUCCESS } }
                binding.label.visibility = if (isDownloaded) {
                    VISIBLE
                } else {
                    GONE
                }
                binding.label.setText(R.string.ATDownloaded)
                binding.qrcode.visibility = GONE
                binding.delete.visibility = GONE
                binding.size.visibility = GONE
            } else {
                val isUploaded = log.log.any { it.isUpload }
                binding.label.visibility = if (isUploaded) {
                    VISIBLE
                } else {
                    // INVISIBLE keeps the label's space so upload rows stay aligned, unlike GONE
                    // in download mode.
                    INVISIBLE
                }
                binding.label.setText(R.string.ATUploaded)
                binding.delete.visibility = VISIBLE
                binding.qrcode.visibility = if (log.qrCode.isNullOrEmpty()) { GONE } else { VISIBLE }
                binding.delete.setOnClickListener { onDelete?.invoke(log) }
                binding.qrcode.setOnClickListener { onQrCode?.invoke(log) }
                binding.size.visibility = VISIBLE
                binding.size.text = binding.root.context.getString(R.string.ATLogSize) + FileUtil.fileSizeConversionToString(log.totalSize)
            }
            // The listener is attached before isChecked is assigned below, so a state change made
            // during binding also runs onCheck and applies that state to all items in the group.
            binding.check.setOnCheckedChangeListener { _, isChecked ->
                onCheck.invoke(isChecked, log)
            }
            // A tap on the row goes through the checkbox's own click handling, so it runs the same
            // listener.
            binding.root.setOnClickListener { binding.check.performClick() }
            // The row shows checked when at least one of its items is selected.
            binding.check.isChecked = log.log.find { it.isSelect } != null

        }
    }

    override fun getItemCount(): Int {
        return _data.size
    }
}
