/*
 * Logs each gesture callback and otherwise returns SimpleOnGestureListener's default results. Only
 * a confirmed single tap is acted on, by passing it to OnSingleTapListener. Because it waits for
 * confirmation, a tap that turns into a double tap is not forwarded.
 */
package com.ixteto.album.browse;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BrowseGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * May be null; confirmed taps are then only logged.
     */
    private OnSingleTapListener onSingleTapListener;
    private static final String TAG = "BrowseGestureListener";

    public BrowseGestureListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i(TAG, "onScroll");
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i(TAG, "onDown");
        // SimpleOnGestureListener's default returns false here; this override keeps that and adds
        // only the log line.
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i(TAG, "onSingleTapUp");
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i(TAG, "onFling");
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.i(TAG, "onLongPress");
        super.onLongPress(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.i(TAG, "onDoubleTap");
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Log.i(TAG, "onDoubleTapEvent");
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Log.i(TAG, "onSingleTapConfirmed");
        if (onSingleTapListener != null) {
            // The detector calls onSingleTapConfirmed only after ruling out a second tap, so this
            // fires once per lone tap.
            onSingleTapListener.onSingleTapConfirmed();
        }
        return super.onSingleTapConfirmed(e);
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnSingleTapListener {
        void onSingleTapConfirmed();
    }
}
