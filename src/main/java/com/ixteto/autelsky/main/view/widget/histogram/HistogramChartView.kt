/*
 * Draws an array of counts as one filled area. setValues swaps in the new array and asks for a
 * redraw from any thread, and each onDraw rebuilds a single path from the bottom-left corner,
 * through one point per value, to the bottom-right corner.
 */
package com.ixteto.autelsky.main.view.widget.histogram

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Luminance histogram: the pixel count of each level, scaled to the highest, as a filled curve.
 */
class HistogramChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private var mValues = IntArray(0)
    private val mPath = Path()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0xcc, 0xff, 0xff, 0xff)
        style = Paint.Style.FILL
    }

    fun setValues(values: IntArray) {
        mValues = values
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val values = mValues
        val max = values.maxOrNull() ?: 0
        // With fewer than two values there is no step along x, and a max of 0 would divide by
        // zero, so nothing is drawn.
        if (values.size < 2 || max <= 0) return
        val w = width.toFloat()
        val h = height.toFloat()
        mPath.reset()
        mPath.moveTo(0f, h)
        for (i in values.indices) {
            // x spreads the values evenly from 0 to w, and y puts the highest count at the top:
            // with h = 100, max = 50 and a value of 25, the point sits at y = 50.
            mPath.lineTo(w * i / (values.size - 1), h - h * values[i] / max)
        }
        mPath.lineTo(w, h)
        mPath.close()
        canvas.drawPath(mPath, mPaint)
    }
}
