/*
 * Draws a 0 to 100 ruler across the padded width with a marker at the current value, which starts
 * at 45. Touch x is mapped back to a value using the same pixel step as drawing, so the marker
 * lands under the finger. The listener fires only when a touch actually changes the clamped value.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The speed ruler: ticks from 0 to 100 with a marker at the current value; dragging moves the value and
 * reports it.
 */
public class LoopScaleView extends View {
    private static final int MAX = 100;

    public interface OnValueChangeListener {
        void onValueChange(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentValue = 45;
    private OnValueChangeListener listener;

    public LoopScaleView(Context context) {
        this(context, null);
    }

    public LoopScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentValue(int value) {
        // Clamps to 0..100, so 150 becomes 100. No callback fires here, so setting the value from
        // code is not echoed back to the listener.
        currentValue = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Pixels per unit. This is zero before layout, when the width is still 0.
     */
    private float step() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(Color.GRAY);
        for (int i = 0; i <= MAX; i++) {
            float x = getPaddingLeft() + i * step();
            // Every fifth tick starts higher (at 30% of the height instead of 50%), so it draws
            // longer.
            canvas.drawLine(x, h * (i % 5 == 0 ? 0.3f : 0.5f), x, h * 0.8f, paint);
        }
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        float x = getPaddingLeft() + currentValue * step();
        canvas.drawLine(x, 0, x, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float s = step();
            // With a 500 px content width, the step is 5, so a touch 227 px in gives 45.4, which
            // rounds to 45. A zero step keeps the current value, and touches beyond either end
            // clamp to 0 or 100.
            int value = s > 0 ? Math.round((event.getX() - getPaddingLeft()) / s) : currentValue;
            value = Math.max(0, Math.min(MAX, value));
            if (value != currentValue) {
                currentValue = value;
                invalidate();
                if (listener != null) listener.onValueChange(value);
            }
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }
}
