/*
 * Lists drone flight records. Each row shows its time, an optional flight count, one toggle per
 * log type and an "All" toggle, and all of these are rebuilt on every bind. The selection is one
 * flat list of LogTypeBean shared by all rows. onBindViewHolder gives each DroneLogHolder query
 * lambdas over that list and one shared CompoundButton listener, which tells the toggles apart by
 * their tag. The "All" toggle adds or removes every type of its row and then rebinds that row so
 * the per-type toggles catch up, and onSelectChangeListener fires after each selection change.
 */
package com.ixteto.log.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.component.LanguageUtils
import com.ixteto.log.R
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.LogFileWithStatus
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.databinding.BtnLogSelectBinding
import com.ixteto.log.databinding.ItemDroneLogBinding
import com.ixteto.utils.toPxInt
import com.google.android.flexbox.FlexboxLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class DroneLogAdapter : RecyclerView.Adapter<DroneLogAdapter.DroneLogHolder>() {

    private val _data = mutableListOf<DroneLog>()
    /**
     * Holds the selected log types from every row in a single list, and contains checks keep it
     * free of duplicates.
     */
    val selectContent = mutableListOf<LogTypeBean>()

    var onSelectChangeListener: (() -> Unit)? = null
    var onDeleteClick: ((DroneLog) -> Unit)? = null

    /**
     * When this equals 1, each row shows its flight count. Any other value hides it.
     */
    var logType = 1

    var logFrom: Int = 0

    fun setNewData(data: List<DroneLog>) {
        _data.clear()
        selectContent.clear()
        _data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DroneLogHolder {
        val binding =
            ItemDroneLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DroneLogHolder(binding = binding)
    }

    override fun onBindViewHolder(holder: DroneLogHolder, position: Int) {
        val droneLog = _data[position]
        holder.bind(_data[position], logType == 1, {
            selectContent.contains(it)
        }, {
            // True only when every type of this row is selected. A row with no types would give
            // true, but no "All" toggle is built for it.
            droneLog.log.all { selectContent.contains(it) }
        }, {
            false
        }, {
            onDeleteClick?.invoke(it)
        }, CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            val logBean = compoundButton.tag
            // Per-type toggles carry their LogTypeBean as the tag, while the "All" toggle carries
            // a String, so it takes the else branch.
            if (logBean is LogTypeBean) {
                if (isChecked) {
                    if (!selectContent.contains(logBean)) {
                        selectContent.add(logBean)
                    }
                } else {
                    selectContent.remove(logBean)
                }
            } else {
                // The "All" box toggles every log type of this item
                droneLog.log.forEach {
                    if (isChecked) {
                        if (!selectContent.contains(it)) {
                            selectContent.add(it)
                        }
                    } else {
                        selectContent.remove(it)
                    }
                }
                // Rebinds this row so its per-type toggles are rebuilt from the updated selection.
                notifyItemChanged(position)
            }
            onSelectChangeListener?.invoke()
        })
    }

    override fun getItemCount(): Int {
        return _data.size
    }

    class DroneLogHolder(private val binding: ItemDroneLogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * One formatter per holder is reused across binds, using the system locale and the default
         * time zone.
         */
        private val format =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageUtils.getSystemLocal(false))
                .apply {
                    timeZone = TimeZone.getDefault()
                }

        fun bind(
            log: DroneLog,
            isShowTime: Boolean,
            isCheck: (LogTypeBean) -> Boolean,
            isSelectAll: () -> Boolean,
            isShowDelete: () -> Boolean,
            onDelete: (DroneLog) -> Unit,
            onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
        ) {
            val calendar = Calendar.getInstance()
            // record.time is in seconds, and multiplying by 1000 gives the milliseconds Calendar
            // needs, so 1 becomes 1000.
            calendar.timeInMillis = log.record.time * 1000
            binding.time.text = format.format(calendar.time)
            binding.flyTime.visibility = if (isShowTime) View.VISIBLE else View.GONE
            binding.flyTime.text =
                binding.root.context.getString(R.string.ATFlyTimes) + ":" + log.record.flyCount

            // A recycled holder still holds the previous row's toggles, so they are removed before
            // new ones are inflated.
            binding.item.removeAllViews()

            if (log.log.isNotEmpty()) {
                val selectAllBinding =
                    BtnLogSelectBinding.inflate(LayoutInflater.from(binding.root.context))
                selectAllBinding.checkBox.tag = "All"
                selectAllBinding.checkBox.text = binding.root.context.getString(R.string.ATAlbumSelectAll)
                val params = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.marginEnd = 15.toPxInt
                params.bottomMargin = 10.toPxInt
                // INVISIBLE, unlike GONE, keeps the label's space in the layout, so the "All"
                // toggle takes the same room as the type toggles.
                selectAllBinding.label.visibility = View.INVISIBLE
                binding.item.addView(selectAllBinding.root, params)
                // The state is set before the listener is attached, so restoring it is not handled
                // as a user change.
                selectAllBinding.checkBox.isChecked = isSelectAll.invoke()
                selectAllBinding.label.setText(R.string.ATDownloaded)
                selectAllBinding.checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
            }
            log.log.forEach { logTypeBean ->

                val btnLogSelectBinding =
                    BtnLogSelectBinding.inflate(LayoutInflater.from(binding.root.context))
                btnLogSelectBinding.checkBox.tag = logTypeBean
                btnLogSelectBinding.checkBox.text = getNameFromId(logTypeBean.componentId)
                val params = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.marginEnd = 15.toPxInt
                params.bottomMargin = 10.toPxInt
                binding.item.addView(btnLogSelectBinding.root, params)
                btnLogSelectBinding.checkBox.isChecked = isCheck(logTypeBean)
                // The "downloaded" label is hidden while any file has status 0 or -1
                val findLast = logTypeBean.files.findLast {
                    it.status == LogFileWithStatus.NONE || it.status == LogFileWithStatus.ERROR
                }
                btnLogSelectBinding.label.visibility =
                    if (findLast != null) View.INVISIBLE else View.VISIBLE
                btnLogSelectBinding.label.setText(R.string.ATDownloaded)
                btnLogSelectBinding.checkBox.setOnCheckedChangeListener(onCheckedChangeListener)

            }
            binding.delete.visibility = if (isShowDelete()) View.VISIBLE else View.GONE
            binding.delete.setOnClickListener {
                onDelete(log)
            }

        }

        /**
         * Maps a component id to a display string. Any id other than 1, 2, 3, 25 or 33 falls back
         * to the same string as id 1.
         */
        private fun getNameFromId(componentId: Int): String {
            return binding.root.context.getString(
                when (componentId) {
                    1 -> {
                        R.string.ATFlyControll
                    }
                    2 -> {
                        R.string.ATSettingsDSP
                    }
                    3 -> {
                        R.string.ATRemoteControlDSP
                    }
                    25 -> {
                        R.string.ATVisualModel
                    }
                    33 -> {
                        R.string.ATFlyCamera
                    }
                    else -> {
                        R.string.ATFlyControll
                    }
                }
            )
        }

        /**
         * Builds a text-only checkbox, since a null buttonDrawable removes the tick box. Its look
         * comes from the bg_checkbox_select background and the checkbox_textcolor color state
         * list.
         */
        private fun createCheckBox(name: String): CheckBox {
            val checkBox = CheckBox(binding.root.context)
            checkBox.buttonDrawable = null
            checkBox.setPadding(
                15.toPxInt,
                7.toPxInt,
                15.toPxInt, 7.toPxInt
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
