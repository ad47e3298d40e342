/*
 * Draws a circular progress indicator: a light full ring as the track, with a green arc over it
 * that starts at 12 o'clock and sweeps clockwise in proportion to currentProgress out of
 * totalProgress. The paints are built once in the constructor, and onDraw only computes geometry.
 * setProgress stores the value and calls postInvalidate, which may be used from a non-UI thread.
 */
package com.ixteto.album.browse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: {自定义圆形进度条}
 */
public class RoundProgressBar extends View {
    private Paint bottomRingPaint; // 底部遮罩的画笔
    private Paint progressRingPaint; // 进度的画笔

    private Context mContext;
    /**
     * In pixels, and shared by both paints and by the inset in onDraw.
     */
    private int strokeWidth = 10 ;
    /**
     * Fixed at 100 with no setter, so progress is read as a percentage.
     */
    private int totalProgress = 100;
    private int currentProgress = 0;
    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(context, attrs); // 初始化属性值
        initPaint(); // 初始化画笔
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }

    private void initPaint() {
        // 底部遮罩
        bottomRingPaint = new Paint();
        bottomRingPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        bottomRingPaint.setDither(true); // 设定是否使用抖动
        bottomRingPaint.setColor(Color.parseColor("#E1E1E1"));
        bottomRingPaint.setStyle(Paint.Style.STROKE); // 设定是空心还是实心
        bottomRingPaint.setStrokeCap(Paint.Cap.ROUND); // 定义Cap样式
        bottomRingPaint.setStrokeWidth(strokeWidth); // 设定空心的外框的宽度


        // 进度
        progressRingPaint = new Paint();
        progressRingPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        progressRingPaint.setDither(true); // 设定是否使用抖动
        progressRingPaint.setColor(Color.parseColor("#4BD964"));
        progressRingPaint.setStyle(Paint.Style.STROKE); // 设定是空心还是实心
        progressRingPaint.setStrokeCap(Paint.Cap.ROUND); // 定义Cap样式
        progressRingPaint.setStrokeWidth(strokeWidth); // 设定空心的外框的宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is inset by half the stroke so the ring stays within bounds. strokeWidth/2 is
        // the integer 5, so a 100 x 100 view gets the rect 5,5,95,95.
        RectF rectF = new RectF(strokeWidth/2+0, strokeWidth/2+0, getWidth() - strokeWidth/2, getHeight() - strokeWidth/2);
        canvas.drawArc(rectF,0,360,false,bottomRingPaint);
        // Float division keeps small values from truncating to 0. For example, 25 gives a 90°
        // sweep, drawn from -90°, the top of the ring.
        float sweepAngle = currentProgress/(float)totalProgress * 360;
        canvas.drawArc(rectF,-90,sweepAngle,false,progressRingPaint);
    }

    /**
     * The value is not clamped, so callers must pass 0 to 100 for a sensible arc.
     */
    public void setProgress(int currentProgress){

        this.currentProgress = currentProgress;

        postInvalidate();
    }
}
