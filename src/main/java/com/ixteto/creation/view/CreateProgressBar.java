/*
 * Draws a circular progress ring: a light grey full circle underneath and a blue arc on top whose
 * sweep is proportional to currentProgress out of totalProgress (100). Callers push a value with
 * setProgress, which stores it and schedules a redraw through postInvalidate. onDraw then
 * recomputes the bounds and the arc on every pass.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CreateProgressBar extends View {
    private Context mContext;
    private Paint mBottomRingPaint;
    /**
     * Stroke width in pixels, shared by both paints and also used to inset the drawing bounds.
     */
    private int strokeWidth = 10;
    private int totalProgress = 100;
    private int currentProgress;
    private Paint mProgressPaint;

    public CreateProgressBar(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }

    public CreateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
        initPaint();
    }

    public CreateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }


    public void initPaint() {
        mBottomRingPaint = new Paint();
        mBottomRingPaint.setAntiAlias(true);
        mBottomRingPaint.setDither(true);
        mBottomRingPaint.setColor(Color.parseColor("#E1E1E1"));
        mBottomRingPaint.setStyle(Paint.Style.STROKE);
        mBottomRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mBottomRingPaint.setStrokeWidth(strokeWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);
        mProgressPaint.setColor(Color.parseColor("#007AFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width on each side so the stroke is not clipped at
        // the view edges; with strokeWidth 10 the inset is 5 pixels.
        RectF rectF = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        canvas.drawArc(rectF, 0, 360, false, mBottomRingPaint);
        // Sweep in degrees; for example, currentProgress 25 gives 25 / 100 * 360 = 90 degrees, and
        // the value is not clamped to the range 0 to 100.
        float progress = ((float) currentProgress / totalProgress) * 360;
        // Starting at -90 degrees puts the arc's origin at the top of the ring, and a positive
        // sweep grows it clockwise.
        canvas.drawArc(rectF, -90, progress, false, mProgressPaint);
    }


    public void setProgress(int progress) {
        currentProgress = progress;
        // postInvalidate rather than invalidate lets this be called from a thread other than the
        // UI thread.
        postInvalidate();
    }

}
