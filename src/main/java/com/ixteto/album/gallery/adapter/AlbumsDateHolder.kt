/*
 * Binds a date-header row by showing the item's date text.
 */
package com.ixteto.album.gallery.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.album.R
import com.ixteto.album.gallery.bean.AlbumItem

class AlbumsDateHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looked up once on first access; !! throws if the layout lacks this view.
     */
    val date: TextView by lazy { view.findViewById<TextView>(R.id.item_date)!! }
    fun bind(item: AlbumItem) {
        date.text = item.date
    }
}
