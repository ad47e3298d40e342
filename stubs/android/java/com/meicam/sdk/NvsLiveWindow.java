// Stand-in for the Meishe video SDK (com.meicam.sdk): the view a timeline is shown in. It does not render the
// video: it shows its background colour, and maps canonical picture coordinates of the connected timeline
// (origin at the centre, y up) to its own, the picture fitted inside the view.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NvsLiveWindow extends FrameLayout {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;

    NvsTimeline timeline;
    private int fillMode = FILLMODE_PRESERVEASPECTCROP;
    private int hdrDisplayMode;

    public NvsLiveWindow(Context context) {
        this(context, null);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(Color.BLACK);
    }

    public void setFillMode(int mode) {
        fillMode = mode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setHDRDisplayMode(int mode) {
        hdrDisplayMode = mode;
    }

    /** Components from 0 to 1 (values above 1 are taken as 0 to 255). */
    public void setBackgroundColor(float r, float g, float b) {
        float scale = r > 1 || g > 1 || b > 1 ? 1f : 255f;
        setBackgroundColor(Color.rgb(channel(r * scale), channel(g * scale), channel(b * scale)));
    }

    private static int channel(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    private float scale() {
        if (timeline == null) return 1f;
        NvsVideoResolution res = timeline.getVideoRes();
        float sx = (float) getWidth() / res.imageWidth;
        float sy = (float) getHeight() / res.imageHeight;
        return fillMode == FILLMODE_PRESERVEASPECTFIT ? Math.min(sx, sy) : Math.max(sx, sy);
    }

    public PointF mapCanonicalToView(PointF canonical) {
        float s = scale();
        return new PointF(getWidth() / 2f + canonical.x * s, getHeight() / 2f - canonical.y * s);
    }

    public PointF mapViewToCanonical(PointF view) {
        float s = scale();
        return new PointF((view.x - getWidth() / 2f) / s, (getHeight() / 2f - view.y) / s);
    }
}
