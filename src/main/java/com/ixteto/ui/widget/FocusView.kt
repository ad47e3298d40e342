/*
 * Draws a yellow stroked frame inset from the view edges, with a short tick at the middle of each
 * side pointing inward. Setting isGone to true animates an extra inset from the margin to a
 * quarter of the width and then makes the view GONE. Setting it to false cancels that animation
 * and restores the resting frame. All drawing reads animationValue, so animating that value is
 * what moves the frame.
 */
package com.ixteto.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import com.ixteto.utils.toPx

class FocusView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle:Int = 0) : View(context, attrs, defStyle) {


    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FFDA00")
        strokeWidth = 1f.toPx
        style = Paint.Style.STROKE
    }

    private val rect = RectF()

    private val _margin = 10f.toPx

    /**
     * Extra inset added to the margin in onDraw; at rest it equals the margin, so the frame sits
     * two margins in from each edge.
     */
    private var animationValue = _margin

    private var lineLength = 40f.toPx

    var duration = 500L

    private var hideAnimator: ValueAnimator? = null

    var isGone = false
        set(value) {
            field = value
            if (field) hide() else reset()
        }

    private fun reset() {
        // Cancelling a started animator also fires onAnimationEnd, which sets GONE, so VISIBLE has
        // to be set after this.
        hideAnimator?.cancel()
        hideAnimator = null
        visibility = View.VISIBLE
        rect.top = _margin
        rect.left = _margin
        rect.right = width - _margin
        rect.bottom = height - _margin
        animationValue = _margin
        paint.alpha = 255
        invalidate()
    }

    // Shrinks the frame towards the centre, then hides the view.
    private fun hide() {
        // For a 400 px wide view the inset grows from the margin to 100 px; the interpolator first
        // pulls it slightly back outward and overshoots before settling.
        hideAnimator = ObjectAnimator.ofFloat(_margin,width / 4f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                animationValue = value
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            interpolator = AnticipateOvershootInterpolator()
            duration = this@FocusView.duration
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Ticks become a twelfth of the height, e.g. 20 px for a 240 px tall view, replacing the
        // initial 40f.toPx.
        lineLength = measuredHeight / 12f
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            rect.top = animationValue + _margin
            rect.left = animationValue + _margin
            rect.right = it.width - animationValue - _margin
            rect.bottom = it.height - animationValue - _margin

            it.drawRect(rect,paint)


            drawLeft(it)
            drawTop(it)
            drawRight(it)
            drawBottom(it)
        }
    }

    /**
     * Each tick starts on the frame edge, at the same inset as the rectangle, and runs lineLength
     * toward the centre.
     */
    private fun drawLeft(canvas: Canvas) {
        canvas.drawLine(_margin + animationValue,canvas.height / 2f,_margin + animationValue + lineLength,canvas.height / 2f,paint)
    }

    private fun drawTop(canvas: Canvas) {
        canvas.drawLine(canvas.width / 2f,animationValue + _margin,canvas.width / 2f,animationValue + _margin + lineLength,paint)
    }

    private fun drawRight(canvas: Canvas) {
        canvas.drawLine(canvas.width - _margin - animationValue,canvas.height / 2f,canvas.width - _margin - animationValue - lineLength,canvas.height / 2f,paint)
    }

    private fun drawBottom(canvas: Canvas) {
        canvas.drawLine(canvas.width / 2f,canvas.height - (animationValue + _margin),canvas.width / 2f,canvas.height - (animationValue + _margin + lineLength),paint)
    }

}
