/*
 * Shows stored drone logs in a RecyclerView, one card per log with its record time, flight count,
 * total size, a flex row of checkboxes for its log entries, and delete and QR code buttons. The
 * adapter keeps its own list and hands closures to DroneLogHolder.bind, which rebuilds the row's
 * checkbox views on every bind. A checkbox change goes back through the adapter's closure. That
 * closure updates the isSelect flags on the LogTypeBean entries, calls onSelectChangeListener and
 * rebinds the row so every box shows the new state. Callers set the three callback fields and
 * replace the content through setNewData.
 */
package com.ixteto.log.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.log.R
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.LogFileWithStatus
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.databinding.BtnLogSelectBinding
import com.ixteto.log.databinding.ItemDroneLogBinding
import com.ixteto.utils.NumberUtil
import com.ixteto.utils.toPxInt
import com.google.android.flexbox.FlexboxLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class LocalLogAdapter : RecyclerView.Adapter<LocalLogAdapter.DroneLogHolder>() {

    /**
     * Filled only by setNewData, which copies the given elements into this list, so later changes
     * to the caller's list object do not reach the adapter.
     */
    private val _data: MutableList<DroneLog> = mutableListOf()
    var onSelectChangeListener: (() -> Unit)? = null
    var onDeleteClick: ((data: DroneLog) -> Unit)? = null
    var onQrCodeClick: ((data: String) -> Unit)? = null

    /**
     * Read-only view of the same backing list, so it always reflects the latest setNewData.
     */
    val data: List<DroneLog>
        get() = _data

    fun setNewData(data: List<DroneLog>) {
        _data.clear()
        _data.addAll(data)
        // The whole list is redrawn because the new content may differ anywhere.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DroneLogHolder {
        return DroneLogHolder(
            ItemDroneLogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DroneLogHolder, position: Int) {
        val droneLog = _data[position]
        holder.bind(
            droneLog,
            {
              // The select-all box is checked only when every entry is selected. An empty entry
              // list would give true, but bind shows no select-all box in that case.
              return@bind droneLog.log.all { it.isSelect }
            },
            {
                // The delete button is shown only if at least one file of any entry has status
                // SUCCESS.
                droneLog.log.any { it.files.any { it.status == LogFileWithStatus.SUCCESS } }
            },
            {
                onDeleteClick?.invoke(it)
            },
            {
                onQrCodeClick?.invoke(it)
            },
            { buttonView, isChecked ->
                if (buttonView.tag is LogTypeBean) {
                    (buttonView.tag as LogTypeBean).isSelect = isChecked
                } else {
                    // Only the select-all box carries a non-LogTypeBean tag ("All"), so reaching
                    // here sets every entry of this log to the new state.
                    droneLog.log.forEach {
                        it.isSelect = isChecked
                    }
                }
                onSelectChangeListener?.invoke()
                // Rebinding recreates the boxes, so the select-all box picks up the new
                // all-selected result and individual boxes follow a select-all change.
                notifyItemChanged(position)
            }
        )
    }

    override fun getItemCount(): Int {
        return _data.size
    }

    class DroneLogHolder(val binding: ItemDroneLogBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * One formatter per holder, using the device's default locale and time zone.
         */
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            this.timeZone = TimeZone.getDefault()
        }

        fun bind(
            log: DroneLog,
            isSelectAll: () -> Boolean,
            isShowDelete: () -> Boolean,
            onDelete: (log: DroneLog) -> Unit,
            qrcodeClick: (path: String) -> Unit,
            onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
        ) {
            val calendar = Calendar.getInstance()
            // record.time is in seconds. It is widened to Long before the multiplication, so a
            // value such as 2,000,000,000 s becomes 2,000,000,000,000 ms instead of overflowing
            // Int.
            calendar.timeInMillis = log.record.time.toLong() * 1000L
            binding.time.text = format.format(calendar.time)
            binding.flyTime.text =
                binding.root.context.getString(R.string.ATFlyTimes) + ":" +log.record.flyCount
            // Old checkbox views and their listeners are dropped, so a recycled holder never shows
            // boxes from another log.
            binding.item.removeAllViews()
            if (log.log.isNotEmpty()) {
                // "Select all" checkbox, recognised by its non-LogTypeBean tag
                val btnLogSelectBinding =
                    BtnLogSelectBinding.inflate(LayoutInflater.from(binding.root.context))
                btnLogSelectBinding.checkBox.tag = "All"
                btnLogSelectBinding.checkBox.text =
                    binding.root.context.getString(R.string.ATAlbumSelectAll)
                val layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginEnd = 5.toPxInt
                layoutParams.bottomMargin = 10.toPxInt
                binding.item.addView(btnLogSelectBinding.root, layoutParams)
                // INVISIBLE rather than GONE keeps the label's space, so this button is laid out
                // the same size as the per-entry buttons.
                btnLogSelectBinding.label.visibility = View.INVISIBLE
                // The checked state is set before the listener is attached, so binding does not
                // fire the change callback and trigger another rebind.
                btnLogSelectBinding.checkBox.isChecked = isSelectAll()
                btnLogSelectBinding.label.text = binding.root.context.getString(R.string.ATUploaded)
                btnLogSelectBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked)
                }
            }
            log.log.forEach {
                val btnLogSelectBinding =
                    BtnLogSelectBinding.inflate(LayoutInflater.from(binding.root.context))
                btnLogSelectBinding.checkBox.text = getNameFromId(it.componentId)
                btnLogSelectBinding.checkBox.tag = it
                val layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginEnd = 5.toPxInt
                layoutParams.bottomMargin = 10.toPxInt
                binding.item.addView(btnLogSelectBinding.root, layoutParams)
                // Same ordering as the select-all box: the state is set first, then the listener
                // is attached.
                btnLogSelectBinding.checkBox.isChecked = it.isSelect
                btnLogSelectBinding.label.visibility = if (it.isUpload) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                btnLogSelectBinding.label.text = binding.root.context.getString(R.string.ATUploaded)
                btnLogSelectBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked)
                }
            }
            binding.size.isVisible = true
            binding.size.text = fileSizeConversionToString(log.totalSize)
            binding.delete.isVisible = isShowDelete()
            binding.delete.setOnClickListener {
                onDelete(log)
            }
            // Visible only for a non-null, non-empty code. The click handler still returns early
            // on null.
            binding.qrcode.isVisible = log.qrCode.isNullOrEmpty().not()
            binding.qrcode.setOnClickListener {
                val path = log.qrCode ?: return@setOnClickListener
                qrcodeClick(path)
            }
        }

        /**
         * Binary units, with values under 1024 bytes shown as "0KB". For example, 1536 bytes falls
         * in the KB branch, and 1536 / 1024 = 1.5 is passed to NumberUtil.keepTwoDigits before
         * "KB" is appended. 3 × 1024³ bytes reaches the GB branch as 3.0.
         */
        private fun fileSizeConversionToString(fileSize: Long): String {
            val fileSize = fileSize.toDouble()
            return when {
                fileSize < KB_SIZE -> String.format("0KB")
                fileSize < MB_SIZE -> String.format(
                    "%sKB",
                    NumberUtil.keepTwoDigits(fileSize / KB_SIZE)
                )
                fileSize < GB_SIZE -> String.format(
                    "%sMB",
                    NumberUtil.keepTwoDigits(fileSize / MB_SIZE)
                )
                else -> String.format(
                    "%sGB",
                    NumberUtil.keepTwoDigits(fileSize / GB_SIZE)
                )
            }
        }

        private companion object {
            /**
             * These are Float constants, and they are compared against the Double size in
             * fileSizeConversionToString.
             */
            private const val KB_SIZE = 1024f
            private const val MB_SIZE = KB_SIZE * 1024f
            private const val GB_SIZE = MB_SIZE * 1024f
        }

        /**
         * Any id not listed, including 0, falls back to the same label as id 1.
         */
        private fun getNameFromId(componentId: Int): String {
            return binding.root.context.getString(
                when (componentId) {
                    1 -> R.string.ATFlyControll
                    2 -> R.string.ATSettingsDSP
                    3 -> R.string.ATRemoteControlDSP
                    25 -> R.string.ATVisualModel
                    33 -> R.string.ATFlyCamera
                    else -> {
                        R.string.ATFlyControll
                    }
                }
            )
        }

        /**
         * Removing the button drawable leaves the selector background and the text color state
         * list as the only visual sign of the checked state.
         */
        private fun createCheckBox(name: String): CheckBox {
            val checkBox = CheckBox(binding.root.context)
            checkBox.buttonDrawable = null
            checkBox.setPadding(
                15.toPxInt,
                7.toPxInt,
                15.toPxInt,
                7.toPxInt
            )
            checkBox.text = name
            checkBox.maxLines = 1
            checkBox.setBackgroundResource(R.drawable.bg_checkbox_select)
            checkBox.setTextColor(
                AppCompatResources.getColorStateList(
                    binding.root.context,
                    R.drawable.checkbox_textcolor
                )
            )
            return checkBox
        }
    }
}
