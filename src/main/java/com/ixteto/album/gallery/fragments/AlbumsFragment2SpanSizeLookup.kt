package com.ixteto.album.gallery.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.album.gallery.bean.AlbumItem

/**
 * 自定义 SpanSizeLookup，控制每个 item 占多少列
 */
class AlbumsFragment2SpanSizeLookup(private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, private val finalCountSpan: Int) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * Date, title and Ixteto folder rows fill the whole row; content and plain folders take one
     * column. With finalCountSpan 4, a date takes 4 columns.
     */
    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == AlbumItem.TYPE_DATE
            || adapter.getItemViewType(position) == AlbumItem.TYPE_TITLE
            || adapter.getItemViewType(position) == AlbumItem.TYPE_IXTETO_FOLDER
        ) {
            finalCountSpan
        } else {
            1
        }
    }
}
