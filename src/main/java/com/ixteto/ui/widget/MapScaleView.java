/*
 * Draws a map scale bar: a distance label centred above a horizontal line with short end ticks.
 * refreshScaleView turns a zoom level and a distance-per-pixel value into a round distance from
 * the level table and a bar length in pixels, then requests layout and a redraw. onMeasure sizes
 * the view from that bar length and the label bounds and stores the height that onDraw uses to
 * place both along the bottom. After destroy clears the fields, onDraw draws nothing and
 * refreshScaleView does nothing.
 */
package com.ixteto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixteto.utils.DisplayUtil;
import com.autonavi.amap.mapcore.IPoint;

public final class MapScaleView extends View {

    private Paint linePaint;

    private Paint textPaint;

    private String text = "";

    private int viewHeight;

    /**
     * Holds the bounds of the current label; it starts 10dp tall, so measuring before any label is
     * set still yields a text height.
     */
    private Rect rect;

    /**
     * Longest bar in pixels that is accepted before refreshScaleView steps to a shorter distance.
     */
    private static final int maxWidth = 150;

    private static final float lineOffset = 0.9f;

    private int lineWidth = 50;


    /**
     * Candidate scale distances in metres, indexed by the integer part of the zoom; each step down
     * the array is a shorter distance.
     */
    private final int[] level = new int[]{10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000, 20000, 10000
            , 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5
    };

    /**
     * Only its non-null state is read: refreshScaleView works only while it is set, and destroy
     * clears it.
     */
    private IPoint point;

    private float dp1 = 0;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        rect = new Rect(0, 0, 0, DisplayUtil.dp2px(context, 10));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1.8f);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(DisplayUtil.dp2px(context, 10));
        dp1 = getDp1(context);
        point = new IPoint();
    }

    public void destroy() {
        linePaint = null;
        textPaint = null;
        rect = null;
        text = null;
        point = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first refresh, after destroy, or when the bar length
        // truncated to zero pixels.
        if (text == null || text.equals("") || lineWidth == 0) {
            return;
        }

        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The baseline sits one text height above the bottom, plus 5 px; adding the height back
        // minus 5 puts temHeight at viewHeight, where the bar is drawn.
        int temHeight = viewHeight - rect.height() + 5;
        canvas.drawText(text, this.getWidth() / 2f - rect.width() / 2f,
                temHeight, textPaint);
        temHeight += rect.height() - 5;
        float offset = 1;

        // Left tick, 3dp tall, reaching lineOffset below the bar; the 1 px offset widens the bar
        // past lineWidth on each side.
        canvas.drawLine(this.getWidth() / 2f - lineWidth / 2f - offset, temHeight - 3 * dp1,
                this.getWidth() / 2f - lineWidth / 2f - offset, temHeight + lineOffset,
                linePaint);

        canvas.drawLine(this.getWidth() / 2f - lineWidth / 2f - offset, temHeight - 1, this.getWidth()
                        / 2f + lineWidth / 2f + offset, temHeight - 1,
                linePaint);

        canvas.drawLine(this.getWidth() / 2f + lineWidth / 2f + offset, temHeight - 3 * dp1, this.getWidth()
                        / 2f + lineWidth / 2f + offset, temHeight + lineOffset,
                linePaint);
    }

    /**
     * @param currentZoom 要显示的标尺级别
     * @param distance    每像素代表的实际距离
     * @description 刷新标尺
     */
    public void refreshScaleView(float currentZoom, float distance) {
        try {

            if (point != null) {

                // Bar length is distance divided by distance per pixel, truncated: zoom 10 picks
                // 10000 m, and at 50 m per pixel that is 200 px, over maxWidth, so the loop moves
                // to index 11, 5000 m, 100 px, labelled 5km.
                int lineW = (int) (level[(int) currentZoom] / (distance * 1.0d));
                String label = formatDistance(level[(int) currentZoom]);
                while (lineW > maxWidth && currentZoom < 19) {
                    currentZoom++;
                    lineW = (int) (level[(int) currentZoom] / (distance * 1.0d));
                    label = formatDistance(level[(int) currentZoom]);
                }
                this.lineWidth = lineW;
                text = label;
                textPaint.getTextBounds(text, 0, text.length(), rect);
                // Layout is requested because the measured width depends on the new bar length and
                // label width.
                requestLayout();
                invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // When the width is not fixed, it is the wider of bar and label plus 20dp, capped by the
        // parent under AT_MOST.
        if (mode != MeasureSpec.EXACTLY) {
            int temp = Math.max(lineWidth, rect.width());
            temp += DisplayUtil.dp2px(getContext(), 20);
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(temp, width);
            } else {
                width = temp;
            }
        }
        int height = getHeightSize(heightMeasureSpec);
        // Kept for onDraw, which places text and bar upward from this bottom edge.
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    private int getHeightSize(int heightMode) {
        int mode = MeasureSpec.getMode(heightMode);
        int result = 0;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // Content height: text height plus 10 px plus the 3dp tick plus 0.9, truncated;
                // AT_MOST uses this value as is.
                result = (int) (0.9f + rect.height() + 10 + 3 * dp1);
                break;
            case MeasureSpec.EXACTLY:
                result = MeasureSpec.getSize(heightMode);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max((int) (0.9f + rect.height() + 10 + 3 * dp1), MeasureSpec.getSize(heightMode));
                break;
            default:
                break;
        }
        return result;
    }

    public static int getDp1(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Rounds the density to the nearest whole pixel; a density of 2.75 gives 3.
        return (int) (1.0f * dm.density + 0.5f);
    }

    public static String formatDistance(int distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            // Integer division drops any remainder; every table distance of 1000 or more is a
            // whole number of kilometres, so 5000 shows as 5km.
            return (distance / 1000) + "km";
        }
    }
}
