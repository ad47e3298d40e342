package com.ixteto.creation.edit.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that keeps its touches from the pager it sits in, so it scrolls sideways itself.
 */
public class RecyclerTouchInterceptView extends RecyclerView {

    public RecyclerTouchInterceptView(Context context) {
        super(context);
    }

    public RecyclerTouchInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
