/*
 * Draws a draggable semicircular zoom dial whose ticks run from 1.0x to 16x, with values stored in
 * hundredths. build() runs once from init and fills mDegreeMap with one Item per 3° tick.
 * buildScale() runs on a size change and turns those items into screen lines and label points
 * along four nested arcs. onDraw rotates the canvas by mRotation so the value under the fixed
 * pointer is the current zoom. Touch drags and the zoomValue setter both go through
 * updateRotation, which clamps the rotation; drags also turn the rotation back into a value.
 */
package com.ixteto.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import com.ixteto.utils.ViewUtil

class ArcFocusView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val tag = ArcFocusView::class.java.simpleName

    //绘制内容  正常显示，显示的时候就颜色加深
    private val mShowScale = intArrayOf(100, 200, 400, 800, 1600)
    /**
     * Entry i is how many ticks lie between (i+1)×100 and the next hundred. For example, 10 gives
     * ten ticks from 100 to 190, and 3 at i=4 gives 520, 550 and 580. Zero entries add no ticks,
     * so nothing is placed between 1100 and 1600.
     */
    private val mScaleItemCount = intArrayOf(10, 8, 6, 4, 3, 3, 2, 2, 1, 1, 0, 0, 0, 0)
    /**
     * Each array lists the tens digits used for a given tick count; getScaleItems picks one by
     * count.
     */
    private val mScaleUnit10 = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
    private val mScaleUnit9 = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, 9)
    private val mScaleUnit8 = intArrayOf(0, 1, 2, 4, 5, 6, 8, 9)
    private val mScaleUnit7 = intArrayOf(0, 1, 2, 4, 5, 6, 8)
    private val mScaleUnit6 = intArrayOf(0, 2, 4, 5, 6, 8)
    private val mScaleUnit5 = intArrayOf(0, 2, 4, 6, 8)
    private val mScaleUnit4 = intArrayOf(0, 3, 5, 8)
    private val mScaleUnit3 = intArrayOf(2, 5, 8)
    private val mScaleUnit2 = intArrayOf(0, 5)
    private val mScaleUnit1 = intArrayOf(5)
    private val mScaleUnit = intArrayOf()
    private val circlePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#33000000")
        }
    }
    private val smallScalePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#979797")
            strokeWidth = 1F
        }
    }
    private val largeScalePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#D8D8D8")
            strokeWidth = 2F
        }
    }
    private val textPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = ViewUtil.dpToPix(15F, context!!)
            color = Color.WHITE
        }
    }
    private val mShowTextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = ViewUtil.dpToPix(15F, context!!)
            color = 0XFFFFDA00.toInt()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
    }
    /**
     * This is the midpoint of the font's top and bottom relative to the baseline, so subtracting
     * it from a y centres the readout text on that y. Reading it here creates the lazy paint
     * during construction.
     */
    private val mShowPaintOffset =
        (mShowTextPaint.fontMetrics.top + mShowTextPaint.fontMetrics.bottom) / 2

    //mDegreeCount有多少个每三度标一次
    private var mDegreeCount: Int = 0

    //相邻度数之间角度单位
    private val degreeUnit = 3F

    //刻度尺起始位置
    private var mRotation: Float = 0F

    //刻度尺总大小
    private var mTotalDegree: Float = 0F

    //刻度尺
    private var radius: Float = 0F
    private var centerX: Float = 0F
    private var centerY: Float = 0F
    /**
     * Zoom in hundredths; updateRotation and the zoomValue setter overwrite it.
     */
    private var mCurrentDegree: Int = 10
    private var mCurrentShowDegree: String = "1.0x"
    /**
     * Position of the readout along the dial's axis: the y for a TOP dial, the x otherwise.
     */
    private var mCurrentStart: Float = ViewUtil.dpToPix(28F, context!!)
    private var mCurrentPointPath: Path = Path()
    /**
     * Rotation in effect when the current drag began. Each move adds its total displacement to
     * this base, so moves do not accumulate error.
     */
    private var mPreRotation: Float = 0F

    private var downX = 0f
    private var downY = 0f

    //用来存储刻度展示状态 每个刻度对应旋转角度
    private val mDegreeMap = SparseArray<Item>()

    //需要展示的文字
    private val mDegreeNames = ArrayList<Line>(mShowScale.size)

    init {
        build()
    }

    /**
     * For tick lines this is a plain segment. mDegreeNames reuses it as (labelX, labelY, value,
     * 0).
     */
    data class Line constructor(
        var startX: Float,
        var startY: Float,
        var endX: Float,
        var endY: Float
    )

    //刻度信息 line 为刻度线，value 为倍数×100，delta 为与上一刻度的差值，show 为是否为标注刻度
    data class Item constructor(
        var line: Line?,
        var value: Int,
        var delta: Int,
        var show: Boolean = false
    )

    /**
     * Fills keys 0 to 40 in ascending value, which gives 41 ticks and a 123° total sweep. Every
     * later index-to-angle step assumes this ascending order.
     */
    private fun build() {
        //一格 3 度
        mDegreeCount = 0
        var last = 0
        for (i in 0 until Math.min(15, mScaleItemCount.size)) {
            val scaleCount = mScaleItemCount[i]
            val flag = if (scaleCount > 0) 10 / scaleCount else i + 1
            val convertArray = getScaleItems(scaleCount)
            for (temp in convertArray) {
                // For example, i=1 with digit 4 gives 240.
                val value = temp * 10 + (i + 1) * 100
                // delta is the gap to the previous tick, so 240 after 220 gets 20. The first tick
                // gets 100 because last starts at 0.
                val item = Item(null, value, value - last, value in mShowScale)
                mDegreeMap.put(mDegreeCount++, item)
                last = value
            }
        }
        //末尾补上 1600 刻度
        val item = Item(null, 1600, 1600 - last, true)
        mDegreeMap.put(mDegreeCount++, item)
        /**
         * The total sweep is centred on the pointer, so the rotation runs from +half (the 100
         * tick) to −half.
         */
        mTotalDegree = mDegreeCount * degreeUnit
    }

    /**
     * Counts with no array fall back to the empty one, so that hundred gets no ticks.
     */
    private fun getScaleItems(scaleCount: Int) = when (scaleCount) {
        1 -> mScaleUnit1
        2 -> mScaleUnit2
        3 -> mScaleUnit3
        4 -> mScaleUnit4
        5 -> mScaleUnit5
        6 -> mScaleUnit6
        7 -> mScaleUnit7
        8 -> mScaleUnit8
        9 -> mScaleUnit9
        10 -> mScaleUnit10
        else -> mScaleUnit
    }

    private var mArcDirection = Gravity.START
    /**
     * Only Gravity.TOP is tested anywhere, so every other value gives the left-facing layout.
     * requestLayout lets onMeasure swap the width and height.
     */
    fun setArcDirection(direction: Int) {
        if (mArcDirection != direction) {
            mArcDirection = direction
            requestLayout()
        }
    }

    /**
     * Derives the dial size from the side the dial spans, builds the arcs, and caches the tick
     * endpoints in the items.
     */
    private fun buildScale(w: Int, h: Int) {
        mDegreeNames.clear()
        val bitmapWidth =
            if (mArcDirection == Gravity.TOP)
                w - paddingStart - paddingEnd else
                h - paddingTop - paddingBottom
        // The dial is a circle whose diameter is that span, so the centre and radius are equal.
        val center = bitmapWidth / 2F
        //镜头刻度是个半径是center的圆，所以绘制  offset为中点
        centerX = center
        centerY = center
        radius = center
        // View-level rotation and scaling now pivot on the dial centre.
        pivotX = centerX
        pivotY = centerY

        //一格 3 度
        val totalDegreeUnit = 3F
        // The arc length in degrees, the same value as mTotalDegree.
        val scale = totalDegreeUnit * mDegreeCount
        val padding = ViewUtil.dpToPix(8F, context)
        outerREctF = RectF()
        // Outer ring is 8dp in; the centre ring is 10dp inside it, the inner ring 15dp inside it,
        // and the label ring a further 23dp inside the inner ring.
        outerREctF.left = padding
        outerREctF.top = padding
        outerREctF.right = 2 * centerX - padding
        outerREctF.bottom = 2 * centerY - padding
        val largePaddingSize = ViewUtil.dpToPix(10F, context);
        centerRectF = RectF()
        centerRectF.left = outerREctF.left + largePaddingSize
        centerRectF.top = outerREctF.top + largePaddingSize
        centerRectF.right = outerREctF.right - largePaddingSize
        centerRectF.bottom = outerREctF.bottom - largePaddingSize
        val largePaddingSize2 = ViewUtil.dpToPix(15F, context);
        innerRectF = RectF()
        innerRectF.left = outerREctF.left + largePaddingSize2
        innerRectF.top = outerREctF.top + largePaddingSize2
        innerRectF.right = outerREctF.right - largePaddingSize2
        innerRectF.bottom = outerREctF.bottom - largePaddingSize2
        val largePaddingSize3 = ViewUtil.dpToPix(23F, context);
        textRect = RectF()
        textRect.left = innerRectF.left + largePaddingSize3
        textRect.top = innerRectF.top + largePaddingSize3
        textRect.right = innerRectF.right - largePaddingSize3
        textRect.bottom = innerRectF.bottom - largePaddingSize3

        //刻度线外端取自 outerPath，标注刻度内端取自 innerPath，普通刻度内端取自 centerPath，数字位置取自 textPath
        val outerPath = Path()
        val innerPath = Path()
        val centerPath = Path()
        val textPath = Path()
        // 270° is straight up and 180° is straight left in Android angles. The sweep is centred on
        // that direction and runs clockwise, so index 0 (value 100) sits at the counter-clockwise
        // end.
        val startAngle = if (mArcDirection == Gravity.TOP) 270F else 180F
        outerPath.addArc(outerREctF, startAngle - (scale / 2), scale)
        innerPath.addArc(innerRectF, startAngle - (scale / 2), scale)
        centerPath.addArc(centerRectF, startAngle - (scale / 2), scale)
        textPath.addArc(textRect, startAngle - (scale / 2), scale)
        //mDegreeCount 多少个大格 一共3*mDegreeCount度
        val outerPathMeasure = PathMeasure(outerPath, false)
        // Dividing the arc length by the tick count spaces the ticks 3° apart on every ring.
        val outerInterval = outerPathMeasure.length / mDegreeCount

        val centerPathMeasure = PathMeasure(centerPath, false)
        val centerInterval = centerPathMeasure.length / mDegreeCount

        val innerPathMeasure = PathMeasure(innerPath, false)
        val innerInterval = innerPathMeasure.length / mDegreeCount

        val textPathMeasure = PathMeasure(textPath, false)
        val textInterval = textPathMeasure.length / mDegreeCount


        val p1 = FloatArray(2)
        val p2 = FloatArray(2)
        val p3 = FloatArray(2)
        // The upper bound is inclusive, but key mDegreeCount is absent, so that step finds null
        // and draws nothing.
        for (i in 0..mDegreeCount) {
            outerPathMeasure.getPosTan(i * outerInterval, p1, null)
            var item = mDegreeMap.get(i)
            item?.let {
                if (item.show) {
                    innerPathMeasure.getPosTan(i * innerInterval, p2, null)
                    item.line = Line(p1[0], p1[1], p2[0], p2[1])

                    textPathMeasure.getPosTan(i * textInterval, p2, null)
                    // Labels sit on the label ring and keep the tick value for drawDottedLineArc
                    // to print.
                    mDegreeNames.add(Line(p2[0], p2[1], item.value.toFloat(), 0F))
                } else {
                    // Minor ticks stop at the centre ring, so they are shorter than labelled
                    // ticks.
                    centerPathMeasure.getPosTan(i * centerInterval, p3, null)
                    item.line = Line(p1[0], p1[1], p3[0], p3[1])
                }
            }
        }

        val vWidth = ViewUtil.dpToPix(2F, context);
        mCurrentPointPath.reset()
        mCurrentPointPath.fillType = Path.FillType.EVEN_ODD
        // Builds a fixed triangular pointer that runs from the outer padding to 24dp in and points
        // at the centre, at the top or left middle.
        if (mArcDirection == Gravity.TOP) {
            mCurrentPointPath.moveTo(centerX - vWidth, padding)
            mCurrentPointPath.lineTo(centerX + vWidth, padding)
            mCurrentPointPath.lineTo(centerX, ViewUtil.dpToPix(24F, context))

        } else {
            mCurrentPointPath.moveTo(padding, centerY - vWidth)
            mCurrentPointPath.lineTo(padding, centerY + vWidth)
            mCurrentPointPath.lineTo(ViewUtil.dpToPix(24F, context), centerY)
        }
        mCurrentPointPath.close()
    }

    /**
     * Tick geometry is rebuilt only when the height differs from the previous height; on the first
     * layout, oldh is 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            buildScale(w, h)
        }
    }

    private lateinit var outerREctF: RectF
    private lateinit var centerRectF: RectF
    private lateinit var innerRectF: RectF
    private lateinit var textRect: RectF

    /**
     * Draws the translucent half disc, then the rotated ticks and labels, then the unrotated
     * pointer and readout.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measuredWidth = if (mArcDirection == Gravity.TOP)
            measuredWidth - paddingStart - paddingEnd else
            measuredHeight - paddingTop - paddingBottom
        val arcSize = measuredWidth.toFloat()
        val startAngle = if (mArcDirection == Gravity.TOP) 180F else 90F
        canvas.drawArc(
            paddingLeft + 12F,
            paddingTop + 12F,
            arcSize,
            arcSize,
            startAngle,
            180F,
            true,
            circlePaint
        )
        canvas.save()
        // Rotating by mRotation about the centre brings the tick for the current value under the
        // pointer. At +61.5° the 100 tick moves from 208.5° to 270°.
        canvas.rotate(mRotation, centerX, centerY)
        drawDottedLineArc(canvas)
        canvas.restore()
        // The pointer is drawn after restore, so it stays fixed while the scale turns.
        canvas.drawPath(mCurrentPointPath, mShowTextPaint)

        // With TOP the readout sits below the pointer; otherwise it sits to the right of the
        // pointer and is centred on centerY.
        if (mArcDirection == Gravity.TOP)
            canvas.drawText(
                mCurrentShowDegree,
                centerX + mShowPaintOffset * 2,
                mCurrentStart - mShowPaintOffset * 2,
                mShowTextPaint
            )
        else
            canvas.drawText(
                mCurrentShowDegree,
                mCurrentStart,
                centerY - mShowPaintOffset,
                mShowTextPaint
            )
    }

    private val mTextPath = Path()


    /**
     * Draws the cached tick lines, then each label along a short path tangent to the dial.
     */
    private fun drawDottedLineArc(canvas: Canvas?) {
        for (i in 0 until mDegreeCount) {
            val item = mDegreeMap.get(i)
            item?.let {
                // Labelled ticks get the wider, lighter paint.
                val textPaint = if (it.show) largeScalePaint else smallScalePaint
                val line = it.line
                line?.let { item ->
                    canvas?.drawLine(
                        item.startX, item.startY, item.endX, item.endY, textPaint
                    )
                }
            }
        }

        mDegreeNames.forEachIndexed(fun(_: Int, item: Line) {
            mTextPath.reset()
            mTextPath.moveTo(item.startX, item.startY)
            // The direction (−dy, dx) is the radius vector turned 90°, so the text runs along the
            // arc and turns with the scale.
            mTextPath.lineTo(item.startX - (item.startY - centerY), item.startY + (item.startX - centerX))
            // Prints whole multiples (1600 → "16") with the white class-level textPaint; the local
            // textPaint above covers only the tick lines.
            canvas?.drawTextOnPath(
                "${item.endX.toInt() / 100}",
                mTextPath,
                (0).toFloat(), 0F, textPaint
            )
        })
    }

    /**
     * The getter returns the last value in hundredths; the setter moves the dial to show that
     * value.
     */
    var zoomValue: Int
        get() = mCurrentDegree
        set(value) {
            var degree = 0f
            var item: Item? = null
            // Searches downward for the highest tick at or below value and keeps the tick just
            // above it for interpolation. For 225 it finds 220 at index 12, with 240 above it
            // (delta 20), which gives 36 + 5×3/20 = 36.75°.
            for (i in mDegreeCount - 1 downTo 0) {
                val temp = mDegreeMap.get(i)
                if (temp != null) {
                    if (value >= temp.value) {
                        degree = i * degreeUnit
                        if (item != null && item.delta > 0)
                            // A value equal to or above the top tick gets no interpolation. A
                            // value below 100 matches nothing and stays at 0°.
                            degree += ((value - temp.value) * degreeUnit / item.delta)
                        break
                    } else item = temp
                }
            }

            // 61.5 − 36.75 = 24.75 for the 225 example.
            mPreRotation = mTotalDegree / 2 - degree
            mCurrentDegree = value
            // Integer division truncates to one decimal, so 225 shows "2.2x".
            mCurrentShowDegree = "${mCurrentDegree / 10 / 10F}x"

            // updateShow=false keeps the exact value that was passed in rather than re-deriving it
            // from the truncated rotation.
            updateRotation(mPreRotation, false)
            invalidate()
        }

    /**
     * Clamps the rotation between the 1600 tick (−half + 3°) and the 100 tick (+half). Unless
     * updateShow is false, it then converts the rotation back to a value.
     */
    private fun updateRotation(rotation: Float, updateShow: Boolean = true) {
        if (rotation < -(mTotalDegree / 2) + degreeUnit) {
            mRotation = -(mTotalDegree / 2) + degreeUnit
        } else if (rotation > mTotalDegree / 2) {
            mRotation = mTotalDegree / 2
        } else mRotation = rotation
        if (!updateShow) {
            invalidate()
            return
        }
        // Truncation to whole degrees gives an index (angle) and a remainder of 0–2°. A rotation
        // of 23 gives deta 38, index 12 (220) and remainder 2, so 220 + (2/3×20) = 233.
        val deta = (mTotalDegree / 2 - mRotation).toInt()
        val angle = deta / degreeUnit.toInt()
        val last = deta % degreeUnit.toInt()
        var value = if (angle > mDegreeCount - 1) {
            1600
        } else if (angle >= 0) {
            val item = mDegreeMap.get(angle)
            val temp = item?.value ?: 100
            // The last tick has no successor, so it is never interpolated.
            if (last > 0 && angle < mDegreeCount - 1) {
                val nextItem = mDegreeMap.get(angle + 1)!!
                temp + (last.toFloat() / degreeUnit * nextItem.delta).toInt()
            } else temp
        } else 100

        if (mCurrentDegree != value) {
            mCurrentDegree = value
            //到达标注刻度时震动
            if (value in mShowScale) {
                // Vibrates only when the value changes and lands exactly on a labelled value.
                performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY
                )
            }
        }
        // Uses the same truncating format as the zoomValue setter.
        mCurrentShowDegree = "${mCurrentDegree / 10 / 10F}x"
        invalidate()
    }


    /**
     * Returns true for every event, so the view keeps receiving the moves and ups of a gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val distance =
                    if (mArcDirection == Gravity.TOP) (event.rawX - downX) / 10f else (downY - event.rawY) / 10f
                // 10 px of drag equals one 3° tick. Dragging right (TOP) or up (otherwise) raises
                // the rotation and lowers the value.
                val offset = mPreRotation + distance * degreeUnit
                updateRotation(offset)
                invalidate()
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Stores the clamped rotation, so the next drag starts from where the scale
                // stopped.
                mPreRotation = mRotation
                invalidate()
            }
        }
        return true
    }

    /**
     * Requires bounded specs, because UNSPECIFIED would give no size to fit the half disc.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthModel == MeasureSpec.UNSPECIFIED ||
            heightModel == MeasureSpec.UNSPECIFIED
        ) throw IllegalStateException("meausre mode can't be UNSPECIFIED")
        // The dial's diameter is the smaller side. TOP takes the full width and half the height;
        // otherwise it takes half the width and the full height.
        val size = Math.min(widthSize, heightSize)
        if (mArcDirection == Gravity.TOP)
            setMeasuredDimension(size, size / 2)
        else setMeasuredDimension(size / 2, size)

    }
}
