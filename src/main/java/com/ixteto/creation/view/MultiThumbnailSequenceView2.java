/*
 * Passes each horizontal scroll offset of the SDK's thumbnail strip to a single listener, tagged
 * with the touch action in progress, and signals a stop once scrolling has paused for
 * STOP_DELAY_MS. onTouchEvent records the action before the SDK handles the event and resets it to
 * -1 after UP or CANCEL, so motion that continues after the finger lifts is reported with -1.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * The thumbnail strip of the trim screen: reports its scroll offset while it moves (event: the touch action,
 * or -1 when it moves by itself) and once it has come to rest.
 */
public class MultiThumbnailSequenceView2 extends NvsMultiThumbnailSequenceView {
    private static final long STOP_DELAY_MS = 100;

    public interface OnScrollListener {
        void onScrollChanged(int scrollPosition, int event);

        void onScrollStopped();

        void onSeekingTimeline();
    }

    private OnScrollListener scrollListener;
    private int touchAction = -1;
    private final Runnable stopped = () -> {
        if (scrollListener != null) scrollListener.onScrollStopped();
    };

    public MultiThumbnailSequenceView2(Context context) {
        super(context);
    }

    public MultiThumbnailSequenceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchAction = ev.getAction();
        // A finger going down tells the listener a seek is starting, before the SDK sees the
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && scrollListener != null) {
            scrollListener.onSeekingTimeline();
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchAction = -1;
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrollChanged(l, touchAction);
        // Each scroll pushes the pending stop back, so onScrollStopped fires once, 100 ms after
        // the last scroll.
        removeCallbacks(stopped);
        postDelayed(stopped, STOP_DELAY_MS);
    }
}
