/*
 * Shows a ruler of ticks, vertical or horizontal, that the user drags to pick an integer, which is
 * snapped on release to the nearest allowed value. setCalibration builds the ticks, onMeasure sets
 * the pixel gap between them, and calculatePoint and calculateValue convert between values and
 * positions on the axis. A drag scrolls the content when a visible tick count is set and moves the
 * marker otherwise. A repeating task reports the value every 200 ms until release, which snaps the
 * value and reports it again. In vertical mode the last tick is on top.
 */
package com.ixteto.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.ixteto.utils.ViewUtil
import kotlin.math.abs
import kotlin.math.max

class CalibrationView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * An anchor of the scale: its value, the tick steps from the previous anchor (read only on the
     * end anchor of each pair) and an optional label.
     */
    data class Calibration(val value: Int, val calibrationSize: Int, val showName: String? = null)

    open class CalibrationShow {
        open fun tag(v: Int) = v.toString()
    }

    /**
     * One tick: its value, the value spanned by one step, whether it is long or short, and an
     * optional label.
     */
    private data class Item(val value: Int, val gapValue: Int, val matchLong: Boolean = false, val showName: String? = null)

    /**
     * onStarted fires once a drag passes touch slop. onCalibrationChanged fires every 200 ms while
     * dragging and again after the release snap. onStopped fires on every action other than down
     * and move.
     */
    interface OnCalibrationChangedListener {
        fun onCalibrationChanged(value: Int)
        fun onStarted()
        fun onStopped()
    }

    fun setColor(color: Int, select: Int, cali: Int) {
        mNormalColor = color
        mSelectColor = select
        mCaliColor = cali
    }

    fun getValue() = mSelectedValue

    /**
     * Takes the last tick whose value is at most value, or the first tick. In vertical mode it
     * moves one tick higher and adds pixels for the shortfall; in horizontal mode it returns that
     * tick's centre. E.g. vertical ticks 0, 10, 20 with a 10px step: value 15 moves to index 2,
     * and the shortfall of 5 adds 5px, giving paddingTop + half a line + 5. The tick list must not
     * be empty.
     */
    private fun calculatePoint(value: Int): Float {
        var idx = -1
        for (i in mCalibrationItems.size - 1 downTo 0) {
            if (mCalibrationItems[i].value <= value) {
                idx = if (i < mCalibrationItems.size - 1 && mVertical) i + 1 else i
                break
            }
        }
        if (idx < 0) {
            idx = 0
        }
        var gap = 0F
        val n = mCalibrationItems[idx].value - value
        if (n > 0) {
            gap = n * (mLineHeight + mLineGap) / mCalibrationItems[idx].gapValue
        }
        return if (!mVertical) paddingStart + mLineHeight / 2 + (mLineHeight + mLineGap) * idx
        else paddingTop + mLineHeight / 2 + (mLineHeight + mLineGap) * (mCalibrationItems.size - 1 - idx) + gap
    }

    /**
     * Works as the inverse of calculatePoint. In vertical mode it takes the tick pos steps below
     * the top and subtracts the leftover, scaled by gapValue, from its value; in horizontal mode
     * it returns the tick's value. E.g. ticks 0, 10, 20 with a 10px step: offset 15 gives index 1
     * and value 10 - 5 = 5. With feedback set, a haptic click plays on each tick change.
     */
    private fun calculateValue(y: Float, feedback: Boolean = false): Int {
        val offset = (y - if (mVertical) paddingTop else paddingStart) - mLineHeight / 2
        val move = if (offset < 0) 0F else offset

        // The exact step, as drawing and calculatePoint use it. pos counts whole steps from the
        // first tick centre and g is the leftover pixels inside the step.
        val ds = mLineHeight + mLineGap
        val pos = (move / ds).toInt()
        var g = move % ds

        val idx = if (mVertical) {
            var iii = mCalibrationItems.size - 1 - pos
            // 防越界
            if (iii <= 0) {
                // At or past the lowest tick the leftover is dropped, so the result stops at that
                // tick's value.
                iii = 0 // 到底了
                g = 0F
            }
            iii.coerceAtLeast(0)
        } else {
            pos.coerceAtMost(mCalibrationItems.size - 1)
        }
        val v = if (mVertical) {
            (mCalibrationItems[idx].value - g * mCalibrationItems[idx].gapValue / (mLineHeight + mLineGap)).toInt()
        } else mCalibrationItems[idx].value
        if (feedback && mLastFeedbackIdx != idx) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            mLastFeedbackIdx = idx
        }
        return v
    }

    /**
     * Sets both the committed and the live marker. When scrolling it centres point, e.g. height
     * 400 without padding puts point 500 at scrollY 300, and saves that scroll as the base for
     * movedPoint.
     */
    private fun updateSelectedPoint(point: Float) {
        mMovedPoint = point
        mSelectedPoint = point
        if (mShowMaxNum > 0) {
            if (mVertical) scrollY = (point - (measuredHeight - paddingTop - paddingBottom) / 2).toInt()
            else scrollX = (point - (measuredWidth - paddingStart - paddingEnd) / 2).toInt()

            invalidate()
        }

        mOldScroll = if (mVertical) scrollY else scrollX
    }

    /**
     * move is the total displacement since ACTION_DOWN. When scrolling, the content shifts with
     * the finger and the marker stays at the viewport centre in content coordinates. Otherwise the
     * marker moves from the committed point and is clamped to the view. In both cases it stays at
     * or after the first tick centre.
     */
    private fun movedPoint(move: Float) {
        if (mShowMaxNum > 0) {
            if (mVertical) {
                scrollY = (mOldScroll - move).toInt()
                mMovedPoint = (scrollY + (measuredHeight - paddingTop - paddingBottom) / 2).toFloat()
            } else {
                scrollX = (mOldScroll - move).toInt()
                mMovedPoint = (scrollX + (measuredWidth - paddingStart - paddingEnd) / 2).toFloat()
            }
        } else {
            mMovedPoint = mSelectedPoint + move
            if (mMovedPoint < 0) mMovedPoint = 0F
            else {
                if (mVertical && mMovedPoint > measuredHeight - paddingBottom)
                    mMovedPoint = (measuredHeight - paddingBottom).toFloat()
                if (!mVertical && mMovedPoint > measuredWidth - paddingEnd)
                    mMovedPoint = (measuredWidth - paddingEnd).toFloat()
            }
        }
        if (mVertical && mMovedPoint < paddingTop + mLineHeight / 2)
            mMovedPoint = paddingTop + mLineHeight / 2.toFloat()
        if (!mVertical && mMovedPoint < paddingStart + mLineHeight / 2)
            mMovedPoint = paddingStart + mLineHeight / 2.toFloat()

        mSelectedValue = calculateValue(mMovedPoint, true)
        invalidate()
    }

    /**
     * Clears ticks, allowed values, selection and scroll. mShowMaxNum goes back to the default,
     * which the array overload keeps.
     */
    private fun reset() {
        mMovedPoint = 0F
        mSelectedValue = null
        mSelectedPoint = 0F

        mShowMaxNum = MAX_DEFAULT
        mLastFeedbackIdx = -1

        mCalibrationItems.clear()
        mAvailableValues.clear()

        scrollY = 0
        scrollX = 0
    }

    /**
     * Ticks must be set first, since calculatePoint indexes them. The stored value is raised to at
     * least the first allowed value, but the marker uses the value as passed.
     */
    fun setCurrentCalibration(value: Int, def: Boolean = false) {
        mShowDef = def
        mSelectedValue = if (mAvailableValues.isNotEmpty()) max(value, mAvailableValues[0]) else value
        updateSelectedPoint(calculatePoint(value))
    }

    fun setDefaultShow(def: Boolean) {
        mShowDef = def
        invalidate()
    }

    fun setListener(listener: OnCalibrationChangedListener) {
        mListener = listener
    }

    /**
     * The marker is placed again only if the measured size then changes.
     */
    fun setVertical(vertical: Boolean) {
        mVertical = vertical
        scrollTo(0, 0)
        requestLayout()
    }

    fun setShowTag(show: Boolean) {
        if ((mCalibrationShow != null) != show) {
            mCalibrationShow = if (show) CalibrationShow() else null
            invalidate()
        }
    }

    fun setCalibraShow(cs: CalibrationShow) {
        mCalibrationShow = cs
        invalidate()
    }

    /**
     * maxNum is how many tick slots fit in the view, with the rest reached by scrolling; 0 or less
     * fits all ticks and turns scrolling off. onStop scans values in order, so ascending order
     * gives nearest-value snapping.
     */
    fun setCalibration(start: Calibration, end: Calibration, gapSize: Int, values: Array<Int>, maxNum: Int = MAX_DEFAULT) {
        reset()
        mShowMaxNum = maxNum

        mAvailableValues.addAll(values)

        setCalibration(start, end, gapSize)
        requestLayout()
    }

    /**
     * Each step is (end - start) / end.calibrationSize in integer division. The final tick is
     * forced to end.value, so any remainder lands in the last step. Ticks at offsets divisible by
     * gapSize, or with a label, are long. E.g. 0..100 with size 4 and gapSize 2 gives 0, 25, 50,
     * 75, 100, long at 0, 50 and 100. An offset0 of 1 skips the start tick.
     */
    private fun setCalibration(start: Calibration, end: Calibration, gapSize: Int, offset0: Int = 0) {
        var offset = offset0
        if (end.value < start.value) return

        val section = end.value - start.value
        val countS = section / end.calibrationSize

        while (offset <= end.calibrationSize) {
            var showName: String? = null
            if (offset == 0) showName = start.showName
            else if (offset == end.calibrationSize) showName = end.showName

            val value = when (offset) {
                end.calibrationSize -> end.value
                else -> start.value + offset * countS
            }
            mCalibrationItems.add(Item(value, countS, offset % gapSize == 0 || showName != null, showName))
            if (offset == end.calibrationSize) break
            offset += 1
        }
    }

    /**
     * Pairs after the first start at offset 1, so each shared anchor appears once.
     */
    fun setCalibration(items: Array<Calibration>, gapSize: Int, values: Array<Int>) {
        reset()
        mAvailableValues.addAll(values)

        for (i in items.indices) {
            if (i == 0) continue
            setCalibration(items[i - 1], items[i], gapSize, if (i > 1) 1 else 0)
        }
        requestLayout()
    }

    private fun getCalibrationSize() = if (mShowMaxNum <= 0) mCalibrationItems.size else mShowMaxNum

    /**
     * An exact height shares the space left after ticks and padding among size - 1 gaps: 400px
     * with 20 slots of 2px and no padding gives 360 / 19 ≈ 18.9px. Otherwise the height is built
     * from the 8dp default gap.
     */
    private fun measureVertical(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)
        val size = getCalibrationSize()
        if (hMode == MeasureSpec.EXACTLY) {
            mLineGap = (hSize - size * mLineHeight - paddingTop - paddingBottom) / (size - 1)
        } else {
            hSize = (mLineHeight * size + mItemGap * (size - 1) + paddingTop + paddingBottom).toInt()
        }

        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val w = if (wMode == MeasureSpec.EXACTLY) wSize
        else paddingLeft + paddingRight + mLineLongWidth * 2 + mTextPaint.measureText("1234567890")

        setMeasuredDimension(w.toInt(), hSize)
    }

    private fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)
        val size = getCalibrationSize()
        if (wMode == MeasureSpec.EXACTLY) {
            mLineGap = (wSize - size * mLineHeight - paddingStart - paddingEnd) / (size - 1)
        } else {
            wSize = (mLineHeight * size + mItemGap * (size - 1) + paddingStart + paddingEnd).toInt()
        }

        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val h = if (hMode == MeasureSpec.EXACTLY) hSize
        else paddingTop + paddingBottom + mLineLongWidth * 2 + mTextPaint.measureText("1234")

        setMeasuredDimension(wSize, h.toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mVertical) measureVertical(widthMeasureSpec, heightMeasureSpec)
        else measureHorizontal(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A change of either side triggers this. mLineGap may have changed, so the point is
        // recomputed from the value.
        if ((oldw != w || oldh != h) && mSelectedValue != null) {
            updateSelectedPoint(calculatePoint(mSelectedValue!!))
        }
    }

    private fun getSelectedY(): Float = (if (mVertical) (measuredHeight - paddingBottom) / 2 + paddingTop / 2
    else (measuredWidth - paddingEnd) / 2 + paddingStart / 2).toFloat()

    /**
     * Draws ticks from last to first, starting at the top, each spanning its half-length on either
     * side of backForVerticalX. Right-aligned labels end mTextGap to the left of the tick. The
     * marker uses the normal colour while mShowDef is set.
     */
    private fun drawVertical(canvas: Canvas) {
        var x = paddingTop + mLineHeight / 2.toFloat()
        val backForVerticalX = measuredWidth - paddingEnd - mLineLongWidth
        for (i in mCalibrationItems.size - 1 downTo 0) {
            val len = (if (mCalibrationItems[i].matchLong) mLineLongWidth else mLineShortWidth).toFloat()
            val backX = backForVerticalX - len
            mTextPaint.color = mNormalColor
            canvas.drawLine(backX, x, backForVerticalX + len, x, mTextPaint)

            mCalibrationItems[i].showName?.run {
                mTextPaint.color = mCaliColor
                canvas.drawText(this,
                        backX - mTextGap, mTextOffset + x, mTextPaint)
            }

            x += mLineHeight + mLineGap
        }

        mSelectedValue?.run {
            mTextPaint.color = if (mShowDef) mNormalColor else mSelectColor
            canvas.drawLine(backForVerticalX - mLineLongWidth, mMovedPoint,
                    backForVerticalX + mLineLongWidth, mMovedPoint, mTextPaint)
            mCalibrationShow?.let {
                canvas.drawText(it.tag(this), backForVerticalX - mLineLongWidth - mTextGap,
                        mMovedPoint + mTextOffset, mTextPaint)
            }
        }
    }

    /**
     * Right-aligned labels end at the tick's x plus mTextOffset per character.
     */
    private fun drawHorizontal(canvas: Canvas) {
        var x = paddingStart + mLineHeight / 2.toFloat()
        val backForHorizontalY = measuredHeight - paddingBottom - mLineLongWidth
        for (i in mCalibrationItems.indices) {
            mTextPaint.color = mNormalColor
            val bisector = (if (mCalibrationItems[i].matchLong) mLineLongWidth else mLineShortWidth).toFloat()
            val startY = backForHorizontalY - bisector
            canvas.drawLine(x, startY, x, backForHorizontalY + bisector, mTextPaint)

            mCalibrationItems[i].showName?.run {
                mTextPaint.color = mCaliColor
                canvas.drawText(this,
                        x + mTextOffset * length, startY - mTextGap, mTextPaint)
            }

            x += mLineHeight + mLineGap
        }

        mSelectedValue?.run {
            mTextPaint.color = if (mShowDef) mNormalColor else mSelectColor
            canvas.drawLine(mMovedPoint, backForHorizontalY - mLineLongWidth,
                    mMovedPoint, backForHorizontalY + mLineLongWidth, mTextPaint)
            mCalibrationShow?.let {
                val tag = it.tag(this)
                canvas.drawText(tag, mMovedPoint + mTextOffset * tag.length,
                        backForHorizontalY - mLineLongWidth - mTextGap, mTextPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mVertical) drawVertical(canvas)
        else drawHorizontal(canvas)
    }

    /**
     * left is the last allowed value below the current one, and right is the first at or above it;
     * values outside the list go to its nearest end. Right wins only past the midpoint: between 10
     * and 20, 16 gives 20 and 15 gives 10.
     */
    private fun onStop() {
        if (mSelectedValue != null && mAvailableValues.isNotEmpty()) {
            var left = mAvailableValues[0]
            var right = mAvailableValues[mAvailableValues.size - 1]

            for (i in mAvailableValues) {
                if (i < mSelectedValue!!) left = i
                else {
                    right = i
                    break
                }
            }
            val n = (right - left) / 2F
            mSelectedValue = if (n > right - mSelectedValue!!) right else left

            updateSelectedPoint(calculatePoint(mSelectedValue!!))
            invalidate()

            mListener?.onCalibrationChanged(mSelectedValue!!)
        }

        mListener?.onStopped()
    }

    /**
     * A drag starts once movement along the axis passes touch slop. Any action other than down and
     * move, cancel included, commits the marker, stops reporting and snaps. Returning true keeps
     * the gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastY = event.y
                mLastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (!mStarted) {
                    val start = if (mVertical) abs(event.y - mLastY)
                    else abs(event.x - mLastX)

                    if (start > mTouchSlop) {
                        mStarted = true
                        mShowDef = false
                        mListener?.onStarted()
                        mCheckWork.startCheck()
                    }
                }

                if (mStarted) {
                    if (mVertical) movedPoint(event.y - mLastY)
                    else movedPoint(event.x - mLastX)
                }
            }
            else -> {
                mSelectedPoint = mMovedPoint
                mOldScroll = if (mVertical) scrollY else scrollX
                mStarted = false
                mCheckWork.cancel()
                onStop()
            }
        }
        return true
    }

    private val mCheckWork = CheckValue()

    /**
     * Reports the value (0 if there is none) every 200 ms until cancelled or until the window
     * attach count changes. cancel only sets the flag, so a queued run still fires but does
     * nothing.
     */
    private inner class CheckValue : Runnable {
        private var mCancel = false
        private var mAttachCount = 0

        fun startCheck() {
            mCancel = false
            mAttachCount = windowAttachCount
            postDelayed(this, 200)
        }

        fun cancel() {
            mCancel = true
        }

        override fun run() {
            if (!mCancel && mAttachCount == windowAttachCount) {
                mListener?.onCalibrationChanged(mSelectedValue ?: 0)
                postDelayed(this, 200)
            }
        }
    }

    private var mListener: OnCalibrationChangedListener? = null
    private val mItemGap = ViewUtil.dpToPix(8F, context)
    private val mLineHeight = ViewUtil.dpToPix(2F, context)
    private val mLineShortWidth = ViewUtil.dpToPix(4F, context)
    private val mLineLongWidth = ViewUtil.dpToPix(8F, context)
    private val mTextGap = ViewUtil.dpToPix(4F, context)
    private val mTextOffset: Float
    private val mTextPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.RIGHT
        textSize = ViewUtil.dpToPix(14F, context)
        strokeWidth = mLineHeight
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setShadowLayer(ViewUtil.dpToPix(2F), 0f, 0f, 0x80000000)
        }
    }

    init {
        val metrics = mTextPaint.fontMetrics
        // Added to a y coordinate, this baseline offset roughly centres the text on it.
        mTextOffset = (-metrics.top - metrics.bottom) / 2
    }

    /**
     * onMeasure replaces this 8dp default when the axis size is exact. One step is mLineHeight +
     * mLineGap.
     */
    private var mLineGap = mItemGap

    private var mCaliColor = Color.WHITE
    private var mNormalColor = Color.WHITE
    private var mSelectColor = 0xFFFFDA00.toInt()

    private var mStarted = false

    private val mAvailableValues = arrayListOf<Int>()
    private val mCalibrationItems = arrayListOf<Item>()

    /**
     * Null hides the marker and skips snapping.
     */
    private var mSelectedValue: Int? = null
    private var mSelectedPoint = 0F
    /**
     * Starting a drag clears it, which switches the marker to the select colour.
     */
    private var mShowDef = false
    private var mCalibrationShow: CalibrationShow? = null

    /**
     * Starts at -1 so the first move always gives haptic feedback.
     */
    private var mLastFeedbackIdx = -1

    private var mShowMaxNum = MAX_DEFAULT
    /**
     * Holds the scroll when the drag began; movedPoint subtracts the finger displacement from it.
     */
    private var mOldScroll = 0
    private var mVertical = true

    private var mMovedPoint = 0F
    private var mLastY = 0F
    private var mLastX = 0F

    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    companion object {
        private const val MAX_DEFAULT = 20
    }
}
