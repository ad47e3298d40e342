/*
 * Supplies a single header row showing total flight hours, total distance and flight count, plus
 * four sort controls. setValue stores the totals and rebinds row 0, which reads them back. A tap
 * on any sort control passes its value to OnSortClickListener and resets the other three, so at
 * most one shows a sort state.
 */
package com.ixteto.autelsky.userinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.databinding.ItemFlyDataTitleBinding
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.utils.NumberUtil

class FlyDataTitleAdapter : RecyclerView.Adapter<FlyDataTitleAdapter.FlyDataTitleHolder>() {
    /**
     * Held in seconds. Binding divides by 3600.0, so 5400 becomes 1.5 before
     * NumberUtil.keepTwoDigits formats it.
     */
    private var duration: Int = 0
    private var distance: Float = 0f
    private var number: Int = 0
    var onSortClickListener:OnSortClickListener? = null

    class FlyDataTitleHolder(internal val binding: ItemFlyDataTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(time: Int, distance: Float, number: Int, listener: OnSortClickListener?) = with(binding) {
            // The unit is re-read on every bind, so a unit change shows at the next setValue.
            val curUit = Integer.parseInt(IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT))
            tvFlyDuration.text = "${NumberUtil.keepTwoDigits(time / 3600.0)}H"
            tvFlyDistance.text = TransformUtils.distanceUnitConversion(distance.toDouble(), curUit)
            tvFlyTimes.text = number.toString()
            // The other controls are reset even when no listener is set. The click value is passed
            // on unchanged.
            sortTime.setOnSortClickListener {
                listener?.onTime(it)
                sortMileage.resetSort()
                sortHeight.resetSort()
                sortDuration.resetSort()
            }
            sortMileage.setOnSortClickListener {
                listener?.onDistance(it)
                sortTime.resetSort()
                sortHeight.resetSort()
                sortDuration.resetSort()
            }
            sortHeight.setOnSortClickListener {
                listener?.onAltitude(it)
                sortMileage.resetSort()
                sortTime.resetSort()
                sortDuration.resetSort()
            }
            sortDuration.setOnSortClickListener {
                listener?.onDuration(it)
                sortMileage.resetSort()
                sortHeight.resetSort()
                sortTime.resetSort()
            }
        }
    }

    fun setValue(duration: Int, distance: Float, number: Int) {
        this.duration = duration
        this.distance = distance
        this.number = number
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlyDataTitleHolder {
        val binding = ItemFlyDataTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlyDataTitleHolder(binding)
    }

    override fun onBindViewHolder(holder: FlyDataTitleHolder, position: Int) {
        holder.bind(duration, distance, number, onSortClickListener)
    }

    /**
     * The header is always exactly one row, which is why setValue refreshes only position 0.
     */
    override fun getItemCount(): Int = 1

    interface OnSortClickListener {
        fun onDuration(sort: Int)
        fun onDistance(sort: Int)
        fun onAltitude(sort: Int)
        fun onTime(sort: Int)
    }
}
