package com.ixteto.map.ixtetoMap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layer over the map that lets a marker be dragged: when dragging is on and the listener takes a touch
 * down (it is on a draggable marker), the layer keeps the gesture and reports its moves and its end;
 * every other touch falls through to the map below.
 */
public class MarkerOnTouchLayer extends FrameLayout {

    public interface DragMarkerOnTouchLayerListener {
        boolean onMarkerDragStart(float downX, float downY);

        void onMarkerDrag(float moveX, float moveY);

        void onMarkerDragStop(float upX, float upY);
    }

    private boolean dragEnable;
    private boolean dragging;
    private DragMarkerOnTouchLayerListener listener;

    public MarkerOnTouchLayer(Context context) {
        super(context);
    }

    public MarkerOnTouchLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(Boolean enable) {
        dragEnable = Boolean.TRUE.equals(enable);
    }

    public void setDragMarkerOnTouchLayerListener(DragMarkerOnTouchLayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = dragEnable && listener != null && listener.onMarkerDragStart(event.getX(), event.getY());
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) listener.onMarkerDrag(event.getX(), event.getY());
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) listener.onMarkerDragStop(event.getX(), event.getY());
                boolean was = dragging;
                dragging = false;
                return was;
            default:
                return dragging;
        }
    }
}
