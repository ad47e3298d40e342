/*
 * Draws a compact attitude ball made of three parts: a background image stretched to the view, a
 * home-point marker rotated by yaw about its own centre, and a north marker rotated by degree
 * about the view centre. Callers push new angles through setYaw and setDegree, and each of these
 * invalidates the view so that onDraw repaints with the latest values. The view always measures
 * itself as a dp_100 square, and onSizeChanged then builds the rectangle that the background is
 * stretched into.
 */
package com.ixteto.autelsky.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixteto.autelsky.R;

public class AttitudeView extends View {
    private Context context;
    private RectF rectF;
    private Paint paint;
    /**
     * These are decoded in field initializers, which run after the View superclass constructor and
     * before init, so getResources is already usable here.
     */
    private Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_bg);
    private Bitmap imgPlane = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_direction);
    private Bitmap imgHome = BitmapFactory.decodeResource(getResources(), R.mipmap.homepoint);
    private Bitmap imgNorth = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_north);

    private float yaw = 0;
    private float degree = 0;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private Matrix matrix;

    public AttitudeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public AttitudeView(Context context) {
        this(context, null);
    }

    public AttitudeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_2));
        paint.setColor(context.getResources().getColor(R.color.C7));
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
        invalidate();
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.reset();
        matrix.rectStaysRect();
        canvas.drawBitmap(bgBitmap, null, rectF, paint);
        // These offsets centre the home marker within the background's natural pixel size; for
        // example, a 200 px background and a 40 px marker give 80.
        float paddingLeft = bgBitmap.getWidth() / 2f - imgHome.getWidth() /2f;
        float paddingTop =  bgBitmap.getHeight() / 2f - imgHome.getHeight() /2f;;
        //homePoint
        drawRotateBitmap(canvas, paint, imgHome, yaw, paddingLeft, paddingTop);
        //北方
        matrix.postTranslate(0, bgBitmap.getHeight() / 2f - imgNorth.getWidth() / 2f);// 将图片绘制到中心
        // The north marker is first shifted down by half the background height minus half its own
        // width, then swung around the view centre, so changing degree moves it along a circle.
        matrix.postRotate(degree, mViewWidth / 2f, mViewHeight / 2f);
        canvas.drawBitmap(imgNorth, matrix, paint);
    }

    /**
     * Rotates a bitmap about its own centre and places its unrotated top-left corner at the
     * padding. It moves the centre to the origin, rotates, then moves it back; for a 40 px bitmap
     * at padding 80, the centre ends at 100,100.
     */
    private void drawRotateBitmap(Canvas canvas, Paint mPaint, Bitmap bitmap, float rotate, float paddingLeft, float paddingTop) {
        Matrix m = new Matrix();
        int ocX = bitmap.getWidth() / 2;
        int ocY = bitmap.getHeight() / 2;

        m.postTranslate(-ocX, -ocY);
        m.postRotate(rotate);
        m.postTranslate(paddingLeft + ocX, paddingTop + ocY);
        canvas.drawBitmap(bitmap, m, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = (int) context.getResources().getDimension(R.dimen.dp_100);
        mViewHeight = (int) context.getResources().getDimension(R.dimen.dp_100);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        rectF = new RectF(0, 0, mViewWidth, mViewHeight);
    }
}
