/*
 * Draws a circular progress ring: a light grey full circle as the track, with a green arc on top
 * whose sweep is the ratio of current to total progress. Both paints are built once in the
 * constructor chain. setProgress and setMaxProgress each store a value and schedule a redraw, so
 * onDraw always reads the latest pair.
 */
package com.ixteto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadRoundProgressBar extends View {

    /**
     * Stroke width in pixels; it is both the ring thickness and the inset of the arc bounds, which
     * keeps the stroke inside the view edges.
     */
    private final int strokeWidth = 15;
    private Paint bottomRingPaint;
    private Paint progressRingPaint;
    private int totalProgress = 100;
    private int currentProgress = 0;
    /**
     * Reused on every draw so onDraw allocates no bounds object.
     */
    private final RectF oval = new RectF();

    public DownloadRoundProgressBar(Context context) {
        this(context, null);
    }

    public DownloadRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        bottomRingPaint = new Paint();
        bottomRingPaint.setAntiAlias(true);
        bottomRingPaint.setDither(true);
        bottomRingPaint.setColor(Color.parseColor("#E1E1E1"));
        bottomRingPaint.setStyle(Paint.Style.STROKE);
        bottomRingPaint.setStrokeCap(Paint.Cap.ROUND);
        bottomRingPaint.setStrokeWidth(strokeWidth);

        progressRingPaint = new Paint();
        progressRingPaint.setAntiAlias(true);
        progressRingPaint.setDither(true);
        progressRingPaint.setColor(Color.parseColor("#ff4bd964"));
        progressRingPaint.setStyle(Paint.Style.STROKE);
        progressRingPaint.setStrokeCap(Paint.Cap.ROUND);
        progressRingPaint.setStrokeWidth(strokeWidth);
    }

    public DownloadRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by strokeWidth on every side: for a 200 by 200 view it spans 15 to 185
        // on both axes.
        oval.set(strokeWidth, strokeWidth, getWidth() - strokeWidth / 2f - strokeWidth / 2f, getHeight() - strokeWidth / 2f - strokeWidth / 2f);
        canvas.drawArc(oval, 0, 360, false, bottomRingPaint);
        // The sweep starts at -90 degrees, the top, and runs clockwise; progress 25 of 100 gives
        // 0.25 times 360, a 90 degree quarter ring.
        canvas.drawArc(oval, -90, ((float) currentProgress / totalProgress) * 360, false, progressRingPaint);
    }


    public void setProgress(int progress) {
        this.currentProgress = progress;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setMaxProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        postInvalidate();
    }
}
