/*
 * Holds one span's time range together with the strip's total width and its pixels-per-microsecond
 * scale. The setters only store values; they neither request layout nor redraw, so the caller has
 * to do that after changing them.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.view.View;

/**
 * A span of the timeline [inPoint, outPoint) drawn over the thumbnail strip.
 */
public class NvsTimelineTimeSpan extends View {
    private long inPoint;
    private long outPoint;
    private int totalWidth;
    private double pixelPerMicrosecond;

    public NvsTimelineTimeSpan(Context context) {
        super(context);
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
    }
}
