/*
 * Shows a list of CheckInfo entries as rows, each with message text, an icon for its tag and an
 * optional action button. Callers replace the whole list with updateNewData or append one entry
 * with addItem, and each change notifies the RecyclerView so rows rebind. Binding passes the row's
 * entry and the current listener to WarnHolder. Each bind captures the listener set at that
 * moment, so it should be registered before rows bind.
 */
package com.ixteto.autelsky.warn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ItemListAlertBinding
import com.ixteto.autelsky.warn.listener.OnListItemClickListener

class WarnAdapter : RecyclerView.Adapter<WarnAdapter.WarnHolder>(), View.OnClickListener {
    private val datas = mutableListOf<CheckInfo>()
    private var listener: OnListItemClickListener<CheckInfo>? = null

    override fun onClick(v: View?) {}

    fun setOnListItemClickListener(listener: OnListItemClickListener<CheckInfo>?) {
        this.listener = listener
    }

    /**
     * The entries are copied into datas, so later changes to warns stay hidden until the next
     * update.
     */
    fun updateNewData(warns: ArrayList<CheckInfo>) {
        datas.clear()
        datas.addAll(warns)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean {
        return datas.isEmpty()
    }

    private var mPortal: Boolean? = null

    fun switchLandscape(portal: Boolean) {
        // mPortal starts as null, so the first call always refreshes the rows, and repeated calls
        // with the same value do nothing.
        if (mPortal != portal) {
            mPortal = portal
            notifyDataSetChanged()
        }
    }

    fun addItem(data: CheckInfo) {
        datas.add(data)
        // The new entry sits at the last index, so a third entry gives position 2.
        notifyItemInserted(this.datas.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarnHolder {
        val view = ItemListAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WarnHolder(view.root, view.tvContent, view.btnAction, view.ivWarnLevel)
    }

    override fun onBindViewHolder(holder: WarnHolder, position: Int) {
        holder.bind(this.datas[position], this.listener)
    }

    override fun getItemCount(): Int {
        return this.datas.size
    }

    fun setExpended(expend: Boolean) {}

    class WarnHolder(
        view: View,
        private var tvContext: TextView,
        var btnAction: TextView,
        var icon: ImageView
    ) : RecyclerView.ViewHolder(view) {
        fun bind(msg: CheckInfo, listener: OnListItemClickListener<CheckInfo>?) {
            tvContext.text = getString(tvContext.context, msg)
            icon.setImageResource(
                when (msg.tag) {
                    CheckInfo.Tag.FORBID -> R.drawable.ic_check_warn
                    CheckInfo.Tag.CHECKING, CheckInfo.Tag.SECURITY, CheckInfo.Tag.HIGH_TIP -> R.drawable.ic_alert_green
                    else -> R.drawable.ic_alert_orange
                }
            )

            // Return-home actions are not offered as a button
            if (msg.action == null || msg.action == CheckInfo.Action.RETURNLANDING || msg.action == CheckInfo.Action.RETURNLAND) {
                // Rows are recycled, so the click handler is cleared here too. A row reused from
                // an actionable entry would otherwise keep its old handler.
                btnAction.visibility = View.GONE
                btnAction.setOnClickListener(null)
            } else {
                btnAction.visibility = View.VISIBLE
                btnAction.setText(msg.doneAction)
                // layoutPosition is read when the click happens, not when the row binds.
                btnAction.setOnClickListener { listener?.onItemClick(msg, layoutPosition) }
            }
        }

        private fun getString(ctx: Context, info: CheckInfo): String {
            return ctx.getString(info.content)
        }
    }

}
