/*
 * Draws a four-corner frame with two marked corners and turns touches into callbacks. On press,
 * the touch position decides whether the gesture deletes, scales, moves or does nothing. Each move
 * then reports a drag step or a scale ratio, and a release close to the press point reports a tap
 * or a delete. The same vertex list set by setDrawRect drives both drawing and hit tests.
 * setOnTouchListener takes this class's own interface, so it overloads View's method rather than
 * replacing it.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame round the selected caption or sticker over the preview, with a delete corner (top left) and a
 * scale corner (bottom right). A tap reports where it fell, a drag inside the frame moves the item, a drag
 * from the scale corner scales it.
 */
public class DrawRect extends View {
    /**
     * Half the side of the square hit area around each marked corner, in pixels. The corner dots
     * are drawn with a third of it (16 px) as radius.
     */
    private static final float CORNER = 48f;

    public interface OnTouchListener {
        void onTap(PointF point);

        void onDrag(PointF from, PointF to);

        void onScale(float factor);

        void onDelete();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointF> vertices = new ArrayList<>();
    private OnTouchListener listener;
    private final PointF last = new PointF();
    private PointF down;
    /**
     * Gesture kind chosen on each press: 0 nothing, 1 move, 2 scale, 3 delete.
     */
    private int mode;
    private boolean muteVisible;

    public DrawRect(Context context) {
        this(context, null);
    }

    public DrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        cornerPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    public void setMuteVisible(boolean visible) {
        muteVisible = visible;
        invalidate();
    }

    public boolean isMuteVisible() {
        return muteVisible;
    }

    /** The corners of the frame in this view's coordinates (top left, bottom left, bottom right, top right). */
    public void setDrawRect(List<PointF> vertices) {
        // A null list becomes an empty one, so later size checks need no null test. The caller's
        // list is kept by reference, so changes to its points show on the next redraw.
        this.vertices = vertices == null ? new ArrayList<>() : vertices;
        invalidate();
    }

    public List<PointF> getDrawRect() {
        return vertices;
    }

    /**
     * Returns the axis-aligned box around the polygon through the vertices. For a rotated frame,
     * this hit area is larger than the drawn frame.
     */
    private RectF bounds() {
        RectF r = new RectF();
        Path path = new Path();
        for (int i = 0; i < vertices.size(); i++) {
            if (i == 0) path.moveTo(vertices.get(i).x, vertices.get(i).y);
            else path.lineTo(vertices.get(i).x, vertices.get(i).y);
        }
        path.close();
        path.computeBounds(r, true);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless there are exactly four corners.
        if (vertices.size() != 4) return;
        for (int i = 0; i < 4; i++) {
            // The modulo joins corner 3 back to corner 0, which closes the frame.
            PointF a = vertices.get(i), b = vertices.get((i + 1) % 4);
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        PointF del = vertices.get(0), scale = vertices.get(2);
        canvas.drawCircle(del.x, del.y, CORNER / 3, cornerPaint);
        canvas.drawCircle(scale.x, scale.y, CORNER / 3, cornerPaint);
    }

    /**
     * Square test rather than distance: the point must be within 48 px of the corner on both axes.
     */
    private static boolean near(PointF p, float x, float y) {
        return Math.abs(p.x - x) < CORNER && Math.abs(p.y - y) < CORNER;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down = new PointF(x, y);
                last.set(x, y);
                mode = 0;
                // The delete corner is checked first, then the scale corner, then the box, so a
                // press near corner 0 deletes even though it lies inside the box. A hidden view,
                // or a frame without four corners, leaves mode 0, but the gesture is still
                // consumed.
                if (vertices.size() == 4 && getVisibility() == VISIBLE) {
                    if (near(vertices.get(0), x, y)) mode = 3;
                    else if (near(vertices.get(2), x, y)) mode = 2;
                    else if (bounds().contains(x, y)) mode = 1;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each drag reports the step from the previous move, not from the press point.
                if (listener != null && mode == 1) {
                    listener.onDrag(new PointF(last.x, last.y), new PointF(x, y));
                } else if (listener != null && mode == 2) {
                    RectF r = bounds();
                    // The scale ratio is the finger's distance from the box centre now over its
                    // distance before. For example, moving from 100 px to 110 px away reports 1.1.
                    // The check for a positive distance avoids dividing by zero when the last
                    // point sits on the centre.
                    float before = (float) Math.hypot(last.x - r.centerX(), last.y - r.centerY());
                    float after = (float) Math.hypot(x - r.centerX(), y - r.centerY());
                    if (before > 0) listener.onScale(after / before);
                }
                last.set(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                // A release within 20 px of the press counts as a tap. In delete mode it fires
                // onDelete; in every other mode, including a short move drag, it reports the
                // release point through onTap.
                boolean tap = down != null && Math.hypot(x - down.x, y - down.y) < 20;
                if (listener != null && tap) {
                    if (mode == 3) listener.onDelete();
                    else listener.onTap(new PointF(x, y));
                }
                // Clearing the press point means a release with no recorded press is never treated
                // as a tap.
                down = null;
                return true;
            default:
                return true;
        }
    }
}
