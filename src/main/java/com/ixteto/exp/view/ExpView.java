/*
 * Draws a grid cross, the response curve for the current exp, and one dot per stored stick value.
 * Setters only store state and call invalidate. onDraw recomputes the whole picture from exp and
 * points on every pass, so curve and dots match the latest calls. Each update call replaces the
 * previous set of dots rather than adding to it.
 */
package com.ixteto.exp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws the stick response curve of one axis, out = (1 - exp) * in + exp * in³ for in -1..1, and
 * marks the current stick positions (-100..100) on it: one for yaw or throttle, two for
 * pitch and roll.
 */
public class ExpView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float exp;
    private int[] points = new int[0];

    public ExpView(Context context) {
        this(context, null);
    }

    public ExpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(2);
        curvePaint.setColor(0xFF007AFF);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(4);
        pointPaint.setColor(0xFFFF9500);
    }

    /**
     * The exponent of the curve, 0 (linear) .. 1.
     */
    void setExp(float exp) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0. In that range the curve rises
        // steadily and stays inside the view.
        this.exp = Math.max(0f, Math.min(1f, exp));
        invalidate();
    }

    /**
     * The function is odd, so the curve is symmetric about the center, and its ends stay at ±1 for
     * any exp. For example, exp 0.5 at in 0.5 gives 0.25 + 0.0625 = 0.3125.
     */
    static float response(float in, float exp) {
        return (1 - exp) * in + exp * in * in * in;
    }

    public void updateLeftRight(int num) {
        points = new int[]{num};
        invalidate();
    }

    public void updateUpDown(int num) {
        points = new int[]{num};
        invalidate();
    }

    public void updateAround(int pitch, int roll) {
        points = new int[]{pitch, roll};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        canvas.drawLine(0, h / 2, w, h / 2, gridPaint);
        canvas.drawLine(w / 2, 0, w / 2, h, gridPaint);
        path.reset();
        for (int i = 0; i <= 40; i++) {
            // Produces 41 samples from -1 to 1 in steps of 0.05, with i = 20 at the center, in =
            // 0.
            float in = -1 + i / 20f;
            // in from -1 to 1 maps to x from 0 to w. y is flipped because screen y grows downward,
            // so output 1 is the top edge and -1 the bottom.
            float x = (in + 1) / 2 * w, y = (1 - response(in, exp)) / 2 * h;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, curvePaint);
        for (int num : points) {
            // Stick values are clamped to ±100 and scaled to -1..1, so 50 becomes 0.5. Each dot is
            // then placed on the curve, not at the raw stick height.
            float in = Math.max(-100, Math.min(100, num)) / 100f;
            canvas.drawCircle((in + 1) / 2 * w, (1 - response(in, exp)) / 2 * h, 8, pointPaint);
        }
    }
}
