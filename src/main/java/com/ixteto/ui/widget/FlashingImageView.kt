/*
 * The view drives its own alpha with one ObjectAnimator kept in a field. startFlashing creates it
 * only if none exists, detaching cancels it, reattaching restarts it, and stopFlashing discards it
 * and restores full opacity and visibility.
 */
package com.ixteto.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Icon that can blink (alpha 0 → current → 0 every 2 s) until stopFlashing, like FlashingTextView.
 */
class FlashingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    fun startFlashing() {
        if (animator != null) return
        // The peak is the alpha at start time, so a view at 0.5 blinks between 0 and 0.5.
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, alpha, 0f).also {
            it.duration = 2000
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
        }
    }

    fun stopFlashing() {
        animator?.cancel()
        animator = null
        visibility = VISIBLE
        alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
