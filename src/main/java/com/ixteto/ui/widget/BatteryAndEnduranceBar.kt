/*
 * Draws a horizontal bar of round-capped lines for battery, endurance and an orange value, each a
 * percentage from 0 to 100. Every setter clamps its input into that range and calls invalidate.
 * onMeasure turns the width between the margins into the pixel length of one percent. onDraw
 * stacks a faint track, the endurance line, the orange and battery lines (both capped at
 * endurance) and a thumb, with later lines covering earlier ones.
 */
package com.ixteto.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixteto.ui.R
import com.ixteto.utils.toPx

class BatteryAndEnduranceBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 2.toPx
        strokeCap = Paint.Cap.ROUND
    }

    private val mMargin: Float = 9f.toPx//两边边距
    /**
     * This stays 0 until the first measure, so anything drawn before then has zero length; for
     * example, a 218px width with a 9px margin gives (218 - 18) / 100 = 2px per percent.
     */
    private var progressWidth: Float = 0f//一份的宽度

    private var progress: Float = 0f//电量进度
    private var secondaryProgress: Float = 0f//续航进度
    private var orangeProgress: Float = 0f//主动进度

    private val thumb: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_battery_thumb)

    /**
     * This sets both values but invalidates only once.
     */
    fun setProgress(progress: Float, secondaryProgress: Float) {
        this.progress = when {
            progress < 0f -> 0f
            progress > 100f -> 100f
            else -> progress
        }
        this.secondaryProgress = when {
            secondaryProgress < 0f -> 0f
            secondaryProgress > 100f -> 100f
            else -> secondaryProgress
        }
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = when {
            progress < 0f -> 0f
            progress > 100f -> 100f
            else -> progress
        }
        invalidate()
    }

    fun setSecondaryProgress(progress: Float) {
        this.secondaryProgress = when {
            progress < 0f -> 0f
            progress > 100f -> 100f
            else -> progress
        }
        invalidate()
    }

    fun setOrangeProgress(progress: Float) {
        this.orangeProgress = when {
            progress < 0f -> 0f
            progress > 100f -> 100f
            else -> progress
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        progressWidth = (measuredWidth - 2 * mMargin) / 100f
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.run {
            val startHeight = height / 2f
            //底线
            mPaint.color = bgColor
            // The alpha is set after the color because setting the color also replaces the alpha.
            mPaint.alpha = 55
            drawLine(mMargin, startHeight, width - mMargin, startHeight, mPaint)
            //续航
            mPaint.alpha = 255
            mPaint.color = p2Color
            drawLine(
                mMargin, startHeight,
                mMargin + secondaryProgress * progressWidth,
                startHeight, mPaint
            )
            //主动退回
            mPaint.color = orangeColor
            // The cap at secondaryProgress keeps this segment from running past the endurance
            // line; with progress 20, secondaryProgress 60 and orangeProgress 40, the bar reads
            // battery 0-20, orange 20-40, endurance 40-60 and faint track beyond.
            drawLine(
                mMargin, startHeight,
                mMargin + (if (secondaryProgress < orangeProgress) secondaryProgress else orangeProgress) * progressWidth,
                startHeight,
                mPaint
            )
            //剩余电量
            val temp = if (secondaryProgress < progress)
                secondaryProgress else progress
            // temp also positions the thumb, which is shifted left by half its width so that its
            // centre sits on the end of this line.
            mPaint.color = p1Color
            drawLine(mMargin, startHeight, mMargin + progressWidth * temp, startHeight, mPaint)
            //继续航小圆点
            drawBitmap(
                thumb,
                mMargin - thumb.width / 2f + temp * progressWidth,
                height / 2f - thumb.height / 2f,
                mPaint
            )
        }
    }

    /**
     * These initialisers run during construction, before any draw, even though they are declared
     * after onDraw.
     */
    private val bgColor = Color.parseColor("#020202")
    private val p2Color = Color.parseColor("#3CE171")
    private val p1Color = Color.parseColor("#E60012")
    private val orangeColor = Color.parseColor("#FF8900")
}
