/*
 * Draws a yellow rounded rectangle sized from a supplied RectF, in one of two styles: a filled
 * content box with a border, or an outline with the middle half of each side erased and a follow
 * icon centred on the bottom edge. A delete icon can also be drawn at the top-left corner. setRecf
 * must be called before the view is measured, because onMeasure throws without it. The two show
 * flags change both the measured size and where the rectangle is drawn, and each setter
 * invalidates to trigger a redraw.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixteto.autelsky.R
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.ViewUtil

class IntelligentRect : View {

    companion object {
        private const val strokeWidth = 1.5F
        /**
         * Stroke width in pixels, converted once from the application context and shared by every
         * instance; onMeasure adds it so the half-stroke on each side fits.
         */
        val strokeWidthPix = ViewUtil.dpToPix(strokeWidth, ApplicationUtil.getContext())
    }


    private val borderRadius = 6F

    /**
     * Corner radius in pixels, used by both rounded-rectangle styles.
     */
    private val radius = ViewUtil.dpToPix(borderRadius, context)

    /**
     * Rebuilt on every segment draw; the other three are appended to topPath so one drawPath call
     * erases all four sides.
     */
    private val topPath = Path()
    private val bottomPath = Path()
    private val rightPath = Path()
    private val leftPath = Path()

    private val deleteBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.camera_icon_delete)
    private var followBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.follow_icon)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only the width and height of this rectangle are used; its position is ignored.
     */
    private var rectF: RectF? = null

    fun setRecf(rectF: RectF) {
        this.rectF = rectF
        invalidate()
    }

    private var showDelete: Boolean = false

    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        invalidate()
    }

    private var showContent: Boolean = false

    fun setShowContent(showContent: Boolean) {
        this.showContent = showContent
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //按矩形和图标大小固定宽高
        if (rectF == null) {
            // Measuring before setRecf fails here rather than producing a zero-size view.
            throw java.lang.Exception("recf is null")
        }
        rectF?.let {
            // Example: rect 100x60, stroke 3px, delete icon 40x40, follow icon 20 high, showDelete
            // true, showContent false gives w = 100+3+20 = 123 and h = 60+3+20+10 = 93.
            val w = (it.width() + strokeWidthPix + if (showDelete) (deleteBitmap.width / 2) else 0).toInt()
            val h = (it.height() +
                    strokeWidthPix +
                    (if (showDelete) (deleteBitmap.height / 2) else 0) +
                    (if (showContent) 0 else (followBitmap.height / 2))).toInt()
            // Re-measuring with EXACTLY specs fixes the size regardless of the parent's
            // constraints.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
    }

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        strokeWidth = strokeWidthPix
        style = Paint.Style.STROKE
        color = context.getColor(R.color.color_ffda00)
    }

    /**
     * With SRC_IN and zero alpha, drawing with this paint leaves zero alpha wherever it is drawn,
     * erasing the border beneath; its extra width covers the whole border stroke.
     */
    private val transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 0
        strokeWidth = strokeWidthPix + 2
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showContent) {
            drawContentRect(canvas)
        } else {
            drawSegmentRect(canvas)
        }
        //绘制删除按钮
        if (showDelete) {
            // The icon sits at the view origin; drawContentRect shifts the rectangle by half the
            // icon size so the icon centre lands near the rectangle's corner.
            canvas?.drawBitmap(
                    deleteBitmap,
                    0F,
                    0F,
                    null
            )
        }

    }

    private fun drawContentRect(canvas: Canvas?) {
        canvas?.let {
            val left = strokeWidthPix / 2 + if (showDelete) (deleteBitmap.width / 2) else 0
            val top = strokeWidthPix / 2 + if (showDelete) (deleteBitmap.height / 2) else 0
            val right = left + (rectF?.width() ?: 0F)
            val bottom = top + (rectF?.height() ?: 0F)

            // rectPaint is shared, so after the fill it is set back to the yellow stroke before
            // the border is drawn.
            rectPaint.style = Paint.Style.FILL
            rectPaint.color = context.getColor(R.color.camera_rect_content_color)
            it.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    radius,
                    radius,
                    rectPaint
            )

            rectPaint.style = Paint.Style.STROKE
            rectPaint.color = context.getColor(R.color.color_ffda00)
            it.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    radius,
                    radius,
                    rectPaint
            )
        }
    }

    private fun drawSegmentRect(canvas: Canvas?) {
        //绘制矩形边框
        rectPaint.style = Paint.Style.STROKE
        rectPaint.color = context.getColor(R.color.color_ffda00)

        // In this style the outline is not shifted for the delete icon; it starts at half the
        // stroke width.
        val left = strokeWidthPix / 2
        val top = strokeWidthPix / 2
        val right = left + (rectF?.width() ?: 0F)
        val bottom = top + (rectF?.height() ?: 0F)

        canvas?.drawRoundRect(
                left,
                top,
                right,
                bottom,
                radius,
                radius,
                rectPaint
        )

        topPath.reset()
        bottomPath.reset()
        leftPath.reset()
        rightPath.reset()
        //绘制4边分割
        topPath?.moveTo(left + width / 4, top)
        topPath?.lineTo(left + width * 3 / 4, top)

        bottomPath?.moveTo(left + width / 4, bottom)
        bottomPath?.lineTo(left + width * 3 / 4, bottom)

        leftPath?.moveTo(left, top + height / 4)
        leftPath?.lineTo(left, top + height * 3 / 4)

        rightPath?.moveTo(right, top + height / 4)
        rightPath?.lineTo(right, top + height * 3 / 4)

        topPath?.addPath(bottomPath)
        topPath?.addPath(leftPath)
        topPath?.addPath(rightPath)

        canvas?.drawPath(topPath, transparentPaint)

        // The icon is centred horizontally with its bottom on the view's bottom, which puts its
        // centre on the rectangle's bottom edge.
        canvas?.drawBitmap(
                followBitmap,
                width / 2F - followBitmap.width / 2F,
                height - followBitmap.height.toFloat(),
                null
        )
    }

}
