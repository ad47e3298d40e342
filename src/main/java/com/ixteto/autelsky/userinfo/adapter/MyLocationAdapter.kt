/*
 * Shows a single row with the country name of the current area, and sets its horizontal padding
 * from an orientation flag. Setting either area or isLandscape rebinds the whole list through
 * notifyDataSetChanged. The inner holder reads isLandscape when bind runs, so a rebind always uses
 * the latest flag.
 */
package com.ixteto.autelsky.userinfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.databinding.ItemMyLocationBinding
import com.ixteto.autelsky.userinfo.bean.Area
import com.ixteto.utils.toPxInt

class MyLocationAdapter : RecyclerView.Adapter<MyLocationAdapter.MyLocationHolder>() {

    var area: Area? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isLandscape = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyLocationHolder {
        val view =
            ItemMyLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyLocationHolder(view)
    }

    override fun onBindViewHolder(holder: MyLocationHolder, position: Int) {
        // Until an area is set, an Area with blank fields is bound, so the label is cleared
        // instead of keeping text from an earlier bind.
        holder.bind(area ?: Area("", "", ""))
    }

    /**
     * There is always exactly one row, even while area is null.
     */
    override fun getItemCount(): Int = 1

    inner class MyLocationHolder(private val view: ItemMyLocationBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun bind(area: Area) {
            view.location.text = area.countryName
            // In landscape, 60 (converted by toPxInt) is applied on both sides. In portrait, 15
            // goes on the left only and the right is 0.
            if (isLandscape) {
                view.top.setPadding(60.toPxInt, 0, 60.toPxInt, 0)
                view.bottom.setPadding(60.toPxInt, 0, 60.toPxInt, 0)
                view.location.setPadding(60.toPxInt, 0, 60.toPxInt, 0)
            } else {
                view.top.setPadding(15.toPxInt, 0, 0.toPxInt, 0)
                view.bottom.setPadding(15.toPxInt, 0, 0.toPxInt, 0)
                view.location.setPadding(15.toPxInt, 0, 0.toPxInt, 0)
            }

        }
    }


}
