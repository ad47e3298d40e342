/*
 * Draws a circular progress ring as a custom View: a full background circle, with an arc on top
 * whose sweep is current progress divided by total progress. The three-argument constructor reads
 * the colors and stroke width from the CommonProgressBar styleable attributes and builds both
 * paints once. onMeasure fits the ring's bounds to the measured size, and onDraw paints both arcs
 * from those bounds. setProgress stores the value and requests a redraw.
 */
package com.ixteto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixteto.common.R;
import com.ixteto.log.IxtetoLog;

public class CommonProgressBar extends View {

    private Context mContext;

    private float strokeWidth = 10;
    private int totalProgress = 100;
    private int currentProgress = 0;

    private int bgColor = Color.parseColor("#ff808080");          // 画笔初始颜色(灰)
    private int progressColor = Color.parseColor("#ffffffff");    // 进度条颜色(白)

    private Paint bottomRingPaint;
    private Paint progressRingPaint;

    private final RectF oval = new RectF();


    public CommonProgressBar(Context context) {
        this(context, null);
    }

    public CommonProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The attribute defaults repeat the field initializers, so a view created in code with
        // null attrs gets a gray ring, white progress and a 10 px stroke.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonProgressBar);
        bgColor = a.getColor(R.styleable.CommonProgressBar_cb_backgroundColor,Color.parseColor("#ff808080"));
        progressColor = a.getColor(R.styleable.CommonProgressBar_cb_progressColor,Color.parseColor("#ffffffff"));
        strokeWidth = a.getDimension(R.styleable.CommonProgressBar_cb_progressWidth,10);
        // initPaint must run after the attributes are read, because it copies bgColor,
        // progressColor and strokeWidth into the paints.
        initPaint();
        a.recycle();
    }
    private void initPaint() {
        bottomRingPaint = new Paint();
        bottomRingPaint.setAntiAlias(true);                     // 设置画笔为抗锯齿
        bottomRingPaint.setDither(true);                        // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满，图像更加清晰
        bottomRingPaint.setColor(bgColor);                      // 初始化圆环画笔颜色
        bottomRingPaint.setStyle(Paint.Style.STROKE);           // 设置画笔风格为画空心圆
        bottomRingPaint.setStrokeCap(Paint.Cap.ROUND);          // 笔刷形状是圆形
        bottomRingPaint.setStrokeWidth(strokeWidth);            // 设置圆环宽度

        progressRingPaint = new Paint();
        progressRingPaint.setAntiAlias(true);                    // 设置画笔为抗锯齿
        progressRingPaint.setDither(true);
        progressRingPaint.setColor(progressColor);               // 初始化圆环画笔颜色
        progressRingPaint.setStyle(Paint.Style.STROKE);          // 设置画笔风格为画空心圆
        progressRingPaint.setStrokeCap(Paint.Cap.ROUND);         // 笔刷形状是圆形
        progressRingPaint.setStrokeWidth(strokeWidth);           // 设置圆环宽度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Insets the oval by half the stroke, so the stroke, which is centred on the oval's edge,
        // stays inside the view. A 100 x 100 view with a 10 px stroke gives an oval from 5 to 95.
        // A non-square view gives an ellipse.
        oval.set(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
    }

    //绘图流程
    @Override
    protected void onDraw(Canvas canvas) {
        IxtetoLog.e("view","rect ====>>" + oval.toString());
        canvas.drawArc(oval, 0, 360, false, bottomRingPaint);    //绘制背景圆弧
        // The cast makes the division floating point, so 25 of 100 gives 0.25 × 360 = 90 degrees.
        // The sweep starts at angle 0, the 3 o'clock position, and runs clockwise.
        canvas.drawArc(oval, 0, (float) currentProgress / totalProgress * 360, false, progressRingPaint);
    }

    public void setProgress(int progress) {
        this.currentProgress = progress;
        // postInvalidate, unlike invalidate, may be called from a background thread.
        postInvalidate();
    }

    public void setTotalProgress(int totalProgress) {
        // Only stores the total; the ring shows it on the next redraw, such as the one that
        // setProgress requests.
        this.totalProgress = totalProgress;
    }

    /**
     * dip转为PX
     */
    private int dip2px(Context context, float dipValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

}
