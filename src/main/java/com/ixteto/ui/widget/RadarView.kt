/*
 * Draws a top band when isFrontRadar is set and a bottom band when isRearRadar is set. Each band
 * is a gradient-filled background with curved corners under three stroked segments: a curved left
 * corner, a straight centre and a curved right corner. Each segment's colour comes from its own
 * level property, and each setter only stores the value and posts a redraw. Colours and sizes are
 * read once in init, while onMeasure derives the centre length and the bottom gradient, so drawing
 * depends on measurement having run. Paths and paints are shared and reset before each use.
 */
package com.ixteto.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.ixteto.ui.R
import com.ixteto.utils.toPx

class RadarView(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : View(
    context, attrs, defStyleAttr, defStyleRes
) {


    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 20f
        color = Color.RED
        style = Paint.Style.STROKE
    }

    private val bgPath = Path()

    private val linePath = Path()

    /**
     * Gap between segments; three of them are subtracted from the width before it is split into
     * thirds.
     */
    private var space = 20f

    /**
     * Used as the distance from each corner where the curved corners begin and end, in both the
     * backgrounds and the corner segments.
     */
    private var angle = 50f

    private var level1Color = 0
    private var level2Color = 0
    private var level3Color = 0

    private var startColor = 0
    private var endColor = 0

    /**
     * Spans y 0 to bgHeight, fading from startColor at the top edge to endColor.
     */
    private lateinit var topGradient: LinearGradient
    /**
     * Built in onMeasure because it needs the measured height; drawing the rear band before the
     * first measure would hit an uninitialised property.
     */
    private lateinit var bottomGradient: LinearGradient
    private var bgHeight = 150f

    var topLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var topLeftLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var topRightLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var bottomLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var bottomLeftLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var bottomRightLevel = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var isFrontRadar: Boolean = false
        set(value) {
            field = value
            postInvalidate()
        }

    var isRearRadar: Boolean = false
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * Centre segment length, set in onMeasure.
     */
    private var length = 0f

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : this(
        context,
        attrs,
        defStyle,
        0
    )

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null)

    init {
        // context must be non-null here even though every constructor accepts null.
        val a = context!!.theme.obtainStyledAttributes(attrs, R.styleable.RadarView, defStyleAttr, defStyleRes )
        level1Color = a.getColor(R.styleable.RadarView_level1_color,Color.parseColor("#FFDA00"))
        level2Color = a.getColor(R.styleable.RadarView_level2_color,Color.parseColor("#FF8900"))
        level3Color = a.getColor(R.styleable.RadarView_level3_color,Color.parseColor("#FF0000"))
        startColor = a.getColor(R.styleable.RadarView_start_color,Color.parseColor("#66FF0000"))
        endColor = a.getColor(R.styleable.RadarView_end_color,Color.parseColor("#00000000"))
        bgHeight = a.getDimension(R.styleable.RadarView_bg_height,150f)
        topGradient = LinearGradient(0f,0f,0f,bgHeight,intArrayOf(startColor,endColor),null,Shader.TileMode.CLAMP)
        linePaint.strokeWidth = a.getDimension(R.styleable.RadarView_line_width,20f)
        space = a.getDimension(R.styleable.RadarView_space,20f)
        // Read as a dimension, so a dimension resource arrives here in pixels; recycle must come
        // after the last read.
        angle = a.getDimension(R.styleable.RadarView_angle,50f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val h = measuredHeight


        // E.g. width 660 and space 20 give (660 - 60) / 3 = 200.
        length = (measuredWidth - 3 * space) / 3f

        // Mirror of topGradient: endColor at h - bgHeight turning into startColor at the bottom
        // edge.
        bottomGradient = LinearGradient(0f,h -  bgHeight,0f,h.toFloat(),intArrayOf(endColor,startColor),null,Shader.TileMode.CLAMP)

    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            if (isFrontRadar) {
                drawTopBg(it)
                drawTopLeft(it)
                drawTop(it)
                drawTopRight(it)
            }

            if (isRearRadar) {
                drawBottomBg(it)
                drawBottomLeft(it)
                drawBottom(it)
                drawBottomRight(it)
            }
        }
    }

    /**
     * Fills a region from y = bgHeight up to the top edge with curved corners; the open path is
     * closed implicitly because bgPaint keeps the default fill style.
     */
    private fun drawTopBg(canvas: Canvas) {

        bgPath.reset()
        bgPath.moveTo(0f,bgHeight)
        bgPath.lineTo(0f,angle)
        bgPath.quadTo(0f,0f,angle,0f)
        bgPath.lineTo(canvas.width - angle,0f)
        bgPath.quadTo(canvas.width.toFloat(),0f,canvas.width.toFloat(),angle)
        bgPath.lineTo(canvas.width.toFloat(),bgHeight)
        bgPaint.shader = topGradient
        canvas.drawPath(bgPath,bgPaint)
    }

    /**
     * Same shape as drawTopBg reflected onto the bottom edge; the explicit close gives the same
     * fill.
     */
    private fun drawBottomBg(canvas: Canvas) {
        bgPath.reset()
        bgPath.moveTo(0f,canvas.height - bgHeight)
        bgPath.lineTo(0f,canvas.height - angle)
        bgPath.quadTo(0f,canvas.height.toFloat(),angle,canvas.height.toFloat())
        bgPath.lineTo(canvas.width - angle,canvas.height.toFloat())
        bgPath.quadTo(canvas.width.toFloat(),canvas.height.toFloat(),canvas.width.toFloat(),canvas.height - angle)
        bgPath.lineTo(canvas.width.toFloat(),canvas.height - bgHeight)
        bgPath.close()
        bgPaint.shader = bottomGradient
        canvas.drawPath(bgPath,bgPaint)
    }

    private fun drawTopLeft(canvas: Canvas) {
        // The stroke is centred on the path, so it is inset by half its width to stay whole inside
        // the view.
        val halfWidth = linePaint.strokeWidth / 2
        linePath.reset()
        // A short straight stub running up 5.toPx to where the corner curve starts; the curve's
        // control point is the view's top-left corner.
        linePath.moveTo(halfWidth,angle + 5.toPx)
        linePath.lineTo(halfWidth,angle)
        linePath.quadTo(0f,0f,angle, halfWidth)
        // With width 660 and space 20 this ends at x = 200, while the centre segment spans 230 to
        // 430 and the right segment starts at 450.
        linePath.lineTo((canvas.width - 3 * space) / 3f,halfWidth)
        linePaint.color = getColorFromLevel(topLeftLevel)
        canvas.drawPath(linePath,linePaint)
    }

    private fun drawTop(canvas: Canvas) {
        linePath.reset()
        linePath.moveTo(canvas.width / 2f - length / 2f,linePaint.strokeWidth / 2f)
        linePath.lineTo(canvas.width / 2f + length / 2f, linePaint.strokeWidth / 2f)
        linePaint.color = getColorFromLevel(topLevel)
        canvas.drawPath(linePath,linePaint)
    }

    private fun drawTopRight(canvas: Canvas) {
        val width = linePaint.strokeWidth / 2
        linePath.reset()
        // Starts one space past the centre segment's right end and curves down around the right
        // corner to a 5.toPx stub, mirroring drawTopLeft.
        linePath.moveTo(canvas.width / 2f + length / 2f + space,width)
        linePath.lineTo(canvas.width - angle,width)
        linePath.quadTo(canvas.width.toFloat(),0f,canvas.width - width,angle)
        linePath.lineTo(canvas.width - linePaint.strokeWidth / 2,angle + 5.toPx)
        linePaint.color = getColorFromLevel(topRightLevel)
        canvas.drawPath(linePath,linePaint)
    }

    private fun drawBottomLeft(canvas: Canvas) {
        val width = linePaint.strokeWidth / 2
        linePath.reset()
        // Mirrors drawTopLeft across the horizontal axis: the stub runs down to the curve, which
        // bends around the bottom-left corner.
        linePath.moveTo(width, canvas.height - angle -5.toPx)
        linePath.lineTo(width, canvas.height - angle)
        linePath.quadTo(0f,canvas.height.toFloat(),angle,canvas.height - width)
        linePath.lineTo((canvas.width - 3 * space) / 3f,canvas.height - width)
        linePaint.color = getColorFromLevel(bottomLeftLevel)
        canvas.drawPath(linePath,linePaint)
    }

    private fun drawBottom(canvas: Canvas) {
        val width = linePaint.strokeWidth / 2f
        linePath.reset()
        linePath.moveTo(canvas.width / 2f - length / 2f, canvas.height - width)
        linePath.lineTo(canvas.width / 2f + length / 2f, canvas.height - width)
        linePaint.color = getColorFromLevel(bottomLevel)
        canvas.drawPath(linePath,linePaint)
    }

    private fun drawBottomRight(canvas: Canvas) {
        val width = linePaint.strokeWidth / 2f
        linePath.reset()
        // Mirrors drawTopRight at the bottom, ending in a stub that rises 5.toPx from the curve's
        // end.
        linePath.moveTo(canvas.width / 2f + length / 2f + space,canvas.height - width)
        linePath.lineTo(canvas.width - angle,canvas.height - width)
        linePath.quadTo(canvas.width.toFloat(),canvas.height.toFloat(),canvas.width - width,canvas.height - angle)
        linePath.lineTo(canvas.width - width,canvas.height - angle - 5.toPx)
        linePaint.color = getColorFromLevel(bottomRightLevel)
        canvas.drawPath(linePath,linePaint)
    }


    // Level 1 and 2 have their own colours, any other level uses the level 3 colour.
    private fun getColorFromLevel(level:Int) : Int {
        // A level of 0, the starting value of every level property, therefore also draws in
        // level3Color.
        return when(level) {
            1 -> level1Color
            2 -> level2Color
            else -> level3Color
        }
    }
}
