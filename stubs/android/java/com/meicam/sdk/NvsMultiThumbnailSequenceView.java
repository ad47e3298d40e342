// Stand-in for the Meishe video SDK (com.meicam.sdk): a horizontally scrolling strip of a sequence of clips,
// pixelPerMicrosecond wide per microsecond between a start and an end padding. Each clip shows as a plain
// block (clips in alternating colours) instead of its thumbnails.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldx);
    }

    private final ArrayList<ThumbnailSequenceDesc> descs = new ArrayList<>();
    private double pixelPerMicrosecond = 7.2e-5;
    private int startPadding;
    private int endPadding;
    private float thumbnailAspectRatio = 9f / 16f;
    private int thumbnailImageFillMode;
    private OnScrollChangeListener scrollChangeListener;
    private final Strip strip;

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new Strip(context);
        addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class Strip extends View {
        private final Paint paint = new Paint();

        Strip(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(contentWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < descs.size(); i++) {
                ThumbnailSequenceDesc desc = descs.get(i);
                paint.setColor(i % 2 == 0 ? Color.rgb(0x4A, 0x6F, 0x8A) : Color.rgb(0x8A, 0x6F, 0x4A));
                canvas.drawRect(startPadding + (float) (desc.inPoint * pixelPerMicrosecond), 0,
                        startPadding + (float) (desc.outPoint * pixelPerMicrosecond) - 1, getHeight(), paint);
            }
        }
    }

    private long sequenceDuration() {
        long end = 0;
        for (ThumbnailSequenceDesc desc : descs) end = Math.max(end, desc.outPoint);
        return end;
    }

    private int contentWidth() {
        return startPadding + (int) Math.round(sequenceDuration() * pixelPerMicrosecond) + endPadding;
    }

    private void relayout() {
        strip.requestLayout();
        strip.invalidate();
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> array) {
        descs.clear();
        if (array != null) descs.addAll(array);
        relayout();
    }

    public ArrayList<ThumbnailSequenceDesc> getThumbnailSequenceDescArray() {
        return new ArrayList<>(descs);
    }

    public void setPixelPerMicrosecond(double value) {
        if (value > 0) {
            pixelPerMicrosecond = value;
            relayout();
        }
    }

    public double getPixelPerMicrosecond() {
        return pixelPerMicrosecond;
    }

    public void setStartPadding(int padding) {
        startPadding = padding;
        relayout();
    }

    public int getStartPadding() {
        return startPadding;
    }

    public void setEndPadding(int padding) {
        endPadding = padding;
        relayout();
    }

    public int getEndPadding() {
        return endPadding;
    }

    /**
     * The ratio is only stored and nothing here reads it, whereas the SDK view sizes each
     * thumbnail by it.
     */
    public void setThumbnailAspectRatio(float ratio) {
        thumbnailAspectRatio = ratio;
    }

    /**
     * The mode is only stored: the blocks are drawn flat, so nothing here reads it, unlike the SDK
     * view, which fits each thumbnail image by it.
     */
    public void setThumbnailImageFillMode(int mode) {
        thumbnailImageFillMode = mode;
    }

    public void setOnScrollChangeListenser(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /** The timeline position under x (a coordinate of this view). */
    public long mapTimelinePosFromX(int x) {
        return (long) Math.floor((x + getScrollX() - startPadding) / pixelPerMicrosecond + 0.5);
    }

    /** The x of this view under which a timeline position lies. */
    public int mapXFromTimelinePos(long pos) {
        return (int) Math.round(pos * pixelPerMicrosecond) + startPadding - getScrollX();
    }

    /** Zooms by scaleFactor, keeping the timeline position under anchorX where it is. */
    public void scaleWithAnchor(double scaleFactor, int anchorX) {
        if (scaleFactor <= 0) return;
        long anchorPos = mapTimelinePosFromX(anchorX);
        pixelPerMicrosecond *= scaleFactor;
        relayout();
        int scroll = (int) Math.round(anchorPos * pixelPerMicrosecond) + startPadding - anchorX;
        strip.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        strip.layout(0, 0, contentWidth(), getHeight());
        scrollTo(Math.max(0, scroll), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) scrollChangeListener.onScrollChanged(this, l, oldl);
    }
}
