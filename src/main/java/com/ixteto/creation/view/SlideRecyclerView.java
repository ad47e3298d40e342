/*
 * Lets one row at a time slide open by a horizontal drag and snaps it open or shut on release.
 * onInterceptTouchEvent takes the gesture from the list once the drag is clearly horizontal;
 * onTouchEvent then scrolls the touched row itself. openItem remembers the open row so that a tap
 * elsewhere or closeMenu can shut it.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu. A row is a horizontal group: its first child (given the
 * list's width) is the content, its last child the menu, laid out past the right edge.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private ViewGroup touchedItem;
    private ViewGroup openItem;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Recycled rows can come back with a scroll offset, so each attach resets it and forgets
     * openItem if this row was it. The content is widened to the list's width so the menu starts
     * past the right edge; this is skipped until the list has a width.
     */
    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (child == openItem) openItem = null;
        child.scrollTo(0, 0);
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 && getWidth() > 0) {
            View content = ((ViewGroup) child).getChildAt(0);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp.width != getWidth()) {
                lp.width = getWidth();
                content.setLayoutParams(lp);
            }
        }
    }

    /**
     * A row with only one child has no menu width, so it cannot slide.
     */
    private int menuWidth(ViewGroup item) {
        return item.getChildCount() > 1 ? item.getChildAt(item.getChildCount() - 1).getWidth() : 0;
    }

    /** Slides the open row back. */
    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                touchedItem = child instanceof ViewGroup ? (ViewGroup) child : null;
                // Touching a different row shuts the open one; the down event still goes to the
                // list as usual.
                if (openItem != null && openItem != touchedItem) closeMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - e.getX();
                // dx is positive when the finger moves left. With a slop of 8, a move of 30 px
                // sideways and 10 px down is taken, while 30 px sideways and 40 px down is left to
                // vertical scrolling.
                if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedItem == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(touchedItem);
        // An open row starts from its menu width, so dragging right closes it. For example, with
        // max 200, a closed row, downX 300 and the finger at 180, x is 120; on release 120 > 100
        // snaps the row open to 200.
        int base = touchedItem == openItem ? max : 0;
        int x = (int) Math.max(0, Math.min(max, base + downX - e.getX()));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedItem.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = x > max / 2;
                touchedItem.scrollTo(open ? max : 0, 0);
                openItem = open ? touchedItem : null;
                sliding = false;
                break;
            default:
                break;
        }
        return true;
    }
}
