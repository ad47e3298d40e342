/*
 * Shows a list of selectable areas by country name and marks the currently selected one with an
 * icon. Callers fill it through setNewData and drive it with selectArea and isLandscape; each
 * setter triggers a full rebind. The holder reads isLandscape from the outer adapter and applies
 * wider side margins in landscape than in portrait.
 */
package com.ixteto.autelsky.userinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.databinding.ItemAreaBinding
import com.ixteto.autelsky.userinfo.bean.Area
import com.ixteto.utils.setMargin
import com.ixteto.utils.toPxInt

class AreaAdapter : RecyclerView.Adapter<AreaAdapter.AreaHolder>() {
    /**
     * Captured by each row when it is bound, so assigning a new callback does not reach rows
     * already on screen until they are rebound.
     */
    var onItemClick: ((Area) -> Unit)? = null
    /**
     * Assigning a value rebinds every row so the check icon moves to the new selection; null
     * leaves every icon hidden.
     */
    var selectArea: Area? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val areas: MutableList<Area> = mutableListOf()
    /**
     * Switching orientation rebinds all rows so their margins are recomputed.
     */
    var isLandscape = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown.
     */
    fun setNewData(areas: List<Area>) {
        this.areas.clear()
        this.areas.addAll(areas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaHolder {
        val inflate = ItemAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AreaHolder(inflate)
    }

    override fun onBindViewHolder(holder: AreaHolder, position: Int) {
        holder.bind(areas[position], selectArea, onItemClick)
    }

    override fun getItemCount() = areas.size

    inner class AreaHolder(private val view: ItemAreaBinding) : RecyclerView.ViewHolder(view.root) {
        fun bind(area: Area, select: Area?, click: ((Area) -> Unit)?) {
            view.tvName.text = area.countryName
            view.root.setOnClickListener {
                click?.invoke(area)
            }
            // Matches with ==, so Area's equality decides which row shows the icon.
            view.ivSelect.isVisible = select == area
            // Margins are set again on every bind because recycled holders keep whatever layout
            // params the previous orientation gave them.
            view.tvName.updateLayoutParams<FrameLayout.LayoutParams> {
                if (isLandscape) setMargin(60.toPxInt, right = 60.toPxInt) else setMargin(15.toPxInt)
            }
            view.line.updateLayoutParams<FrameLayout.LayoutParams> {
                if (isLandscape) setMargin(60.toPxInt, right = 60.toPxInt) else setMargin()
            }
            view.ivSelect.updateLayoutParams<FrameLayout.LayoutParams> {
                // The icon sits 90 (through toPxInt) from the right edge in landscape and 15 in
                // portrait.
                setMargin(right = if (isLandscape) 90.toPxInt else 15.toPxInt)
            }
        }
    }
}
