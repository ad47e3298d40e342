/*
 * Draws one resource drawable rotated by an angle that an endless linear 0→360° animator advances
 * once a second. Each tick stores the angle and invalidates, and draw applies the angle around the
 * bounds' centre. start does nothing while the animator is running; stop cancels it and resets to
 * 0° so the icon comes to rest upright.
 */
package com.ixteto.ui.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Turns one drawable round its centre while started (the shutter button's busy state).
 */
class RotationDrawable(ctx: Context, @DrawableRes res: Int) : Drawable() {
    /**
     * This is null when the resource cannot be loaded; draw then paints nothing, and alpha and
     * colour-filter calls are ignored.
     */
    private val inner: Drawable? = ContextCompat.getDrawable(ctx, res)
    private var degrees = 0F
    private val animator = ValueAnimator.ofFloat(0F, 360F).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            degrees = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun start() {
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        degrees = 0F
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val d = inner ?: return
        // The outer bounds are copied on every draw so the inner drawable follows any resize.
        d.bounds = bounds
        canvas.save()
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY())
        d.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        inner?.alpha = alpha
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        inner?.colorFilter = colorFilter
    }
}
