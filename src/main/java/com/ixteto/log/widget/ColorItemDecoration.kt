/*
 * getItemOffsets reserves height pixels under every row. onDraw fills that gap with a translucent
 * grey bar that spans the list between its left and right padding.
 */
package com.ixteto.log.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.utils.toPxInt

/**
 * A thin grey line below each row of the log lists.
 */
class ColorItemDecoration : RecyclerView.ItemDecoration() {
    private val height = 1.toPxInt
    private val paint = Paint().apply { color = Color.parseColor("#33808080") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            // The bar runs from the child's bottom down by height, exactly the gap the offset
            // reserved, so it sits below the row rather than over its content.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
