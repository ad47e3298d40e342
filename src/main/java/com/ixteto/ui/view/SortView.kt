/*
 * Provides a clickable label with a sort icon that toggles between two states. The init block sets
 * the label text from the sv_name attribute. setOnSortClickListener() installs a click handler
 * that flips the state and swaps the icon, then reports the new state; resetSort() clears the
 * state without reporting.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixteto.ui.R

class SortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val tvName: TextView
    private val ivSort: ImageView

    /**
     * Holds the toggle state, either 0 (unselected) or 1 (selected); only resetSort() and the
     * click handler change it.
     */
    private var sort = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sort, this, true)
        tvName = findViewById<TextView>(R.id.tv_name)!!
        ivSort = findViewById<ImageView>(R.id.iv_sort)!!
        // With no attrs, as in code-only construction, the label keeps the text from the layout.
        attrs?.let {
            val array = context.theme.obtainStyledAttributes(it, R.styleable.SortView, defStyleAttr, defStyleRes)
            tvName.text = array.getString(R.styleable.SortView_sv_name)
            // Recycles the TypedArray after its one value is read, so it is released back for
            // reuse.
            array.recycle()
        }
    }

    /**
     * The listener is not called here, so callers that reset programmatically do not receive a
     * callback.
     */
    fun resetSort() {
        sort = 0
        ivSort.setImageResource(R.mipmap.icon_sort_unselect)
    }

    fun setOnSortClickListener(listener: (sort: Int) -> Unit) {
        // Installing the handler replaces any click listener set on this view before, so only the
        // last listener passed here is called.
        setOnClickListener {
            if (sort == 0) {
                sort = 1
                ivSort.setImageResource(R.mipmap.icon_sort_select)
            } else {
                sort = 0
                ivSort.setImageResource(R.mipmap.icon_sort_unselect)
            }
            // The listener receives the state after the flip; for example, a first click from 0
            // reports 1.
            listener(sort)
        }
    }

}
