/*
 * Draws a rounded progress bar with centered text in one of three looks chosen by progress: start
 * colors at 0, complete colors at 100, and in between a grey bar whose left part, up to the
 * progress fraction, is redrawn in green with its own text color. setProgress clamps the value and
 * setText stores the label, and both call invalidate so onDraw repaints. onSizeChanged caches the
 * view size that onDraw uses for the bar and for centering, and onDraw measures the text bounds
 * again on each draw.
 */
package com.ixteto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

import com.ixteto.utils.CommonUtilsKt;

/**
 * Size, colors and corner radius are fixed field values that no setter changes; the corner radius
 * of 7 goes straight to drawRoundRect as pixels.
 */
public class HorizontalProgressTextView extends View {

    /**
     * 文字默认大小
     */
    private int mTextSize = (int) CommonUtilsKt.getSp(15.0F);

    /**
     * 文字开始颜色
     */
    private int mTextColorStart = Color.WHITE;

    /**
     * 文字进度条未达到颜色
     */
    private int mTextColorProgressDefault = Color.BLACK;

    /**
     * 文字进度条达到区域颜色
     */
    private int mTextColorProgressComplete = Color.WHITE;

    /**
     * 文字达到100%颜色
     */
    private int mTextColorComplete = Color.WHITE;

    /**
     * 圆角大小
     */
    private float mCornerRadius = 7;

    /**
     * 背景初始颜色
     */
    private int mBackgroundColorStart = Color.parseColor("#007AFF");

    /**
     * 进度未达到颜色
     */
    private int mProgressColorDefault = Color.parseColor("#CCCCCC");
    /**
     * 进度达到区域颜色
     */
    private int mProgressColorComplete = Color.parseColor("#30AF28");
    /**
     * 达到100%颜色
     */
    private int mBackgroundColorComplete = Color.parseColor("#007AFF");

    /**
     * 显示文字
     */
    @ViewDebug.ExportedProperty(category = "text")
    private String mText = "";

    /**
     * Shared by all text draws; onDraw sets its color before each drawText and also uses it to
     * measure the text bounds.
     */
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 背景画笔
     */
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 进度条范围在0~100
     */
    private int progress = 0;

    /**
     * view的宽度
     */
    private int mViewWidth;

    /**
     * view的高度
     */
    private int mViewHeight;

    /**
     * Reused holder for the text bounds filled at the start of each onDraw, so drawing allocates
     * no new Rect.
     */
    private Rect mTextRect = new Rect();


    public HorizontalProgressTextView(Context context) {
        this(context, null);
    }

    public HorizontalProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);


    }


    /**
     * Sets the text size and full opacity once; onDraw sets the colors for each shape, since each
     * state needs different ones.
     */
    private void init(Context context, AttributeSet attrs) {
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAlpha(255);

        mBackgroundPaint.setAlpha(255);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

    }


    /**
     * Also copied to the content description so accessibility services read the label. onDraw
     * calls mText.length(), so the text is expected to be non-null.
     */
    public void setText(String text) {
        this.mText = text;
        setContentDescription(text);
        invalidate();
    }

    @ViewDebug.CapturedViewProperty
    public String getText() {
        return this.mText;
    }


    /**
     * Resolves the string resource at call time and stores the result the same way setText(String)
     * does.
     */
    public void setText( final int resid) {
        this.mText = getContext().getResources().getString(resid);
        setContentDescription(this.mText);

        invalidate();
    }


    /**
     * Values outside 0 to 100 are clamped before storing, e.g. 150 becomes 100 and -5 becomes 0,
     * so onDraw's checks for exactly 0 and 100 and its clip width stay in range.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which sizes the bar and centers the text from these values.
        mViewWidth = w;
        mViewHeight = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measures the label so the draws below can center it: x is half the view width minus half
        // the text width, and the baseline y is half the view height plus half the text height.
        // For a 200x40 view and 60x14 text that gives x 70 and y 27.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);

        if (progress != 0) {
            if (progress != 100) {
                //画背景框
                mBackgroundPaint.setColor(mProgressColorDefault);
                // Unfilled layer: the full bar in the default progress color, then the text in its
                // default color over it.
                canvas.drawRoundRect(0,
                        0,
                        mViewWidth,
                        mViewHeight,
                        mCornerRadius,
                        mCornerRadius,
                        mBackgroundPaint);


                mTextPaint.setColor(mTextColorProgressDefault);
                canvas.drawText(mText, 0.5f * mViewWidth - 0.5f * mTextRect.width(), 0.5f * mViewHeight + 0.5f * mTextRect.height(), mTextPaint);


                //画文字
                canvas.save();
                // Limits the following draws to the left part of the view, e.g. progress 35 in a
                // 200px view gives a clip right edge of 70.0; dividing by 100f keeps the fraction
                // from being truncated. Redrawing the whole rounded bar and text inside this clip
                // makes both change color at the same edge.
                canvas.clipRect(0, 0, mViewWidth * progress / 100f, mViewHeight, Region.Op.INTERSECT);
                mBackgroundPaint.setColor(mProgressColorComplete);
                canvas.drawRoundRect(0,
                        0,
                        mViewWidth,
                        mViewHeight,
                        mCornerRadius,
                        mCornerRadius,
                        mBackgroundPaint);

                mTextPaint.setColor(mTextColorProgressComplete);
                canvas.drawText(mText, 0.5f * mViewWidth - 0.5f * mTextRect.width(), 0.5f * mViewHeight + 0.5f * mTextRect.height(), mTextPaint);

                // Removes the clip taken after save so later drawing on this canvas is not limited
                // to the progress region.
                canvas.restore();
            } else {
                // Progress 100 skips the two-layer path and paints the bar and text once in the
                // complete colors.
                mBackgroundPaint.setColor(mBackgroundColorComplete);
                canvas.drawRoundRect(0,
                        0,
                        mViewWidth,
                        mViewHeight,
                        mCornerRadius,
                        mCornerRadius,
                        mBackgroundPaint);


                mTextPaint.setColor(mTextColorComplete);
                canvas.drawText(mText, 0.5f * mViewWidth - 0.5f * mTextRect.width(), 0.5f * mViewHeight + 0.5f * mTextRect.height(), mTextPaint);
            }

        } else {
            // Progress 0 paints the start colors, which are separate from the default and complete
            // colors used for values from 1 to 99.
            mBackgroundPaint.setColor(mBackgroundColorStart);
            canvas.drawRoundRect(0,
                    0,
                    mViewWidth,
                    mViewHeight,
                    mCornerRadius,
                    mCornerRadius,
                    mBackgroundPaint);

            mTextPaint.setColor(mTextColorStart);
            canvas.drawText(mText, 0.5f * mViewWidth - 0.5f * mTextRect.width(), 0.5f * mViewHeight + 0.5f * mTextRect.height(), mTextPaint);
        }


    }
}
