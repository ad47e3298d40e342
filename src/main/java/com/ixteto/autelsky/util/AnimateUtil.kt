/*
 * Starts a one-shot float property animation on any object, lasting 250 ms unless another duration
 * is given.
 */
package com.ixteto.autelsky.util

import android.animation.ObjectAnimator

object AnimateUtil {
    fun animateProperty(obj: Any, property: String, value: Float, durationTime: Long = 250) {
        val animator = ObjectAnimator.ofFloat(obj, property, value)
        animator.duration = durationTime
        animator.start()
    }
}
