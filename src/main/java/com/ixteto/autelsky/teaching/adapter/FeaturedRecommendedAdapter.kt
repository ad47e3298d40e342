/*
 * Shows a list of strings as recommended-item cards, each filled with a fixed remote image and a
 * fixed title ending in its position, and reports a tapped card's string and position to the
 * listener passed in at construction. The strings only decide how many cards appear and what a
 * click reports, so nothing shows until setNewData is called.
 */
package com.ixteto.autelsky.teaching.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixteto.autelsky.databinding.ItemTeachingCenterFeaturedRecommendedBinding
import com.bumptech.glide.Glide

/**
 * Receives the string stored at the tapped row and that row's adapter position.
 */
typealias OnItemClickListener = (data :String, position:Int)->Unit
class FeaturedRecommendedAdapter(
    private val onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<FeaturedRecommendedAdapter.Holder>() {
    private val datas: MutableList<String> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(data: List<String>) {
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemTeachingCenterFeaturedRecommendedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind()
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(datas[position], position)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class Holder(private val binding: ItemTeachingCenterFeaturedRecommendedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Ignores the list data: every card loads the same image, and the title differs only by
         * the adapter position, so row 3 ends in ":3".
         */
        fun bind() {
            Glide.with(binding.image)
                .load("https://cdn.pixabay.com/photo/2015/09/09/16/05/forest-931706_960_720.jpg")
                .into(binding.image)

            binding.name.text = "我是大标题我是大标题我是大标题我是大标题我是大标题我是大标题我是大标题:${bindingAdapterPosition}"
        }
    }
}
