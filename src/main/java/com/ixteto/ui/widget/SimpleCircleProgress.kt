package com.ixteto.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd

/**
 * A progress ring counted in tenths of a percent ([max] = 1000), drawn as the download ring is.
 */
class SimpleCircleProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DownloadRoundProgressBar(context, attrs, defStyleAttr) {

    val max = 1000
    private var current = 0
    private var animator: ValueAnimator? = null

    init {
        setMaxProgress(max)
    }

    fun setCurrent(progress: Int) {
        current = progress
        setProgress(progress)
    }

    /**
     * Runs the ring from where it stands up to [max], one step a millisecond, handing each value to [onProgress],
     * then calls [onComplete].
     */
    fun postToComplete(onProgress: (Int) -> Unit, onComplete: () -> Unit) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(current, max).apply {
            duration = (max - current).coerceAtLeast(0).toLong()
            addUpdateListener { onProgress(it.animatedValue as Int) }
            var cancelled = false
            doOnCancel { cancelled = true }
            doOnEnd { if (!cancelled) onComplete() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
