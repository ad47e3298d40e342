/*
 * Lays out strings as teaching-center cards, each with a fixed remote image and fixed title and
 * label text ending in its position, plus extra spacing when the RecyclerView uses a
 * FlexboxLayoutManager. setNewData replaces all rows, and onItemClickListener may be set at any
 * time to receive the tapped string and position.
 */
package com.ixteto.autelsky.teaching.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixteto.autelsky.databinding.ItemTeachingCenterBinding
import com.ixteto.utils.toPx
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager

class TeachingCenterAdapter :
    RecyclerView.Adapter<TeachingCenterAdapter.Holder>() {
    private val datas: MutableList<String> = mutableListOf()
    /**
     * While this is null, taps on rows do nothing.
     */
    var onItemClickListener: ((data: String, position: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(data: List<String>) {
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemTeachingCenterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind()
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(datas[position], position)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class Holder(private val binding: ItemTeachingCenterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            Glide.with(binding.image)
                .load("https://cdn.pixabay.com/photo/2013/07/18/20/26/sea-164989_960_720.jpg")
                .into(binding.image)
            // Both margins are set on every bind because holders are recycled and would otherwise
            // keep a margin from an earlier position; under any other layout manager the params
            // are left untouched.
            val params = binding.root.layoutParams
            if (params is FlexboxLayoutManager.LayoutParams) {
                // Lets each card stretch to share the free space in its flex line.
                params.flexGrow = 1.0f
                if (bindingAdapterPosition == 0 || bindingAdapterPosition == 1) {
                    params.topMargin = 20.toPx.toInt()
                } else {
                    params.topMargin =  0
                }
                // Even positions get the start margin and odd ones none: position 0 gets top
                // 20.toPx and start 60.toPx, position 2 gets top 0 and start 60.toPx, and position
                // 3 gets 0 for both.
                params.marginStart =
                    if ((bindingAdapterPosition % 2) == 0) 60.toPx.toInt() else 0
            }
            binding.name.text = "我是大标题我是大标题我是大标题我是大标题我是大标题我是大标题:${bindingAdapterPosition}"
            binding.label.text = "我是标签我是标签我是标签我是标签我是标签:${bindingAdapterPosition}"
        }
    }
}
