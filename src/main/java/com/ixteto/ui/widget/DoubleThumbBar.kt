/*
 * A view holding two percentages, kept ordered first ≤ second by move during a drag; the setters
 * store values as given. A touch down picks a thumb, each move maps x to a 0..100 value and
 * redraws, and release reports only the dragged thumb. Track geometry is recomputed from width,
 * padding and thumb radius on each use, so a resize needs no extra work.
 */
package com.ixteto.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A 0..100 % bar with two thumbs, the first never past the second (critical and low battery warning). The track
 * is red up to the first thumb, orange up to the second and green beyond; a thumb let go reports its value.
 */
class DoubleThumbBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnProgressListener {
        fun onFirstProgress(progress: Int)
        fun onSecondaryProgress(progress: Int)
    }

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var firstProgress = 0
    private var secondProgress = 100
    private var listener: OnProgressListener? = null
    /** The thumb being dragged: 1 first, 2 second, 0 none. */
    private var dragging = 0

    /**
     * Sets both values and the listener in one call. The values are neither clamped nor ordered
     * here, and postInvalidate allows the call from a non-UI thread.
     */
    fun setOnProgressListener(first: Int, second: Int, listener: OnProgressListener?) {
        firstProgress = first
        secondProgress = second
        this.listener = listener
        postInvalidate()
    }

    fun setFirstProgress(progress: Int) {
        firstProgress = progress
        postInvalidate()
    }

    fun setSecondaryProgress(progress: Int) {
        secondProgress = progress
        postInvalidate()
    }

    /**
     * The track is inset one thumb diameter from each padded edge, leaving room for the thumbs and
     * their labels at 0 and 100.
     */
    private val trackStart get() = paddingLeft + thumbRadius * 2
    private val trackEnd get() = width - paddingRight - thumbRadius * 2
    /**
     * This is a linear map: with trackStart 40 and trackEnd 440, progress 25 gives 40 + 400 × 0.25
     * = 140.
     */
    private fun xOf(progress: Int) = trackStart + (trackEnd - trackStart) * progress / 100f
    /**
     * This inverts xOf, rounding and then clamping so touches beyond either end give 0 or 100; x
     * 141 gives 101 / 400 × 100 = 25.25, which rounds to 25.
     */
    private fun progressAt(x: Float) = ((x - trackStart) / (trackEnd - trackStart) * 100).roundToInt().coerceIn(0, 100)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view asks for at least 200 dp of width and 56 dp plus vertical padding of height,
        // subject to the parent's specs.
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth.coerceAtLeast((200 * density).toInt()), widthMeasureSpec),
            resolveSize((56 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The track sits 65% down the content height, leaving the space above it for the percent
        // labels.
        val y = paddingTop + (height - paddingTop - paddingBottom) * 0.65f
        val first = xOf(firstProgress)
        val second = xOf(secondProgress)
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#E53935")
        canvas.drawLine(trackStart, y, first, y, paint)
        paint.color = Color.parseColor("#FB8C00")
        canvas.drawLine(first, y, second, y, paint)
        paint.color = Color.parseColor("#43A047")
        canvas.drawLine(second, y, trackEnd, y, paint)
        // The thumbs are drawn after all three track segments so they cover the segment joins.
        // Each is a white fill with a dark outline and its value above.
        for ((x, progress) in listOf(first to firstProgress, second to secondProgress)) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawCircle(x, y, thumbRadius, paint)
            paint.style = Paint.Style.STROKE
            paint.color = Color.DKGRAY
            canvas.drawCircle(x, y, thumbRadius, paint)
            textPaint.color = Color.DKGRAY
            // The baseline is 1.6 thumb radii above the track, so the text clears the top of the
            // thumb.
            canvas.drawText("$progress%", x, y - thumbRadius * 1.6f, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is taken; where both stand together, the side of the touch decides.
                val toFirst = abs(event.x - xOf(firstProgress))
                val toSecond = abs(event.x - xOf(secondProgress))
                // For example, with both thumbs at x 100, a touch at 90 takes the first thumb and
                // a touch at 110 takes the second.
                dragging = if (toFirst < toSecond || (toFirst == toSecond && event.x < xOf(firstProgress))) 1 else 2
                // This stops a scrolling parent from taking over the gesture mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // The chosen thumb jumps to the touch point at once, not only on the first move.
                move(event.x)
            }
            MotionEvent.ACTION_MOVE -> move(event.x)
            MotionEvent.ACTION_UP -> {
                move(event.x)
                if (dragging == 1) listener?.onFirstProgress(firstProgress)
                else if (dragging == 2) listener?.onSecondaryProgress(secondProgress)
                dragging = 0
            }
            // A cancel ends the drag without reporting, but the value reached so far stays in
            // place.
            MotionEvent.ACTION_CANCEL -> dragging = 0
        }
        // Every event is consumed while the view is enabled, so it keeps the whole gesture.
        return true
    }

    private fun move(x: Float) {
        val progress = progressAt(x)
        // Clamping against the other thumb keeps first ≤ second: dragging the first thumb to 80
        // while the second is at 60 leaves it at 60.
        if (dragging == 1) firstProgress = progress.coerceAtMost(secondProgress)
        else if (dragging == 2) secondProgress = progress.coerceAtLeast(firstProgress)
        invalidate()
    }
}
