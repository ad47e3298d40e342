/*
 * Shows flight records as RecyclerView rows with date, start time, distance, maximum height,
 * duration, a collect icon and an upload icon. setNewData replaces the list and puts collected
 * records first, and sort reorders it in place. Both then redraw every row. Icon taps reach
 * onCollectClick with the record, its adapter position and a type code, and row taps reach
 * onItemClickListener with the position.
 */
package com.ixteto.autelsky.userinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ItemFlyDataBinding
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.record.flight.db.entity.FlightRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FlyDataAdapter : RecyclerView.Adapter<FlyDataAdapter.FlyDataHolder>() {
    val data = arrayListOf<FlightRecord>()

    var onItemClickListener:((Int) -> Unit)? = null
    /**
     * Receives the record, its position and a type code: 0 for the collect icon and 1 for the
     * alert icon.
     */
    var onCollectClick:((FlightRecord, Int, Int) -> Unit)? = null

    class FlyDataHolder(private val binding: ItemFlyDataBinding) : RecyclerView.ViewHolder(binding.root) {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        /**
         * The unit is read from storage and parsed once per holder, so holders created before a
         * unit change keep the old unit.
         */
        private val curUit = Integer.parseInt(IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT))

        fun bind(record: FlightRecord, onClick:(FlightRecord, Int, Int) -> Unit) = with(binding) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = record.createTime
            tvDate.text = dateFormat.format(calendar.time)
            tvTime.text = timeFormat.format(calendar.time)
            tvMileage.text = TransformUtils.getDistanceValueWithm(record.distance.toDouble(), curUit)
            tvHeight.text = TransformUtils.getDistanceValueWithm(record.maxHigh.toDouble(), curUit)
            val duration = record.flightTime
            // Treats flightTime as seconds. For 3725, h=1, min=(3725-3600)/60=2 and sec=5, giving
            // "1h2m5s". For 125 this branch is skipped and the else branch gives "2m5s".
            if (duration >= 3600) {
                val h = duration / 3600
                val min = (duration - h *  3600) / 60
                val sec = duration - h * 3600 - min * 60
                tvDuration.text = "${h}h${min}m${sec}s"
            } else {
                val min = duration / 60
                val sec = duration % 60
                tvDuration.text = "${min}m${sec}s"
            }
            ivCollect.setImageResource(if (record.isCollect) R.mipmap.icon_collect_select else R.mipmap.icon_collect_unselect)
            ivCollect.setOnClickListener { onClick.invoke(record, bindingAdapterPosition, 0) }
            ivAlert.setOnClickListener { onClick.invoke(record, bindingAdapterPosition, 1) }
            // INVISIBLE keeps the icon's space in the layout. The icon is shown only when both the
            // record id and the file name are non-empty.
            ivUpload.visibility = if (record.flightRecordId.isNullOrEmpty() || record.uniqFilename.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // Hides the divider on the last row, judged by the item count when the row is bound.
            line.visibility = if (bindingAdapterPosition + 1 == bindingAdapter?.itemCount) View.GONE else View.VISIBLE
        }

    }

    fun setNewData(data: List<FlightRecord>) {
        this.data.clear()
        this.data.addAll(data)
        if (this.data.size > 1) {
            // Booleans sort false first, so records with isCollect true come first. sortBy is
            // stable, so each group keeps its incoming order.
            this.data.sortBy { !it.isCollect }
        }
        notifyDataSetChanged()
    }

    /**
     * Sorts in place and redraws. With type 1, sorting is by the selector in descending order, and
     * null keys go last. Any other type sorts by createTime, newest first, and then stably moves
     * collected records to the front, so each group stays newest first.
     */
    fun <R : Comparable<R>> sort(type: Int, selector: (FlightRecord) -> R?) {
        if (type == 1) {
            if (data.size > 1) {
                data.sortByDescending(selector)
            }
        } else {
            if (data.size > 1) {
                data.sortByDescending { it.createTime }
            }
            if (data.size > 1) {
                data.sortBy { !it.isCollect }
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlyDataHolder {
        val binding = ItemFlyDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlyDataHolder(binding)
    }

    override fun onBindViewHolder(holder: FlyDataHolder, position: Int) {
        holder.bind(data[position]) { record, index, type ->
            onCollectClick?.invoke(record, index, type)
        }
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = data.size
}
