/*
 * Clips an image view to a rounded rectangle whose four corners can each have their own radius.
 * Each setter writes one corner's x and y radius and then invalidates. onDraw rebuilds the clip
 * path from the current size before the image is drawn.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //顺时针 左上 右上 右下 左下
    private val rids = floatArrayOf(0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F)

    //创建Path
    val path = Path()

    fun setTopLeftRadius(radius: Float) {
        rids[0] = radius
        rids[1] = radius
        invalidate()
    }

    fun setTopRightRadius(radius: Float) {
        rids[2] = radius
        rids[3] = radius
        invalidate()
    }

    fun setBottomLeftRadius(radius: Float) {
        rids[6] = radius
        rids[7] = radius
        invalidate()
    }

    fun setBottomRightRadius(radius: Float) {
        rids[4] = radius
        rids[5] = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height
        path.reset()
        path.addRoundRect(RectF(0F, 0F, w.toFloat(), h.toFloat()), rids, Path.Direction.CW)
        // Clipping before super.onDraw is what cuts the image; the path is rebuilt each time so it
        // follows size changes.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

}
