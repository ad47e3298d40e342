/*
 * Draws an attitude ball: a background bitmap stretched over the view, a home marker rotated by
 * yaw about its own centre, and a north marker shifted down and then rotated by degree about the
 * view centre. setYaw and setDegree store an angle in degrees and call invalidate, so onDraw
 * repaints with the new value. onMeasure asks for a dp_100 square, and onSizeChanged records the
 * real size that onDraw uses for the background bounds and the north pivot.
 */
package com.ixteto.map.ixtetoMap.mapView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixteto.ui.R;

/****************
 * 功能说明:    	自定义姿态球
 * 
 ****************/
public class AttitudeView extends View {

	private Context context;

	private Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_bg);

	private Bitmap imgPlane = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_direction);

	private Bitmap imgHome = BitmapFactory.decodeResource(getResources(), R.mipmap.homepoint);

	private Bitmap imgNorth = BitmapFactory.decodeResource(getResources(), R.mipmap.postureball_north);

	private float yaw = 0.0f;

	private float degree = 0.0f;

	/**
	 * Transform for the north marker only; onDraw resets it every frame so rotations never pile
	 * up.
	 */
	private Matrix matrix;
	/**
	 * Null until onSizeChanged runs; onDraw stretches the background into it.
	 */
	private RectF rectF;
	private Paint paint;

	private int mViewWidth = 0;
	private int mViewHeight = 0;

	public AttitudeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public AttitudeView(Context context) {
		this(context, null);
		this.context = context;
		init();
	}

	public AttitudeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		init();
	}

	private void init() {
		matrix = new Matrix();
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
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
		return this.degree;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matrix.reset();
		matrix.rectStaysRect();
		canvas.drawBitmap(bgBitmap, null, rectF, paint);
		// The home marker is centred on the background's pixel size, not the view size: a
		// 200-pixel background and a 40-pixel icon give x = 100 - 20 = 80.
		float x = ((float) bgBitmap.getWidth() / 2) - ((float) imgHome.getWidth() / 2);
		float y = ((float) bgBitmap.getHeight() / 2) - ((float) imgHome.getHeight() / 2);
		drawRotateBitmap(canvas, paint, imgHome, yaw, x, y);
		// Moves the north marker down by half the background height minus half its own width; a
		// 200-pixel background and a 20-pixel marker give y = 90 before rotation.
		matrix.postTranslate(0, (float) bgBitmap.getHeight() / 2 - (float) imgNorth.getWidth() / 2);
		// Because rotation comes after translation, the marker swings around the view centre by
		// degree degrees.
		matrix.postRotate(degree, (float) mViewWidth / 2, (float) mViewHeight / 2);

		canvas.drawBitmap(imgNorth, matrix, paint);
	}

	private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float dst, float x, float y) {
		Matrix matrix = new Matrix();
		// The bitmap is rotated about its own centre, then moved to (x, y). A centerX of 10 gives -10,
		// then x + 10.
		int centerX = bitmap.getWidth() / 2;
		int centerY = bitmap.getHeight() / 2;
		matrix.postTranslate(-centerX, -centerY);//平移到中心
		matrix.postRotate(dst);
		matrix.postTranslate(x + centerX, y + centerY);// 平移到当前位置
		canvas.drawBitmap(bitmap, matrix, paint);
	}
	
    /**
     * Ignores the parent's measure specs and always requests a dp_100 by dp_100 size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewWidth = (int) context.getResources().getDimension(R.dimen.dp_100);
        mViewHeight = (int) context.getResources().getDimension(R.dimen.dp_100);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The final laid-out size replaces the measured one, so the rotation pivot follows the
        // actual view.
        this.mViewWidth = w;
        this.mViewHeight = h;
        rectF = new RectF(0, 0, this.mViewWidth, this.mViewHeight);
    }
    
}
