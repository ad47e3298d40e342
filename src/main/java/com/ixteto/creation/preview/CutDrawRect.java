/*
 * Draws the caption's corner list as a thick white outline and each text's list as a thin yellow
 * one. setCompoundDrawRect stores the lists and redraws; onDraw and onTouchEvent both turn a list
 * into a closed path, the first to stroke it, the second to test a lifted finger against its
 * bounds.
 */
package com.ixteto.creation.preview;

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
 * Outlines a compound caption over the template preview, with a dashed box round each of its texts; a tap
 * on a text reports its index.
 */
public class CutDrawRect extends View {

    public interface onDrawRectClickListener {
        void onDrawRectClick(int captionIndex);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointF> box = new ArrayList<>();
    private List<List<PointF>> captionBoxes = new ArrayList<>();
    private onDrawRectClickListener listener;
    private boolean muteVisible;

    public CutDrawRect(Context context) {
        this(context, null);
    }

    public CutDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4);
        boxPaint.setColor(Color.WHITE);
        textBoxPaint.setStyle(Paint.Style.STROKE);
        textBoxPaint.setStrokeWidth(2);
        textBoxPaint.setColor(Color.YELLOW);
    }

    public void setDrawRectClickListener(onDrawRectClickListener listener) {
        this.listener = listener;
    }

    public void setMuteVisible(boolean visible) {
        muteVisible = visible;
    }

    /** The caption's corners and those of each of its texts, in this view's coordinates. */
    public void setCompoundDrawRect(List<PointF> box, List<List<PointF>> captionBoxes, int mode) {
        // Null becomes an empty list, so onDraw and onTouchEvent iterate without null checks; the
        // given lists are kept, not copied.
        this.box = box == null ? new ArrayList<>() : box;
        this.captionBoxes = captionBoxes == null ? new ArrayList<>() : captionBoxes;
        invalidate();
    }

    /**
     * Moves to the first point and draws lines through the rest; close joins the last point back
     * to the first, so four corners give a closed quadrilateral, and an empty list gives an empty
     * path.
     */
    private static Path path(List<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) path.moveTo(points.get(i).x, points.get(i).y);
            else path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only lists of exactly four corners are drawn; any other count is skipped.
        if (box.size() == 4) canvas.drawPath(path(box), boxPaint);
        for (List<PointF> points : captionBoxes) {
            if (points.size() == 4) canvas.drawPath(path(points), textBoxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for down and move events keeps the gesture coming to this view so it
        // receives the lift; a tap is acted on only at ACTION_UP.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = 0; i < captionBoxes.size(); i++) {
            RectF bounds = new RectF();
            // The hit area is the path's axis-aligned bounding box, so for a tilted text it is
            // larger than the drawn outline; where boxes overlap, the lowest index wins.
            path(captionBoxes.get(i)).computeBounds(bounds, true);
            if (bounds.contains(event.getX(), event.getY())) {
                if (listener != null) listener.onDrawRectClick(i);
                return true;
            }
        }
        return true;
    }
}
