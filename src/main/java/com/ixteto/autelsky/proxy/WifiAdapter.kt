/*
 * Shows a list of Wi-Fi entries in a RecyclerView and lets the user check at most one of them.
 * update replaces the data, clears every checked flag and numbers each item by its index. bind
 * stores the item in its row's tag, and the shared click listener reads it back to move the check
 * mark and redraw only the affected rows.
 */
package com.ixteto.autelsky.proxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixteto.component.R
import com.ixteto.log.IxtetoLog

import java.util.ArrayList

class WifiAdapter:
    RecyclerView.Adapter<WifiAdapter.WifiHolder>(), View.OnClickListener {
    private val mData = ArrayList<WifiController.WifiItem>()
    /**
     * Last clicked item; update resets it to null.
     */
    private var mSelectItem: WifiController.WifiItem? = null
    fun update(list: List<WifiController.WifiItem>?) {
        mData.clear()
        mSelectItem = null
        if (list != null) {
            var index = 0
            list.forEach {
                it.isChecked = false
                // position must equal the item's index in mData, because onClick passes it to
                // notifyItemChanged.
                it.position = index++
                mData.add(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.dialog_list_item, parent, false)
        val holder = WifiHolder(itemView)
        // The adapter itself handles clicks for every row and finds the row's item through the tag
        // set in bind.
        holder.itemView.setOnClickListener(this)
        return holder
    }

    inner class WifiHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tv_item_title)!!
        private val tvDesc: TextView = view.findViewById(R.id.tv_item_desc)!!
        private val btn: ImageButton = view.findViewById(R.id.cb_item)!!
        fun bind(item: WifiController.WifiItem) {
            itemView.tag = item
            tvTitle.text = item.ssid
            tvDesc.text = item.alias ?: ""
            btn.isSelected = item.isChecked
            btn.setImageResource(if (item.isChecked) R.mipmap.icon_checked_blue else R.mipmap.icon_checked_gray)
        }

    }

    override fun onBindViewHolder(holder: WifiHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }
    override fun onClick(v: View?) {
        // A click on a view without a WifiItem tag is ignored.
        val wifiItem: WifiController.WifiItem = v?.tag as WifiController.WifiItem? ?: return
        IxtetoLog.d("LLF", "pre:$mSelectItem,current:$wifiItem")
        // Compared with equals. For example, clicking row 2 and then row 5 unchecks and redraws
        // row 2, then checks and redraws row 5.
        if (mSelectItem != wifiItem) {
            mSelectItem?.isChecked = false
            if ((mSelectItem?.position?: -1) >= 0) {
                notifyItemChanged(mSelectItem!!.position)
            }
            wifiItem.isChecked = true
            mSelectItem = wifiItem
        } else {
            // Clicking the same item again flips its check mark but keeps it as mSelectItem.
            mSelectItem?.isChecked = !mSelectItem!!.isChecked
        }
        mSelectItem?.let {
            notifyItemChanged(it.position)
        }
    }
    /**
     * Returns the last clicked item whether or not it is still checked; null before any click or
     * after update.
     */
    fun getSelect(): WifiController.WifiItem? {
        return mSelectItem
    }
}
