/*
 * Sizes itself from the duration in microseconds at a pixels-per-second scale, then draws a tick
 * for each whole second and a time label every fifth. Both setters request layout as well as a
 * redraw, because the measured width depends on both values.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ixteto.creation.utils.CreationUtils;

/**
 * The time ruler over the thumbnail strip: a tick each second and a label every fifth.
 */
public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pixelPerSecond = 200;
    private long duration;

    public TimelineView(Context context) {
        super(context);
        paint.setColor(Color.LTGRAY);
        paint.setTextSize(24);
    }

    public void setPixelPerSecond(int pixelPerSecond) {
        // At least 1 px, so the width and tick spacing never collapse to zero.
        this.pixelPerSecond = Math.max(1, pixelPerSecond);
        requestLayout();
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is seconds times the scale, so 12.5 s at 200 px/s gives 2500 px. Height is taken
        // from the parent's spec whatever its mode.
        int width = (int) (duration / 1000000.0 * pixelPerSecond);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks run through the last whole second. A 12.5 s duration draws seconds 0 to 12, with
        // labels at 0, 5 and 10, each placed 2 px right of its tick with the baseline at half
        // height.
        for (long s = 0; s * 1000000L <= duration; s++) {
            float x = s * pixelPerSecond;
            canvas.drawLine(x, getHeight() * 0.6f, x, getHeight(), paint);
            if (s % 5 == 0) canvas.drawText(CreationUtils.formatTimeStrWithUs(s * 1000000L), x + 2, getHeight() * 0.5f, paint);
        }
    }
}
