/*
 * Draws a square direction pad that can be tapped open and turns taps on it into direction codes
 * for a listener. Each onDraw pass paints the background, the centre button, the four letter
 * labels and the four diagonal arrows. The same pass recomputes the hit rectangles that
 * onTouchEvent tests. A down event picks a TouchMode, and the matching up marks it selected and
 * calls OnDirectionSelectListener with a companion constant; the next draw highlights it. Tapping
 * the centre animates the layout size between minSize and maxSize, and _handler collapses an
 * expanded pad after five seconds without input.
 */
package com.ixteto.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ixteto.ui.util.resetSize
import com.ixteto.utils.toPx
import com.google.android.material.animation.AnimationUtils

/**
 * The size is changed through layoutParams at runtime, so the view must already have layoutParams
 * when the centre is tapped.
 */
class FollowMenuWidget : View {
    /**
     * These are the collapsed and expanded edge lengths in toPx units. transformSize interpolates
     * linearly between them, while the centre button stays at minSize.
     */
    private val maxSize = 120.toPx
    private val minSize = 35.toPx
    /**
     * One paint shared by every bitmap draw.
     */
    private val bpPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One Paint is shared by all four labels, and drawText recolours it just before each label is
     * drawn. A label's colour is therefore whatever was set last before its draw call.
     */
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 15.toPx
        color = Color.parseColor("#666666")
    }
    /**
     * Bounds of the centre button, rewritten by drawCenter on each draw. drawText, drawArrow and
     * the touch tests all read it, so it stays empty until the first draw.
     */
    private val centerRect = RectF()
    /**
     * Filled with the bounds of "F" only, and its height is reused to centre R and L vertically.
     */
    private val textRect = Rect()
    private val followBtn: Bitmap by lazy {
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, com.ixteto.ui.R.mipmap.icon_follow_video)
        bitmap.resetSize(minSize, minSize)
    }
    /**
     * Kept at its decoded size so that each animation frame scales from this source image and not
     * from the previous frame's followBg.
     */
    private val defaultBg: Bitmap = BitmapFactory.decodeResource(resources, com.ixteto.ui.R.mipmap.icon_follow_bg)
    private var followBg = defaultBg.resetSize(minSize, minSize)

    /**
     * Base arrow bitmaps, decoded on first use. The eight diagonal variants below are all rotated
     * copies of these two.
     */
    private val defaultUnSelectArrow: Bitmap by lazy {
        val bitmap = BitmapFactory.decodeResource(resources, com.ixteto.ui.R.mipmap.icon_follow_arrow_no)
        bitmap.resetSize(4.5.toPx, 9.toPx)
    }
    private val defaultSelectArrow: Bitmap by lazy {
        val bitmap = BitmapFactory.decodeResource(resources, com.ixteto.ui.R.mipmap.icon_follow_arrow_select)
        bitmap.resetSize(4.5.toPx, 9.toPx)
    }
    /**
     * Rotations of 225, 315, 45 and 135 degrees point the arrow to the four diagonals. Each
     * selected variant differs only in its source image.
     */
    private val leftTopBp: Bitmap by lazy {
        defaultUnSelectArrow.rotateBitmap(225f)
    }
    private val leftTopSelect: Bitmap by lazy {
        defaultSelectArrow.rotateBitmap(225f)
    }
    private val rightTop: Bitmap by lazy {
        defaultUnSelectArrow.rotateBitmap(315f)
    }
    private val rightTopSelect: Bitmap by lazy {
        defaultSelectArrow.rotateBitmap(315f)
    }
    private val rightBottom: Bitmap by lazy {
        defaultUnSelectArrow.rotateBitmap(45f)
    }
    private val rightBottomSelect: Bitmap by lazy {
        defaultSelectArrow.rotateBitmap(45f)
    }
    private val leftBottom: Bitmap by lazy {
        defaultUnSelectArrow.rotateBitmap(135f)
    }
    private val leftBottomSelect: Bitmap by lazy {
        defaultSelectArrow.rotateBitmap(135f)
    }
    /**
     * Hit rectangles for the labels and arrows, recomputed on every draw with padding around each
     * glyph. At minSize they all lie outside the view's bounds, so in the collapsed state only the
     * centre can be touched.
     */
    private val fRect = RectF()
    private val rRect = RectF()
    private val bRect = RectF()
    private val lRect = RectF()
    private val ltRect = RectF()
    private val rtRect = RectF()
    private val lbRect = RectF()
    private val rbRect = RectF()
    /**
     * Holds the region of the latest accepted down and is null until a label or arrow is first
     * pressed. Each down creates a new instance with isSelect false, and it survives the up, so
     * the highlight stays until another region is pressed.
     */
    private var touchMode: TouchMode? = null

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnDirectionSelectListener(onDirectionSelectListener: OnDirectionSelectListener) {
        mOnDirectionSelectListener = onDirectionSelectListener
    }

    private var mOnDirectionSelectListener: OnDirectionSelectListener? =
        null

    /**
     * direction is one of the companion constants.
     */
    interface OnDirectionSelectListener {
        fun onSelect(direction: Int)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context) : this(context, null, 0, 0)


    /**
     * Returns a new filtered bitmap turned by degrees. createBitmap sizes the result to the
     * rotated bounds, so a diagonal arrow is larger than the 4.5 by 9 source, and drawArrow
     * positions using these rotated sizes.
     */
    private fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
        val matrix = Matrix()
        // 设置旋转角度
        matrix.setRotate(degrees, width.toFloat(),
            height.toFloat())
        val rotatedBitmap =
            Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        return rotatedBitmap
    }

    /**
     * The order matters: drawCenter sets centerRect, which drawText and drawArrow read for their
     * positions, and drawing the background first keeps it beneath everything else.
     */
    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            drawBg(it)
        }
        canvas?.let {
            drawCenter(it)
        }
        canvas?.let {
            drawText(it)
        }
        canvas?.let {
            drawArrow(it)
        }
    }

    private fun drawCenter(canvas: Canvas) {
        canvas.drawBitmap(
            followBtn,
            canvas.width / 2f - followBtn.width / 2f,
            canvas.height / 2f - followBtn.height / 2f,
            bpPaint
        )
        centerRect.set(
            canvas.width / 2f - followBtn.width / 2f,
            canvas.height / 2f - followBtn.height / 2f,
            canvas.width / 2f + followBtn.width / 2f,
            canvas.height / 2f + followBtn.height / 2f
        )
    }

    /**
     * followBg is rescaled along with the view during animation, so drawing it at the origin fills
     * the whole square.
     */
    private fun drawBg(canvas: Canvas) {
        canvas.drawBitmap(followBg, 0f, 0f, bpPaint)
    }

    /**
     * Each label is placed relative to centerRect, and its hit rectangle is built from the same
     * coordinates, so moving a label moves its touch area too.
     */
    private fun drawText(canvas: Canvas) {
        // Recolours the field textPaint, blue when selected and grey otherwise, and returns it.
        // The local vals below shadow the field name but all refer to this same Paint.
        val getTextPaint = { isSelect: Boolean ->
            textPaint.apply {
                color = if (isSelect) {
                    Color.parseColor("#007AFF")
                } else {
                    Color.parseColor("#666666")
                }
            }
        }
        // True only while touchMode is an F whose last up landed inside fRect.
        val f = (touchMode is TouchMode.F) && (touchMode as TouchMode.F).isSelect
        val textPaint = getTextPaint(f)
        //上
        val upStr = "F"
        val upStrWidth = textPaint.measureText(upStr)
        textPaint.getTextBounds(upStr, 0, upStr.length, textRect)
        val upX = canvas.width / 2f - upStrWidth / 2f
        // The baseline sits 15 toPx plus half the text height above the button. Expanded at 120,
        // the button top is 42.5, so a text height of 11 gives upY = 42.5 - 15 - 5.5 = 22.
        val upY = centerRect.top - 15.toPx - textRect.height() / 2f
        canvas.drawText(upStr, upX, upY, textPaint)
        // The box extends 20 above and 10 below the baseline, because the glyph is drawn above it,
        // and 10 beyond each side.
        fRect.set(
            upX - 10.toPx,
            upY - 20.toPx,
            upX + upStrWidth + 10.toPx,
            upY + 10.toPx,
        )
        //右
        val rightStr = "R"
        val r = (touchMode is TouchMode.R) && (touchMode as TouchMode.R).isSelect
        val textPaint1 = getTextPaint(r)
        // Placed 23 toPx past the button's right edge.
        val rightX = centerRect.right + 23.toPx
        // Adding half the height of "F" to the centre line places the baseline so the glyph sits
        // vertically centred.
        val rightY = canvas.height / 2f + textRect.height() / 2f
        canvas.drawText(rightStr, rightX, rightY, textPaint1)
        // A fixed 30-wide box that is not measured from the text.
        rRect.set(
            rightX - 10.toPx,
            rightY - 20.toPx,
            rightX + 20.toPx,
            rightY + 10.toPx,
        )
        //下
        val bottomStr = "B"
        val b = (touchMode is TouchMode.B) && (touchMode as TouchMode.B).isSelect
        val textPaint2 = getTextPaint(b)
        // Reuses the width of "F" to centre B.
        val bottomX = canvas.width / 2f - upStrWidth / 2f
        // Uses textSize rather than textRect, so the baseline lies a full text size below the 15
        // toPx gap.
        val bottomY = centerRect.bottom + 15.toPx + textPaint2.textSize
        canvas.drawText(bottomStr, bottomX, bottomY, textPaint2)
        bRect.set(
            bottomX - 10.toPx,
            bottomY - 20.toPx,
            bottomX + 20.toPx,
            bottomY + 20.toPx,
        )
        //左
        val leftStr = "L"
        val l = (touchMode is TouchMode.L) && (touchMode as TouchMode.L).isSelect
        val textPaint3 = getTextPaint(l)
        // Ends the label 23 toPx left of the button, sized by the width of "F".
        val leftX = centerRect.left - 23.toPx - upStrWidth
        val leftY = canvas.height / 2f + textRect.height() / 2f
        canvas.drawText(
            leftStr,
            centerRect.left - 23.toPx - upStrWidth,
            canvas.height / 2f + textRect.height() / 2f,
            textPaint3
        )
        lRect.set(
            leftX - 20.toPx,
            leftY - 20.toPx,
            leftX + 20.toPx,
            leftY + 10.toPx,
        )
    }

    /**
     * Each arrow is offset 12.5 toPx horizontally and 7.5 toPx vertically from the matching corner
     * of centerRect. Its hit box pads the unselected bitmap by 10 toPx on every side.
     */
    private fun drawArrow(canvas: Canvas) {
        //左上箭头
        val leftTopBpLeft =
            centerRect.left - leftTopBp.width - 12.5.toPx
        val leftTopTop = centerRect.top - leftTopBp.height - 7.5.toPx
        val lt = (touchMode is TouchMode.LT) && (touchMode as TouchMode.LT).isSelect
        val finalTopBp = if (lt) {
            leftTopSelect
        } else {
            leftTopBp
        }
        canvas.drawBitmap(
            finalTopBp,
            leftTopBpLeft,
            leftTopTop,
            bpPaint
        )
        ltRect.set(
            leftTopBpLeft - 10.toPx,
            leftTopTop - 10.toPx,
            leftTopBpLeft + leftTopBp.width + 10.toPx,
            leftTopTop + leftTopBp.height + 10.toPx,
        )
        //右上的箭头
        val rightTopLeft = centerRect.right + 12.5.toPx
        val rightTopTop = centerRect.top - 7.5.toPx - rightTop.height
        val rt = (touchMode is TouchMode.RT) && (touchMode as TouchMode.RT).isSelect
        val finalRbp = if (rt) {
            rightTopSelect
        } else {
            rightTop
        }
        canvas.drawBitmap(finalRbp, rightTopLeft, rightTopTop, bpPaint)
        rtRect.set(
            rightTopLeft - 10.toPx,
            rightTopTop - 10.toPx,
            rightTopLeft + rightTop.width + 10.toPx,
            rightTopTop + rightTop.height + 10.toPx,
        )
        //右下的箭头
        val rightBottomLeft = centerRect.right + 12.5.toPx
        val rightBottomTop = centerRect.bottom + 7.5.toPx
        val rb =
            (touchMode is TouchMode.RB) && (touchMode as TouchMode.RB).isSelect
        val finalRbbp = if (rb) {
            rightBottomSelect
        } else {
            rightBottom
        }
        canvas.drawBitmap(
            finalRbbp,
            rightBottomLeft,
            rightBottomTop,
            bpPaint
        )
        rbRect.set(
            rightBottomLeft - 10.toPx,
            rightBottomTop - 10.toPx,
            rightBottomLeft + rightBottom.width + 10.toPx,
            rightBottomTop + rightBottom.height + 10.toPx,
        )
        //左下角箭头
        val leftBottomLeft =
            centerRect.left - leftTopBp.width - 12.5.toPx
        val leftBottomTop = centerRect.bottom + 7.5.toPx
        val lb = (touchMode is TouchMode.LB) && (touchMode as TouchMode.LB).isSelect
        val finalLbp = if (lb) {
            leftBottomSelect
        } else {
            leftBottom
        }
        canvas.drawBitmap(
            finalLbp,
            leftBottomLeft,
            leftBottomTop,
            bpPaint
        )
        lbRect.set(
            leftBottomLeft - 10.toPx,
            leftBottomTop - 10.toPx,
            leftBottomLeft + rightBottom.width + 10.toPx,
            leftBottomTop + rightBottom.height + 10.toPx,
        )
    }

    /**
     * Holds the target state, which flips as soon as an animation starts rather than when it ends.
     */
    private var isSmall = true
    /**
     * Animates the width, height and background together. For example, when expanding, 125 ms into
     * the 250 ms linear run the value is 35 + (120 - 35) / 2 = 77.5. The view then becomes 77
     * square after toInt, and followBg is scaled to 77.5.
     */
    private fun transformSize() {
        val animator = if (isSmall) {
            ObjectAnimator.ofFloat(minSize, maxSize)
        } else {
            ObjectAnimator.ofFloat(maxSize, minSize)
        }
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            // Reassigning layoutParams requests a new layout, so the parent applies the new size.
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = value.toInt()
            params.height = params.width
            layoutParams = params
            followBg = defaultBg.resetSize(value, value)
            invalidate()
        }
        animator.duration = 250
        animator.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
        animator.start()
        isSmall = !isSmall
        // Every pending message is dropped first, so at most one collapse is queued at a time.
        _handler.removeCallbacksAndMessages(null)
        // Collapse automatically after staying expanded for a while
        if (!isSmall) {
            _handler.sendEmptyMessageDelayed(1, 5000)
        }
    }

    private var isClickCenter = false
    /**
     * Restarts the five-second countdown. It is called after each direction tap, so continued use
     * keeps the pad open.
     */
    private fun resetTime() {
        _handler.removeCallbacksAndMessages(null)
        _handler.sendEmptyMessageDelayed(1, 5000)
    }

    /**
     * Detaching clears the queue, so an expanded pad restarts its countdown when it is attached
     * again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isSmall) {
            resetTime()
        }
    }

    /**
     * Drops any pending collapse so the handler does not resize a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        _handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * A down chooses a region and the up acts on it. A down that misses every region returns
     * false, so no up follows for that gesture. Points are tested against the rectangles from the
     * last draw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The centre is tested first, then L, R, B and F, and the first hit wins.
                if (centerRect.contains(x, y)) {
                    isClickCenter = true
                    invalidate()
                    return true
                } else if (lRect.contains(x, y)) {
                    touchMode = TouchMode.L()
                    return true
                } else if (rRect.contains(x, y)) {
                    touchMode = TouchMode.R()
                    return true
                } else if (bRect.contains(x, y)) {
                    touchMode = TouchMode.B()
                    return true
                } else if (fRect.contains(x, y)) {
                    touchMode = TouchMode.F()
                    return true
                } else {
                    // The diagonals are tested independently, so where boxes overlap the last
                    // match wins, in the order RB, LB, RT, LT. A down that hits none leaves
                    // touchMode unchanged.
                    var isSelected = false
                    if (ltRect.contains(x, y)) {
                        touchMode = TouchMode.LT()
                        isSelected = true
                    }
                    if (rtRect.contains(x, y)) {
                        touchMode = TouchMode.RT()
                        isSelected = true
                    }
                    if (lbRect.contains(x, y)) {
                        touchMode = TouchMode.LB()
                        isSelected = true
                    }
                    if (rbRect.contains(x, y)) {
                        touchMode = TouchMode.RB()
                        isSelected = true
                    }
                    return isSelected
                }
            }

            MotionEvent.ACTION_UP -> {
                // A centre press toggles the size only if the finger lifts inside the button, and
                // isClickCenter is cleared either way.
                if (isClickCenter) {
                    if (centerRect.contains(x, y)) {
                        transformSize()
                    }
                    isClickCenter = false
                } else {
                    // isSelect records whether the finger lifted inside the pressed region. The
                    // listener is called with the direction in both cases.
                    when (touchMode) {
                        is TouchMode.L -> {
                            (touchMode as TouchMode.L).isSelect =
                                lRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(L)
                        }

                        is TouchMode.B -> {
                            (touchMode as TouchMode.B).isSelect =
                                bRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(B)
                        }

                        is TouchMode.R -> {
                            (touchMode as TouchMode.R).isSelect =
                                rRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(R)
                        }

                        is TouchMode.F -> {
                            (touchMode as TouchMode.F).isSelect =
                                fRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(F)
                        }

                        is TouchMode.LB -> {
                            (touchMode as TouchMode.LB).isSelect =
                                lbRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(LeftBottom)

                        }

                        is TouchMode.LT -> {
                            (touchMode as TouchMode.LT).isSelect =
                                ltRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(LeftTop)
                        }

                        is TouchMode.RB -> {
                            (touchMode as TouchMode.RB).isSelect =
                                rbRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(RightBottom)
                        }

                        is TouchMode.RT -> {
                            (touchMode as TouchMode.RT).isSelect =
                                rtRect.contains(x, y)
                            mOnDirectionSelectListener?.onSelect(RightTop)
                        }

                        else -> {

                        }
                    }
                    // The redraw shows the highlight, and the countdown restarts.
                    invalidate()
                    resetTime()
                }
            }
        }

        // Every action other than ACTION_DOWN ends here, returning View's default result.
        return super.onTouchEvent(event)
    }

    /**
     * One subclass per region: the class identifies the region, and isSelect is its only state.
     */
    sealed class TouchMode(var isSelect: Boolean) {
        class F : TouchMode(false)
        class R : TouchMode(false)
        class B : TouchMode(false)
        class L : TouchMode(false)
        class LT : TouchMode(false)
        class RT : TouchMode(false)
        class LB : TouchMode(false)
        class RB : TouchMode(false)
    }

    /**
     * Codes passed to onSelect, whose order differs from the declaration order of TouchMode.
     */
    companion object {
        const val F = 0
        const val B = 1
        const val L = 2
        const val R = 3
        const val LeftTop = 4
        const val RightTop = 5
        const val LeftBottom = 6
        const val RightBottom = 7
    }

    /**
     * A main-looper handler whose only message triggers transformSize, used solely for the
     * automatic collapse. The message's contents are ignored.
     */
    private val _handler = Handler(Looper.getMainLooper()) {
        transformSize()
        true
    }
}
