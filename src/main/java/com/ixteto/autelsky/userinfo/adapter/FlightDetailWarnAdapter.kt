/*
 * Lists warning entries, each shown with a time label, a message and an icon chosen by the
 * warning's tag. setNewData replaces the whole list. The isLand flag selects one of two margin
 * sets, and changing it rebinds every row so the layout follows the orientation.
 */
package com.ixteto.autelsky.userinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ItemFlightDetailWarnBinding
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.utils.Margin
import com.ixteto.utils.updateConstraintLayoutParams

class FlightDetailWarnAdapter: RecyclerView.Adapter<FlightDetailWarnAdapter.WarnHolder>() {
    /**
     * Each pair holds a check result and the text shown in the time label.
     */
    private val data = mutableListOf<Pair<CheckInfo, String>>()

    /**
     * Setting this rebinds every row so each one picks up the margins for the new orientation.
     */
    var isLand: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarnHolder {
        val inflate = ItemFlightDetailWarnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WarnHolder(inflate)
    }

    override fun onBindViewHolder(holder: WarnHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Clears the current rows and copies the new list in, then redraws everything; an empty list
     * leaves the view blank.
     */
    fun setNewData(newData: List<Pair<CheckInfo, String>>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    inner class WarnHolder(private val binding: ItemFlightDetailWarnBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Pair<CheckInfo, String>) {
            binding.time.text = data.second
            binding.warn.setText(data.first.content)
            // Only the FORBID tag gets ic_check_warn; every other tag falls back to the orange
            // alert icon.
            val isForbid = data.first.tag == CheckInfo.Tag.FORBID
            binding.icon.setImageResource(
                if (isForbid)
                    R.drawable.ic_check_warn
                else R.drawable.ic_alert_orange
            )
            // Both branches set all four views on every bind, so a recycled row never keeps
            // margins left over from the other orientation.
            if (isLand) {
                binding.icon.updateConstraintLayoutParams(margin = Margin(65))
                binding.time.updateConstraintLayoutParams(margin = Margin(end = 60))
                // The landscape message uses margins 20, 15, 20, 15, against 15, 15, 10, 15 in
                // portrait.
                binding.warn.updateConstraintLayoutParams(margin = Margin(20, 15, 20, 15))
                binding.line.updateConstraintLayoutParams(margin = Margin(60))
            } else {
                binding.icon.updateConstraintLayoutParams(margin = Margin(15))
                binding.time.updateConstraintLayoutParams(margin = Margin(end = 15))
                binding.warn.updateConstraintLayoutParams(margin = Margin(15, 15, 10, 15))
                // The divider's margin goes from 60 in landscape to 55 in portrait.
                binding.line.updateConstraintLayoutParams(margin = Margin(55))
            }
        }
    }
}
