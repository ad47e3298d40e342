/*
 * A custom-drawn toggle whose whole state is one boolean. The click listener set in the
 * constructor flips it through setState and then reports the view id with isByUser true. Its
 * wanted size is 44×24 dp, and onDraw derives all geometry from the actual height.
 */
package com.ixteto.map.ixtetoMap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a round thumb, green and right when on, grey and left when off. A tap
 * turns it over and tells the listener; setState does not.
 */
public class IxtetoSlidingSwitch extends View {

    public interface SlidingSwitchListener {
        /**
         * stateResId receives the view's getId(), so it is View.NO_ID when no id was set.
         */
        void onStateChanged(int stateResId, boolean state, boolean isByUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean state;
    private SlidingSwitchListener listener;

    public IxtetoSlidingSwitch(Context context) {
        this(context, null);
    }

    public IxtetoSlidingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The state is flipped before the callback so the listener sees the new value;
            // setState also invalidates, which triggers the redraw.
            setState(!state);
            if (listener != null) {
                listener.onStateChanged(getId(), state, true);
            }
        });
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    public void setListener(SlidingSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize treats 44×24 dp as the wanted size, yields to an EXACTLY spec and caps at an
        // AT_MOST limit; at density 2 the wanted size is 88×48 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are full semicircles; the thumb radius of 0.8r
        // leaves a 0.2r rim of track colour, e.g. h 48 gives r 24 and a thumb radius of 19.2.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(state ? Color.rgb(0x30, 0xAF, 0x28) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits r in from the right edge when on and r in from the left when off,
        // so it touches neither end.
        canvas.drawCircle(state ? w - r : r, r, r * 0.8f, paint);
    }
}
