/*
 * Clips the drawing of its children to a horizontal band. onSizeChanged sets the band's left and
 * right edges to the full view width, setBounds sets its top and bottom and then redraws, and
 * dispatchDraw clips the canvas to that band.
 */
package com.ixteto.autelsky.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class ClipFrameLayout : FrameLayout {
    private val mDrawBounds = RectF()

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        setWillNotDraw(true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mDrawBounds.left = 0f
        mDrawBounds.right = w.toFloat()
    }

    /**
     * Only t and b are used; the horizontal extent always comes from onSizeChanged.
     */
    fun setBounds(l: Int, t: Int, r: Int, b: Int) {
        mDrawBounds.top = t.toFloat()
        mDrawBounds.bottom = b.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // An empty rectangle skips clipping, for example before setBounds has been called (top =
        // bottom = 0) or when t >= b.
        if (!mDrawBounds.isEmpty) {
            canvas.save()
            canvas.clipRect(mDrawBounds)
        }
        super.dispatchDraw(canvas)
        if (!mDrawBounds.isEmpty) {
            canvas.restore()
        }
    }
}
