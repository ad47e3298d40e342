/*
 * Draws a circular progress indicator: a grey full ring with a white arc over it whose sweep
 * follows a percentage. onBoundsChange sets the inset rectangle that both arcs use, and
 * setProgress turns the percentage into degrees and requests a redraw.
 */
package com.ixteto.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.ixteto.utils.ViewUtil

class ProgressDrawable constructor(ctx: Context) : Drawable() {
    //bottom ring
    private val bottomRingPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = 0xFF808080.toInt()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = ViewUtil.dpToPix(5F, ctx)
    }

    //progress ring
    private val progressRingPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = 0xFFFFFFFF.toInt()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = ViewUtil.dpToPix(5F, ctx)
    }

    private val mDrawBounds = RectF()

    /**
     * Inset on every side so the 5dp stroke, which is centred on the arc path, stays inside the
     * bounds.
     */
    private var boundOffset = ViewUtil.dpToPix(3F, ctx)

    private var mProgress: Float = 0F

    /**
     * Maps 0..100 to degrees, e.g. 25 gives 90. Values are not clamped, so 150 gives a 540-degree
     * sweep, which is drawn as a full ring.
     */
    fun setProgress(progress: Int) {
        mProgress = progress * 360 / 100F
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Both arcs start at 0 degrees, the three o'clock position, and sweep clockwise.
        canvas.drawArc(mDrawBounds, 0F, 360F, false, bottomRingPaint)
        canvas.drawArc(mDrawBounds, 0F, mProgress, false, progressRingPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds ?: return

        mDrawBounds.set(
            bounds.left + boundOffset,
            bounds.top + boundOffset,
            bounds.right - boundOffset,
            bounds.bottom - boundOffset
        )
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
