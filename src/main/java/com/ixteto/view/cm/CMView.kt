/*
 * Lays out children as a ConstraintLayout and paints its own background and bottom divider around
 * them in dispatchDraw, driven by one packed flag word, mBackground. Bits 0–7 hold the corner
 * style, bits 8–11 the divider mode and bits 16–19 the orientation, and propertiesStyle rewrites
 * one field while keeping the others. Corner and divider bits come from the CM attributes at
 * construction or from setBackgroundStyle, while the orientation bits are filled on attach and on
 * each configuration change. Rounded corners are drawn only while the orientation field is not
 * vertical; otherwise the whole view is flooded with the background color.
 */
package com.ixteto.view.cm

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixteto.common.R
import com.ixteto.utils.ViewUtil

/**
 * 带圆角背景和底部分割线的 ConstraintLayout，样式由 CM 属性配置
 *
 * 分割线画在View内部的边框，这样也会影响到（内部)子View的宽度的计算结果
 */

open class CMView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.CMStyle, defStyleRes: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr, defStyleRes) {

    companion object {
        // 背景标志 (1 << 0) | (1 << 1)
        const val CORNER_MASK = 0x00ff // 0 (无圆角) / 1 (上圆角) / 2 (下圆角) / 3 (四角圆角)
        const val CORNER_NO = 0
        const val CORNER_TOP = 0x01
        const val CORNER_BOTTOM = 0x02
        /**
         * Both corner bits together (value 3) round all four corners; this is also the
         * backgroundStyle default read in init.
         */
        const val CORNER = CORNER_TOP or CORNER_BOTTOM
        // 底部分割线标志
        const val LINE_MASK = 0x0f00
        /**
         * Has both divider bits set, so dispatchDraw tests for the full 0x0300 pattern, while LINE
         * (0x0100) alone draws from x = 0.
         */
        const val LINE_START = 0x0300 // 从 paddingStart 开始画线
        const val LINE_NO = 0
        const val LINE = 0x0100 // 全宽画线
        // 方向标志
        const val OR_MASK = 0xf0000
        const val OR_HOR = 0x2 shl 16 // horizontal (2)
        const val OR_VER = 0x1 shl 16 // vertical (1)
        const val OR_UN = 0
    }

    private var mLineColor = 0xffd6d6d8.toInt()
    private var mBackgroundColor = Color.WHITE
    private var mBackgroundRadius = 0.0f
    /**
     * Shared by the background fill and the divider; dispatchDraw sets its color before each use.
     */
    private var mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1f; style = Paint.Style.FILL
    }

    // 背景、线、方向标志
    protected var mBackground = 0

    init {
        mBackgroundRadius = ViewUtil.dpToPix(6f, ctx)

        // Attributes are read only when an AttributeSet is given; with null attrs, mBackground
        // stays 0, meaning no corners and no divider, until it is changed.
        attrs?.apply {
            val typedArray = ctx.theme.obtainStyledAttributes(this, R.styleable.CM, defStyleAttr, defStyleRes)
            val backgroundStyle = typedArray.getInt(R.styleable.CM_backgroundStyle, CORNER)
            val lineStyle = typedArray.getInt(R.styleable.CM_lineStyle, LINE_NO)

            mLineColor = typedArray.getInt(R.styleable.CM_lineColor, mLineColor)
            mBackgroundColor = typedArray.getInt(R.styleable.CM_bgColor, mBackgroundColor)

            typedArray.recycle()
            // Orientation bits are still 0 here; they are set once the view is attached.
            mBackground = backgroundStyle or lineStyle
        }

        // Zero padding on a side counts as unset, so paddingTop 0 becomes 10 dp, while a
        // paddingStart of 8 px stays 8 px.
        paddingAdjust(ctx)
    }

    /**
     * 调整内边距
     */
    private fun paddingAdjust(ctx: Context) {
        // 未设置padding时使用默认值
        setPadding(
            (if (paddingStart > 0) paddingStart else ViewUtil.dpToPix(20f, ctx)).toInt(),
            (if (paddingTop > 0) paddingTop else ViewUtil.dpToPix(10f, ctx)).toInt(),
            (if (paddingEnd > 0) paddingEnd else ViewUtil.dpToPix(20f, ctx)).toInt(),
            (if (paddingBottom > 0) paddingBottom else ViewUtil.dpToPix(12f, ctx)).toInt()
        )
    }

    /**
     * 自定义处理背景圆角
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Rounded drawing needs an orientation that is not vertical and at least one corner bit;
        // before attach the orientation field is 0, which also passes.
        when {
            (mBackground and OR_VER == 0 &&
                    mBackground and CORNER != 0) -> {
                // 先画四周圆角背景
                mLinePaint.color = mBackgroundColor
                canvas?.apply { drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
                        mBackgroundRadius, mBackgroundRadius, mLinePaint) }
                // 未设置圆角的一侧补成直角

                // 底部直角
                if (mBackground and CORNER_BOTTOM == 0) {
                    // When only the top is rounded, radius-sized squares cover the two bottom
                    // corners of the rounded rect and make them square.
                    val bottomY = measuredHeight.toFloat()
                    val rightX = measuredWidth.toFloat()
                    canvas?.apply { drawRect(0f, bottomY - mBackgroundRadius, mBackgroundRadius, bottomY, mLinePaint) }
                    canvas?.apply { drawRect(rightX - mBackgroundRadius, bottomY - mBackgroundRadius, rightX, bottomY, mLinePaint) }
                }
                // 顶部直角
                if (mBackground and CORNER_TOP == 0) {
                    val rightX = measuredWidth.toFloat()
                    canvas?.apply { drawRect(0f,0f, mBackgroundRadius, mBackgroundRadius, mLinePaint) }
                    canvas?.apply { drawRect(rightX - mBackgroundRadius, 0f, rightX, mBackgroundRadius, mLinePaint) }
                }
            }
            else -> {         // 竖屏或无圆角：整块填充背景色
                // The background is painted before super.dispatchDraw so the children draw on top
                // of it.
                canvas?.drawColor(mBackgroundColor)
            }
        }

        super.dispatchDraw(canvas)

        // Drawn after the children so the divider stays visible over them, on the last pixel row
        // at measuredHeight - 1.
        if (mBackground and LINE_MASK != 0) {
            val start = if (mBackground and LINE_START == LINE_START) paddingStart else 0
            val bottom = measuredHeight - 1f
            mLinePaint.color = mLineColor
            canvas?.drawLine(start.toFloat(), bottom, measuredWidth.toFloat(), bottom, mLinePaint)
        }
    }

    /**
     * 根据屏幕横竖屏修改
     */
    open fun changeOrientation(cfg : Configuration) {
        val target = if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) OR_HOR else OR_VER
        // Compares only the orientation field, so the flags are rewritten and the view redrawn
        // just when it differs from the new target.
        if (mBackground and OR_MASK != target) {
            propertiesStyle(OR_MASK, target)
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fills the orientation field from the current configuration, since nothing sets it before
        // attach.
        changeOrientation(resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig?.apply { changeOrientation(this) }
    }

    private fun propertiesStyle(mask: Int, value: Int) = mBackground.let {
        // Clears the mask bits, then ORs in the value cut to the mask; flags 0x0101 with OR_MASK
        // and OR_HOR give 0x0101 | 0x20000 = 0x20101.
        mBackground = it and mask.inv() or (mask and value)
    }

    /**
     * 设置背景圆角样式
     */
    fun setBackgroundStyle(style: Int) = propertiesStyle(CORNER_MASK, style)
}
