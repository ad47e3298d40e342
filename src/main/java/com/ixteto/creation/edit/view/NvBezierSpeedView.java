/*
 * Keeps a list of (x, speed) points read from and written back to a "(x,speed)" string. Points are
 * drawn on the padded area with a linear x and a log-scale y, and touches either drag a point or
 * move the playhead. A press picks a point within 40 px, or else seeks. Moves change the picked
 * point or keep seeking, and a release reports the new string only after a point drag. Times
 * passed to the listener are the playhead fraction times the length from setDuring, so they stay 0
 * until that is set. addOrDeletePoint edits the list from outside and reports the selection and
 * string the same way.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The speed-curve editor: points (x across the clip from 0 to 1, speed from 0.1 to 10 on a log scale) joined
 * by lines, and a playhead. Dragging a point changes its speed (inner points also move along x); dragging
 * elsewhere moves the playhead. The curve is handed on as "(x,speed)(x,speed)...".
 */
public class NvBezierSpeedView extends View {
    private static final float MIN_SPEED = 0.1f;
    private static final float MAX_SPEED = 10f;
    private static final float TOUCH = 40f;
    /**
     * Matches one parenthesised pair, allowing spaces around the numbers and comma. Each number is
     * a run of digits, signs, dots and exponent letters.
     */
    private static final Pattern POINT = Pattern.compile("\\(\\s*([-0-9.eE]+)\\s*,\\s*([-0-9.eE]+)\\s*\\)");

    public static class BzPoint {
        public float x;
        public float y;

        public BzPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public interface OnBezierListener {
        void onSpeedChanged(String speed, long pos);

        void onSelectedPoint(int index);

        void seekPosition(long pos);

        void onActionDown();

        void onActionUp(long pos);

        void onSelectPoint();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BzPoint> points = new ArrayList<>();
    private String speedOriginal;
    private long during;
    /**
     * Playhead position as a fraction 0..1 of the clip, in the same units as point x.
     */
    private float playhead;
    /**
     * Index into points, or -1 for none. dragging is set only between a press and its release.
     */
    private int selected = -1;
    private int dragging = -1;
    private OnBezierListener listener;

    public NvBezierSpeedView(Context context) {
        this(context, null);
    }

    public NvBezierSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
    }

    public void setOnBezierListener(OnBezierListener listener) {
        this.listener = listener;
    }

    public List<BzPoint> getList() {
        return points;
    }

    /**
     * Pairs are kept in the order found, not sorted. With fewer than two pairs (null, empty or a
     * single pair), the curve resets to a flat speed 1 from x 0 to 1, so there are always two end
     * points to draw and insert between.
     */
    public void setSpeedPoint(String speed) {
        points.clear();
        if (speed != null) {
            Matcher m = POINT.matcher(speed);
            while (m.find()) points.add(new BzPoint(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))));
        }
        if (points.size() < 2) {
            points.clear();
            points.add(new BzPoint(0, 1));
            points.add(new BzPoint(1, 1));
        }
        selected = -1;
        invalidate();
    }

    public void setSpeedOriginal(String speedOriginal) {
        this.speedOriginal = speedOriginal;
    }

    /** The clip's length in microseconds. */
    public void setDuring(long during) {
        this.during = during;
    }

    private String speedString() {
        StringBuilder sb = new StringBuilder();
        // Locale.US keeps '.' as the decimal mark, so the POINT pattern can read the string back.
        // A half-way point at double speed is written as (0.5000,2.0000).
        for (BzPoint p : points) sb.append(String.format(Locale.US, "(%.4f,%.4f)", p.x, p.y));
        return sb.toString();
    }

    private long position() {
        // A playhead at 0.25 on an 8000000 µs clip gives 2000000.
        return (long) (playhead * during);
    }

    /** Deletes the selected inner point, or with -1 adds a point at the playhead. */
    public void addOrDeletePoint(int index) {
        // Only inner points can be removed. Indexes other than an inner one or -1 do nothing and
        // report nothing.
        if (index > 0 && index < points.size() - 1) {
            points.remove(index);
            selected = -1;
        } else if (index == -1) {
            int at = 1;
            while (at < points.size() && points.get(at).x < playhead) at++;
            if (at >= points.size() || at == 0) return;
            BzPoint a = points.get(at - 1), b = points.get(at);
            // The speed is interpolated linearly, not on the log scale. Between (0,1) and (1,3), a
            // playhead at 0.25 gives 1.5. Neighbours with equal x take the left speed instead of
            // dividing by zero.
            float t = b.x == a.x ? 0 : (playhead - a.x) / (b.x - a.x);
            points.add(at, new BzPoint(playhead, a.y + (b.y - a.y) * t));
            selected = at;
        } else {
            return;
        }
        // After either edit, the selection is reported first, then the new curve with the playhead
        // time.
        invalidate();
        if (listener != null) {
            listener.onSelectedPoint(selected);
            listener.onSpeedChanged(speedString(), position());
        }
    }

    private float xOf(float x) {
        return getPaddingLeft() + x * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float yOf(float speed) {
        // Log scale over the padded height: 0.1 at the bottom, 1 in the middle and 10 at the top.
        // Speed 2, for example, sits about 65% of the way up.
        double norm = (Math.log10(speed) - Math.log10(MIN_SPEED)) / (Math.log10(MAX_SPEED) - Math.log10(MIN_SPEED));
        return (float) (getHeight() - getPaddingBottom() - norm * (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private float speedOf(float y) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Inverse of yOf. A zero content height falls back to the middle (speed 1), and clamping
        // keeps drags within 0.1..10. A finger 75% of the way up gives 10^0.5, about 3.16.
        double norm = h > 0 ? (getHeight() - getPaddingBottom() - y) / h : 0.5;
        norm = Math.max(0, Math.min(1, norm));
        return (float) Math.pow(10, Math.log10(MIN_SPEED) + norm * (Math.log10(MAX_SPEED) - Math.log10(MIN_SPEED)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(xOf(points.get(i - 1).x), yOf(points.get(i - 1).y), xOf(points.get(i).x), yOf(points.get(i).y), linePaint);
        }
        for (int i = 0; i < points.size(); i++) {
            pointPaint.setColor(i == selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.WHITE);
            canvas.drawCircle(xOf(points.get(i).x), yOf(points.get(i).y), 12, pointPaint);
        }
        pointPaint.setColor(Color.YELLOW);
        // The playhead is a 4 px wide yellow bar over the full height.
        canvas.drawRect(xOf(playhead) - 2, 0, xOf(playhead) + 2, getHeight(), pointPaint);
    }

    private int pointAt(float x, float y) {
        for (int i = 0; i < points.size(); i++) {
            // When points overlap, the lowest index wins.
            if (Math.abs(xOf(points.get(i).x) - x) < TOUCH && Math.abs(yOf(points.get(i).y) - y) < TOUCH) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Touch x as a fraction clamped to 0..1. It is 0 when the view has no content width.
        float x = width > 0 ? Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / width)) : 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onActionDown();
                // A miss clears the selection (reporting -1) and seeks to the touch. A hit selects
                // the point and fires onSelectPoint.
                dragging = pointAt(event.getX(), event.getY());
                selected = dragging;
                if (listener != null) {
                    listener.onSelectedPoint(selected);
                    if (dragging >= 0) listener.onSelectPoint();
                }
                if (dragging < 0) {
                    playhead = x;
                    if (listener != null) listener.seekPosition(position());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    BzPoint p = points.get(dragging);
                    p.y = speedOf(event.getY());
                    // The end points only change speed, so the curve always spans the same x
                    // range. An inner point stays at least 0.01 inside its neighbours, which keeps
                    // the list ordered: with neighbours at 0.2 and 0.5, a finger at 0.6 puts it at
                    // 0.49.
                    if (dragging > 0 && dragging < points.size() - 1) {
                        p.x = Math.max(points.get(dragging - 1).x + 0.01f, Math.min(points.get(dragging + 1).x - 0.01f, x));
                    }
                } else {
                    playhead = x;
                    if (listener != null) listener.seekPosition(position());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A point drag reports the curve on release, even if the point never moved.
                // onActionUp fires for every release or cancel with the current playhead time.
                if (dragging >= 0 && listener != null) listener.onSpeedChanged(speedString(), position());
                dragging = -1;
                if (listener != null) listener.onActionUp(position());
                return true;
            default:
                return true;
        }
    }
}
