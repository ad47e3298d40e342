/*
 * Draws a signal-level chart over two frequency bands: nine labelled grid lines, up to two
 * gradient-stroked curves of sampled levels, and a shaded span marking the current frequency and
 * its bandwidth. showCurve picks the band pair and level range from the 5.8G flag, splits the
 * samples into a left and a right list, keeps one list or both by channel, sorts them by frequency
 * and invalidates. onDraw then works out a pixel scale for each band and draws. onDraw depends on
 * the spacing, gradient and vertical scale that onLayout derives from the view size. The curve
 * lists are read inside a block synchronized on the view.
 */
package com.ixteto.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ixteto.log.IxtetoLog;
import com.ixteto.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DspChannelView extends View {

    /**
     * Roles: mTextPaint draws the axis labels, linePaint the grid, curvePaint both curves with the
     * gradient shader, betweenPaint the span fill, betweenBottomPaint the strip along the span's
     * base, and bottomTextPaint the frequency label under the span.
     */
    private Paint mTextPaint, linePaint, curvePaint,betweenPaint,betweenBottomPaint,bottomTextPaint;

    /**
     * (x, y) is the left end of the top grid line and (x1, y1) the left end of the bottom one;
     * they bound the gradient and the span, and x is the left limit of the plot.
     */
    private float x, y, x1, y1;
    private float xPoint, yPoint;
    private float lineEndX, lineStartX;

    private Path path;
    /**
     * Level range for the 900 MHz / 2.4G pair; the _WIN pair is used with 2.4G / 5.8G. Each range
     * spans 80 units, matching the eight gaps of 10 between the nine grid lines.
     */
    private int MIN_UNIT = -140;
    private int MAX_UNIT = -60;
    private final int MIN_UNIT_WIN = -120;
    private final int MAX_UNIT_WIN = -40;

    private final float M5_8GMAX = 5830;//单位MHz
    private final float M5_8GMIN = 5735;
    private float M900MAX = 928;
    private float M900MIN = 902;
    private final float M2400MAX = 2483.5f;
    private final float M2400MIN = 2406;

    private float mTxtWidth, mTextStartX = 0;

    /**
     * SPACE_UNIT is used twice: as the number of slices the height is cut into and as the label
     * step between grid lines.
     */
    private final int LINE_COUNT = 9, SPACE_UNIT = 10;
    private float lineSpace;
    private float halfLineSpace;

    private int width;//view有效宽高
    private int height;
    private List<Float> dataListX;//数据表
    private List<Integer> dataListY;
    private List<Float> dataListX2;//数据表2
    private List<Integer> dataListY2;
    /**
     * Lower and upper frequency of the left (data1) and right (data2) band. showCurve sets them,
     * or resets both minimums to 1 when it gets no samples.
     */
    private float data1M5Min = 1, data2M5Min = 1, data1M5Max = 1, data2M5Max = 1;

    private int mMinY = -140;
    private int mMaxY = -60;

    /**
     * Pixels per frequency unit for the left and right band, and pixels per level unit.
     */
    private float xValueRang = 1;
    private float x2ValueRang = 1;
    private float yValueRang = 1;

    private int currentChannel = -1;
    private float broadband = 10;
    private float currentValue = 0;
    /**
     * 0 when the current frequency lies in the left band and 1 when it lies in the right one;
     * currentMin is that band's lower bound and is used to place the span.
     */
    private int currentIdx = 0;
    private float currentMin = 1;
    private final int colorUnstable = getResources().getColor(R.color.dsp_unstable_color);
    private final int colorMiddle = getResources().getColor(R.color.dsp_middle_color);
    private final int colorStable = getResources().getColor(R.color.dsp_stable_color);

    /**
     * Edges of a 10-pixel gap at the centre of the plot that separates the two bands when both are
     * shown.
     */
    private float middleXLeft;
    private float middleXRight;
    private LinearGradient backGradient = null;

    public DspChannelView(Context context) {
        super(context);

        init();
    }

    public DspChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DspChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 布局时根据视图宽高计算坐标、比例和渐变
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        lineSpace = getHeight() / (SPACE_UNIT * 1.0f);
        halfLineSpace = lineSpace / 2.0f;

        mTextPaint.setTextSize(getResources().getDimension(R.dimen.text_view_size_sp_8));
        bottomTextPaint.setTextSize(lineSpace * 18 / 25 );
        // The plot starts 1.5 label widths from the left edge, and labels are right-aligned at one
        // label width (mTextStartX = lineStartX * 2 / 3).
        mTxtWidth = mTextPaint.measureText("" + mMinY, 0, ("" + mMinY).length());//-140  -60
        lineStartX = mTxtWidth * 3 / 2;
        lineStartX2 = lineStartX;

        width = getWidth();
        height = getHeight();

        x = lineStartX;
        // y is the top grid line (i = 9) and y1 the bottom one (i = 1).
        y = height - lineSpace * (SPACE_UNIT - 1) - lineSpace / 2;
        x1 = lineStartX;
        y1 = height - 1f * lineSpace - lineSpace / 2;

        // Built on the first layout and rebuilt whenever the bounds change. With null positions
        // the five colours are spread evenly, so the top half goes from unstable to middle and
        // the bottom half from middle to stable.
        if (backGradient == null || changed) {
            backGradient = new LinearGradient(lineStartX, y, x1, y1, new int[]{colorUnstable, colorUnstable, colorMiddle, colorStable, colorStable}, null, Shader.TileMode.CLAMP);
        }

        xPoint = lineStartX;
        yPoint = getHeight() - lineSpace * (SPACE_UNIT - 1) - lineSpace / 2;
        lineEndX = width;

        // Eight gaps cover mMaxY - mMinY. Example: lineSpace 20 over -140..-60 gives 160 / 80 = 2
        // pixels per unit.
        yValueRang = (lineSpace * (LINE_COUNT - 1)) / (mMaxY - mMinY);
        mTextStartX = lineStartX * 2 / 3;

        middleXLeft = x + (width - x) /2f - 5;
        middleXRight = x + (width - x) /2f + 5;

        invalidate();
    }

    /**
     * 画笔初始化
     */
    private void init() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.aircraft_setting_divider));
        linePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getResources().getColor(R.color.white));

        curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setDither(true);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(8);
        // 创建拐角效果
        CornerPathEffect cornerPathEffect = new CornerPathEffect(25);
        curvePaint.setPathEffect(cornerPathEffect);
        path = new Path();

        betweenBottomPaint = new Paint();
        betweenBottomPaint.setAntiAlias(true);
        betweenBottomPaint.setStyle(Paint.Style.FILL);
        betweenBottomPaint.setColor(getResources().getColor(R.color.blue));

        betweenPaint = new Paint();
        betweenPaint.setAntiAlias(true);
        betweenPaint.setStyle(Paint.Style.FILL);
        betweenPaint.setColor(getResources().getColor(R.color.gray_979797_alpha_30));

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(colorUnstable);

        initCurveData();
    }

    private void initCurveData() {
        dataListX = new ArrayList<>();
        dataListY = new ArrayList<>();
        dataListX2 = new ArrayList<>();
        dataListY2 = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 1; i <= LINE_COUNT; i++) {//画横线
            float lineStartY = (height - (lineSpace * i)) - halfLineSpace;
            canvas.drawLine(lineStartX, (height - (lineSpace * i)) - halfLineSpace, getWidth(), lineStartY, linePaint);
        }

        for (int i = 1; i <= LINE_COUNT; i++) {
            // Labels rise by 10 from mMinY on the bottom line, so the top line reads mMinY + 80,
            // which is mMaxY for both ranges.
            int text = mMinY + (i - 1) * SPACE_UNIT;
            String mText = ("" + text);
            mTxtWidth = mTextPaint.measureText(mText, 0, mText.length());
            canvas.drawText(mText, mTextStartX - mTxtWidth, (height - (lineSpace * i)) - halfLineSpace, mTextPaint);
        }

        synchronized (DspChannelView.this) {
            if (null != path) {
                path.reset();
            }

            // The margin is measured again here because showCurve can change mMinY, and so the
            // width of its label, after the last layout.
            mTxtWidth = mTextPaint.measureText("" + mMinY, 0, ("" + mMinY).length());
            lineStartX = mTxtWidth * 3 / 2;
            lineStartX2 = lineStartX;

            // With both bands shown, the left one runs from x to middleXLeft and the right one
            // from middleXRight to width. Example: width 1000 and x 30 give 30..510 and 520..1000,
            // so 902..928 MHz gives 480 / 26 ≈ 18.46 px per MHz. With only the right band, it
            // fills x..width.
            if(dataListX2 != null && dataListX2.size() > 1){
                if(dataListX != null && dataListX.size() > 1){
                    lineStartX2 = middleXRight;
                    lineEndX = middleXLeft;
                }else{
                    lineStartX2 = x;
                    lineEndX = width;
                }
                x2ValueRang = ((width - lineStartX2) / (data2M5Max - data2M5Min));
            }

            //计算横坐标比例
            if (dataListX != null && dataListX.size() > 1) {
                float lineWidth = width - x;
                if (dataListX2.size() > 1) {
                    lineEndX = middleXLeft;
                    lineWidth = lineEndX - x;
                } else {
                    lineEndX = width;
                }
                xValueRang = (lineWidth / (data1M5Max - data1M5Min));
            }

            // The span is drawn before the curves so that they lie on top of it, and it uses the
            // scale of the band chosen by currentIdx.
            curvePaint.setShader(backGradient);
            drawSpanRect(canvas, currentIdx == 0 ? lineStartX : lineStartX2, currentIdx == 0 ? xValueRang : x2ValueRang, currentMin, width, y, y1);
            // A curve needs at least two samples, as the band layout above does.
            if (dataListX.size() > 1 && dataListY.size() > 1) {
                drawCurve(canvas, curvePaint, dataListX, dataListY, lineStartX, xValueRang, data1M5Min);
            }

            if (dataListX2.size() > 1 && dataListY2.size() > 1) {
                drawCurve(canvas, curvePaint, dataListX2, dataListY2, lineStartX2, x2ValueRang, data2M5Min);
            }
        }
    }

    /**
     * Works on copies of the lists. It adds one point half a bandwidth beyond each end, clamped to
     * the band's bounds, so the curve meets the band edge. It needs at least two samples because
     * it reads the second and the next-to-last value.
     */
    private void drawCurve(Canvas canvas, Paint paint, List<Float> dataX, List<Integer> dataY, float startX, float valueRang, float xStartValue) {
        dataX = new ArrayList<>(dataX);
        dataY = new ArrayList<>(dataY);
        // xStartValue below data2M5Min means the left band. Example: a first sample at 905 with
        // bandwidth 10 gives 900, which is clamped to 902.
        float newStartHz = dataX.get(0) - broadband / 2;
        if (newStartHz < data1M5Min && xStartValue < data2M5Min) {
            newStartHz = data1M5Min;
        } else if (newStartHz < data2M5Min && xStartValue >= data2M5Min) {
            newStartHz = data2M5Min;
        }

        // The edge value moves 2 units away from its neighbour: for a first value of -80 and a
        // second of -90 it is -78, and for -90 then -80 it is -92.
        int startY = dataY.get(0) + (dataY.get(0) > dataY.get(1) ? 1 : -1) * 2;

        // The edge points are added to copies, not to the lists passed in.
        dataX.add(0, newStartHz);
        dataY.add(0, startY);

        float newStartHzEnd = dataX.get(dataX.size() - 1) + broadband / 2;
        if (newStartHzEnd > data1M5Max && xStartValue < data2M5Min) {
            newStartHzEnd = data1M5Max;
        } else if (newStartHzEnd > data2M5Max && xStartValue >= data2M5Min) {
            newStartHzEnd = data2M5Max;
        }
        int endY = dataY.get(dataY.size() - 1) + (dataY.get(dataY.size() - 1) > dataY.get(dataY.size() - 2) ? 1 : -1) * 2;
        dataX.add(newStartHzEnd);
        dataY.add(endY);

        // The first point starts a new contour and the rest are joined with lines; the corner
        // effect on the paint rounds each joint with a radius of 25.
        for (int i = 0; i <= dataX.size() - 1; i++) {
            if (i == 0) {
                path.moveTo(toX(dataX.get(0), startX, valueRang, xStartValue), toY(dataY.get(i)));
            } else {
                path.lineTo(toX(dataX.get(i), startX, valueRang, xStartValue), toY(dataY.get(i)));
            }
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Draws a span broadbandValueRang pixels wide, centred on currentValue. It is shifted right if
     * it starts before x and shifted left if it runs past maxX, so its width stays the same. It
     * returns early when currentValue is below the band start, as after clearCurve sets it to 0.
     */
    private void drawSpanRect(Canvas canvas, float startX, float valueRang, float xStartValue, float maxX ,float top,float bottom){
        if(currentValue < xStartValue) return;

        float xPoint = toX(currentValue, startX, valueRang, xStartValue) - broadband * valueRang / 2;
        float xPoint2 = xPoint + broadband * valueRang;

        if(xPoint < this.x){
            xPoint2 = xPoint2 + (this.x - xPoint);
            xPoint = this.x;
        }

        if(xPoint2 > maxX){
            xPoint2 = maxX;
            xPoint = xPoint2  - broadband * valueRang;
        }

        // A 10-pixel strip along the base of the span, over the lighter fill.
        float betweenBottomHeight = 10;
        canvas.drawRect(xPoint, top, xPoint2, bottom, betweenPaint);
        canvas.drawRect(xPoint, bottom - betweenBottomHeight, xPoint2, bottom, betweenBottomPaint);
        // The label shows the current value with its unit, centred on the span, pulled back inside
        // at either end, with its baseline one lineSpace below the bottom grid line.
        String centerText = currentValue + getResources().getString(R.string.dsp_channel_unit_x);
        float centerTextWidth = bottomTextPaint.measureText(centerText, 0, centerText.length());
        float xPointCenter = toX(currentValue, startX, valueRang, xStartValue);
        float xPointCenterStart = xPointCenter - centerTextWidth / 2;
        if(xPointCenterStart < this.xPoint) {
            xPointCenterStart = this.xPoint;
        }

        if((xPointCenterStart + centerTextWidth) > maxX){
            xPointCenterStart = maxX - centerTextWidth;
        }
        canvas.drawText(centerText, xPointCenterStart, bottom + lineSpace, bottomTextPaint);
    }

    /**
     * Linear mapping. Example: startX 30, xStartValue 902 and 18.46 px per unit place 915 at 30 +
     * 13 × 18.46 ≈ 270.
     */
    private float toX(float x, float startX, float valueRang, float xStartValue) {
        return startX + (x - xStartValue) * valueRang;
    }

    /**
     * Clamps the level to mMinY..mMaxY, then places mMaxY on yPoint (the top line) and moves down
     * yValueRang pixels per unit below it. Example: -100 with yPoint 10 and 2 px per unit gives 10
     * + 40 × 2 = 90.
     */
    private float toY(float y) {
        float y3 = y > mMaxY ? mMaxY : y;
        y3 = y3 < mMinY ? mMinY : y3;

        int start = mMaxY;
        float value = y3 - start;
        try {
            return (yPoint - (value * yValueRang));
        }catch (Exception e){

        }
        return 0;
    }

    private float lineStartX2;

    /**
     * Takes the channel index, the bandwidth, the band-pair flag, the current centre sample and
     * the spectrum samples. The centre, bandwidth and channel are stored even when dataArray is
     * null.
     */
    public void showCurve(int freIdx, float broadband, boolean b5_8G, RFData dataCenter, RFData[] dataArray) {
        this.broadband = broadband;
        this.currentChannel = freIdx;
        this.currentValue = dataCenter.hz;
        IxtetoLog.d("DspChannel", "currentValue " + dataCenter + " currentChannel:" + this.currentChannel + " broadband:" + broadband);
        if (dataArray != null) {
            dataListX.clear();
            dataListY.clear();
            dataListX2.clear();
            dataListY2.clear();

            float leftFrequencyMin;
            float leftFrequencyMax;
            float rightFrequencyMin;
            float rightFrequencyMax;
            if(b5_8G){
                mMinY = MIN_UNIT_WIN;
                mMaxY = MAX_UNIT_WIN;

                leftFrequencyMin = M2400MIN;
                leftFrequencyMax = M2400MAX;
                rightFrequencyMin = M5_8GMIN;
                rightFrequencyMax = M5_8GMAX;
            }else{
                leftFrequencyMin = M900MIN;
                leftFrequencyMax = M900MAX;
                rightFrequencyMin = M2400MIN;
                rightFrequencyMax = M2400MAX;

                mMinY = MIN_UNIT;
                mMaxY = MAX_UNIT;
            }
            data1M5Min = leftFrequencyMin;
            data1M5Max = leftFrequencyMax;
            data2M5Min = rightFrequencyMin;
            data2M5Max = rightFrequencyMax;

            // A centre frequency above the left band's maximum puts the span in the right band.
            if(dataCenter.hz > leftFrequencyMax){
                currentIdx = 1;
                currentMin = data2M5Min;
            }else{
                currentIdx = 0;
                currentMin = data1M5Min;
            }

            // Null and non-positive frequencies are skipped. Samples below the left band maximum
            // go left, and those between the two bands are dropped. Right samples are kept only
            // within MIN_UNIT..mMaxY.
            for (RFData data : dataArray) {
                if (data == null || data.hz <= 0.0f) {
                    continue;
                }
                if(data.hz < leftFrequencyMax){
                    dataListX.add(data.hz);
                    dataListY.add(data.value);
                }else if(data.hz < data2M5Min){
                    continue;
                }else{
                    if(data.value < MIN_UNIT || data.value > mMaxY) continue;
                    dataListX2.add(data.hz);
                    dataListY2.add(data.value);
                }
            }


            // Channel 0 keeps only the 2.4G list in either mode. Channel 1 keeps 5.8G in 5.8G mode
            // and 900 MHz otherwise. Any other index keeps both bands.
            switch (currentChannel){
                case 0:
                    if(b5_8G){
                        dataListX2.clear();
                    }else{
                        dataListX.clear();
                    }
                    break;
                case 1:
                    if(b5_8G){
                        dataListX.clear();
                    }else{
                        dataListX2.clear();
                    }
                    break;
            }

            // Sorted by frequency so that the path runs left to right and the edge points added in
            // drawCurve belong to the lowest and highest samples.
            sortList(dataListX, dataListY);
            sortList(dataListX2, dataListY2);

            invalidate();
        } else {
            data1M5Min = data2M5Min = 1;
        }
    }

    /**
     * Changes only the bandwidth and channel used for drawing; the sample lists are not filtered
     * again.
     */
    public void refreshCurve(int freIdx, float broadband) {
        this.broadband = broadband;
        this.currentChannel = freIdx;
        invalidate();
    }

    /**
     * Setting currentValue to 0 puts it below every band start, so drawSpanRect skips the span.
     */
    public void clearCurve() {
        dataListX.clear();
        dataListY.clear();
        dataListX2.clear();
        dataListY2.clear();
        currentValue = 0;
        invalidate();
    }

    /**
     * Bubble sort by frequency, with each Y swapped alongside its X so that the pairs stay
     * aligned. It stops after a pass with no swaps, and lists with fewer than two entries are left
     * as they are.
     */
    private void sortList(List<Float> listX, List<Integer> listY) {
        if (listX.size() < 2) {
            return;
        }
        boolean isCycle = true;
        for (int i = 0, len = listX.size(); i < len; i++) {
            isCycle = false;
            for (int j = len - 1; j > i; j--) {
                if (listX.get(j) < listX.get(j - 1)) {
                    isCycle = true;
                    float tmpX = listX.get(j - 1);
                    listX.set(j - 1, listX.get(j));
                    listX.set(j, tmpX);

                    int tmpY = listY.get(j - 1);
                    listY.set(j - 1, listY.get(j));
                    listY.set(j, tmpY);
                }
            }
            if (!isCycle) {
                break;
            }
        }
    }
}
