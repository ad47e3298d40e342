/*
 * Pulses the text's alpha from 0 up to the alpha it had when flashing began and back to 0 every
 * two seconds, repeating until stopFlashing cancels it. The single animator is kept in a field so
 * repeated starts are ignored; detaching cancels it and reattaching restarts it.
 */
package com.ixteto.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class FlashingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int = 0) : AppCompatTextView(context,attrs,defStyleAttr) {

    private var annotation: ValueAnimator? = null

    fun startFlashing() {
        annotation ?: run {
            annotation = ObjectAnimator.ofFloat(this,"alpha",0f,this.alpha,0f).apply {
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    fun stopFlashing() {
        annotation?.cancel()
        annotation = null
        visibility = View.VISIBLE
        alpha = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        annotation?.takeIf { !it.isStarted }?.start()
    }

    override fun onDetachedFromWindow() {
        annotation?.cancel()
        super.onDetachedFromWindow()
    }
}
