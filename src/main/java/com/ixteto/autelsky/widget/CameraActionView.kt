package com.ixteto.autelsky.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixteto.autelsky.R

/**
 * Draws a round control made of a translucent disc, a centre icon that switches while the angle is
 * changing, a direction icon, and a yellow pie wedge masked to that icon's opaque pixels. Setting
 * angle works out isRotating and isClockwise by comparing the new value with the old one, and both
 * setters call postInvalidate, so they may be called off the UI thread. The four bitmaps are
 * decoded lazily, on first use in onDraw.
 */
class CameraActionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val angleRectF = RectF()

    private val closeBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(this.resources, R.drawable.icon_angle)
    }
    private val openBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(this.resources, R.drawable.icon_angle_open)
    }
    var angle: Int = 0
        set(value) {
            // A larger value, for example 30 to 45, means rotating clockwise, and a smaller value
            // means counterclockwise. An equal value stops the rotation; at 360 the direction
            // becomes counterclockwise, at -360 clockwise, and otherwise it stays as it was.
            when {
                value < field -> {
                    isRotating = true
                    isClockwise = false
                }
                value > field -> {
                    isRotating = true
                    isClockwise = true
                }
                else -> {
                    isRotating = false
                    isClockwise = when (value) {
                        360 -> false
                        -360 -> true
                        else -> this.isClockwise
                    }
                }
            }
            // The field is assigned only after the comparisons, because they need the old value.
            field = value
            postInvalidate()
        }
    var isClockwise: Boolean = true
        set(value) {
            field = value
            postInvalidate()
        }
    private var isRotating: Boolean = false
    private val clockwiseBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(this.resources, R.drawable.icon_clockwise)
    }
    private val counterclockwiseBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(this.resources, R.drawable.icon_counterclockwise)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (canvas == null) {
            return
        }
        // Black at alpha 0x66 (102 of 255) for the background disc.
        paint.color = Color.parseColor("#66000000")

        val cX = width / 2f
        val cY = height/ 2f
        canvas.drawCircle(cX, cY, cX, paint)

        // Full alpha so the icons below are drawn opaque.
        paint.alpha = 0xff

        //draw center
        val bgBitmap = if (isRotating) openBitmap else closeBitmap
        canvas.drawBitmap(bgBitmap, cX - bgBitmap.width / 2f, cY - bgBitmap.height / 2f, paint)

        // An offscreen layer makes SRC_IN combine the arc only with the direction icon, not with
        // the disc or centre icon already drawn; restoreToCount merges it back.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)

        //draw direction
        val bitmap = if (isClockwise) clockwiseBitmap else counterclockwiseBitmap
        canvas.drawBitmap(bitmap, cX - bitmap.width / 2f, cY - bitmap.height / 2f, paint)

        //draw angle
        paint.xfermode = xfermode
        angleRectF.set(cX - bitmap.width / 2f, cY - bitmap.height / 2f, cX + bitmap.width / 2f, cY + bitmap.height / 2f)

        // sweep angle: positive when clockwise, negative when counterclockwise
        val resAngle = if (isClockwise) {
            (angle + 360) % 360
        } else {
            -(360 - angle) % 360
        }

        paint.color = resources.getColor(R.color.color_ffda00, null)
        // Android measures angles clockwise from 3 o'clock, so -90 starts the wedge at 12 o'clock;
        // useCenter true draws a filled pie slice instead of a plain arc.
        canvas.drawArc(angleRectF, -90f, resAngle.toFloat(), true, paint)

        // The paint is shared across frames, so the mode is cleared to let the next frame draw the
        // disc and icons normally.
        paint.xfermode = null

        canvas.restoreToCount(count)
    }


}
