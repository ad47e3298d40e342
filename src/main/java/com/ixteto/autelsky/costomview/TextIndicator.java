/*
 * A horizontally scrollable row of text tabs that snaps the tab nearest its middle into the center
 * and marks it selected. setTabs builds one TextView per Tab, and onMeasure and onLayout place
 * them in a single row that may be wider than the view. Dragging moves the content with scrollBy.
 * On release, scrollToNext picks the centered child, or its neighbour after a fling, and
 * scrollToCenter starts a Scroller animation that computeScroll advances frame by frame. The
 * selected index in selectedInt is shared by clicks, setSelectedInt, the layout-time scroll
 * restore and the temporary label methods, and changes are reported through
 * OnSelectedChangedListener.
 */
package com.ixteto.autelsky.costomview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixteto.autelsky.R;
import com.ixteto.utils.ViewUtil;

import java.util.ArrayList;

public class TextIndicator extends LinearLayout implements View.OnClickListener {

    private Scroller mScroller;
    private ArrayList<Tab> mTabs;
    private OnSelectedChangedListener listener;
    /**
     * Index of the selected child, used for both the children and mTabs; -1 means nothing is
     * selected yet.
     */
    private int selectedInt = -1;
    private float mTouchSlop = 0;
    private float mMaxVelocity = 0;

    public TextIndicator(Context context) {
        this(context, null);
    }

    public TextIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
        setClipToPadding(true);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //第一步测量所有的子布局
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The size is used whatever the spec mode is, so the result never exceeds it.
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        int childCount = getChildCount();
        int maxHeight = 0;
        int totalWidth = 0;
        int minItemWidth = Integer.MAX_VALUE;

        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() != VISIBLE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each width includes margins; minItemWidth tracks the narrowest such item for the
            // trimming below.
            int childMeasuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            totalWidth += childMeasuredWidth;
            minItemWidth = Math.min(minItemWidth, childMeasuredWidth);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }

        int resultWidth;
        // With no visible children the view simply takes the full offered width.
        if (totalWidth == 0) {
            resultWidth = specWidthSize;
        } else {
            int resultTemp = Math.min(totalWidth + getPaddingStart() + getPaddingEnd(), specWidthSize);
            // Trims the width so the space beside one centered narrowest item is a multiple of
            // that item's width. With no padding, resultTemp 310 and minItemWidth 60,
            // (310-60)/2=125, 125%60=5 and 5*2=10, so the width becomes 300.
            int rWStart = (resultTemp - minItemWidth - getPaddingStart() - getPaddingEnd()) / 2 % minItemWidth * 2;
            resultWidth = resultTemp - rWStart;
        }

        int resultHeight = maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out left to right, each starting after the previous right margin;
        // anything past the right edge is reached by scrolling.
        int lastRight = getPaddingLeft();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childLeft = lastRight + lp.leftMargin;
                int childTop;
                switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        // Centers the child inside the padded height, margins included.
                        childTop = getPaddingTop() + lp.topMargin + (availableHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2;
                        break;
                    case Gravity.BOTTOM:
                        childTop = availableHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin + getPaddingTop();
                        break;
                    case Gravity.TOP:
                    default:
                        childTop = getPaddingTop() + lp.topMargin;
                        break;
                }
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                lastRight = childLeft + lp.rightMargin + child.getMeasuredWidth();
            }
        }

        // Runs after the children have their final left positions, which the centering target
        // depends on.
        checkAndSetScroll();
    }

    /**
     * Last horizontal touch position; set on down during interception and updated on each move in
     * onTouchEvent.
     */
    private float mTouchX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        float x = ev.getX();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(mTouchX - x);
                // Once the finger moves further than the touch slop, the gesture is taken from the
                // child TextView, so a drag scrolls the row instead of clicking a tab.
                if (xDiff > mTouchSlop) {
                    result = true;
                }
                break;
            default:
                // Up and cancel end the gesture here, so the tracker is released.
                recycleVelocityTracker();
                break;

        }
        return result || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            recycleVelocityTracker();
            return false;
        }
        // A move can arrive here after interception without a matching down, so a tracker must
        // exist before it is used.
        initVelocityTrackerIfNotExists();
        int action = ev.getActionMasked();
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Previous minus current x, so moving the finger left gives a positive delta and
                // reveals the tabs to the right.
                int deltaX = (int) (mTouchX - x);
                scrollBy(deltaX, 0);
                mVelocityTracker.addMovement(ev);
                mTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
            default:
                // Velocity is in pixels per second, capped at the fling maximum. A negative x
                // velocity is a leftward fling, which scrollToNext turns into the next higher
                // index.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                float initialXVelocity;
                initialXVelocity = mVelocityTracker.getXVelocity();
                scrollToNext(Math.abs(initialXVelocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity(), initialXVelocity < 0);
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private VelocityTracker mVelocityTracker;

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame moves to the Scroller's x, and invalidate schedules
        // the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), getScrollY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    // 查找到目前屏幕中处于中央的view
    private int findCurrent() {
        // Walks from the last child backwards, measuring each visible child's center against the
        // padded center in scrolled coordinates. Lefts grow with the index, so the first distance
        // that stops shrinking ends the search. On a tie the higher index wins, and -1 is returned
        // when no child is visible.
        int currentIndex = -1;
        int scrollX = getScrollX();
        int center = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()) / 2 + getPaddingStart();
        int minPos = Integer.MAX_VALUE;
        int cCount = getChildCount();
        for (int i = cCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                int cPos = child.getLeft() + child.getMeasuredWidth() / 2 - scrollX - center;
                if (Math.abs(cPos) < minPos) {
                    minPos = Math.abs(cPos);
                    currentIndex = i;
                } else {
                    break;
                }
            }
        }

        return currentIndex;
    }

    private void scrollToNext(boolean isFling, boolean isLeft) {
        int currentIndex = findCurrent();
        if (currentIndex != -1) {
            int childCount = getChildCount();
            if (isFling) {
                if (isLeft) {
                    // A fling moves one tab past the centered one, clamped to the first and last
                    // index.
                    if (currentIndex < childCount - 1) {
                        currentIndex ++;
                    }
                } else {
                    if (currentIndex > 0) {
                        currentIndex --;
                    }
                }
            }
            scrollToCenter(getChildAt(currentIndex));
        }
    }

    private int getTargetToCenter(View child) {
        int targetPos = -1;
        if (child == null) {
            return targetPos;
        }

        // Gives the scrollX that puts the child's center at the middle of the full measured width.
        // For left 400, width 80 and view width 300, it is 400+40-150=290.
        targetPos = child.getLeft() + child.getMeasuredWidth() / 2 - getMeasuredWidth() / 2;
        return targetPos;
    }

    private int mDuration = 300;

    // 对中央的view进行中央对准
    private void scrollToCenter(View child) {
        // -1 here stands both for a null child and for the matching position.
        int targetPos = getTargetToCenter(child);
        // 位置相差小于5不移动
        if (targetPos == -1 || Math.abs(targetPos - getScrollX()) < 5) {
            // The selection is updated even without animating; if it did not change, onMenuChanged
            // reports the repeated choice instead of onChange.
            if (!changedAndNotifySelectedListener(child)) {
                if (listener != null) {
                    listener.onMenuChanged();
                }
            }
            return;
        }

        // A running animation is stopped so the new one starts from the current scroll position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        // Selection is reported as the animation starts, not when it ends.
        changedAndNotifySelectedListener(child);

        int x = getScrollX();

        mScroller.startScroll(x, 0, targetPos - x, 0, mDuration);
        invalidate();
    }

    private int mOldWidth = 0;

    /**
     * Acts only when the measured width changes, including the first layout after setTabs resets
     * mOldWidth. It then jumps without animation to the selected tab. A target of zero or less
     * leaves the scroll as it is.
     */
    private void checkAndSetScroll() {
        int width = getMeasuredWidth();
        if (mOldWidth != width) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mOldWidth = width;
            if (selectedInt >= 0 && selectedInt < getChildCount()) {
                int targetPos = getTargetToCenter(getChildAt(selectedInt));
                if (targetPos > 0) {
                    scrollTo(targetPos, getScrollY());
                }
            }
        }

    }

    /**
     * Every child's selected flag is rewritten, which drives the text color selector set in
     * setTabs.
     */
    private void changeSelectedStatus(int newSelectInt) {
        int childCount = getChildCount();
        for (int i = childCount -1 ; i >= 0; i--) {
            View child = getChildAt(i);
            child.setSelected(i == newSelectInt);
        }
    }

    /**
     * Returns true only when the index actually changes. Before switching, the temporary label of
     * the previous selection is restored, and the listener gets the new index.
     */
    private boolean changedAndNotifySelectedListener(View target) {
        if (target == null) {
            return false;
        }
        int newSelectedInt = indexOfChild(target);
        if (newSelectedInt == -1) {
            return false;
        }
        changeSelectedStatus(newSelectedInt);
        if (newSelectedInt == selectedInt) {
            return false;
        } else {
            resetTmpTag();
            selectedInt = newSelectedInt;
            if (listener != null) {
                listener.onChange(selectedInt);
            }
            return true;
        }
    }

    /**
     * Replaces all tabs and resets scroll, the width check and the selection, so the next layout
     * starts from a clean state. Each tab is a 14sp TextView with 5dp by 2dp padding and 7.5dp
     * side margins, and this view listens for its clicks.
     */
    public void setTabs(ArrayList<Tab> mTabs) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        this.mTabs = mTabs;
        setScrollX(0);
        mOldWidth = 0;
        selectedInt = -1;
        Context context = getContext();
        for (Tab tab : mTabs) {
            TextView textView = new TextView(getContext());
            textView.setText(tab.getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setShadowLayer(4,0,1,0x804D4D4D);
            textView.setTextColor(getResources().getColorStateList(R.color.selector_camera_setting_text_color, getContext().getTheme()));
            textView.setPadding((int) ViewUtil.dpToPix(5, context), (int) ViewUtil.dpToPix(2, context),
                    (int) ViewUtil.dpToPix(5, context), (int) ViewUtil.dpToPix(2, context));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) ViewUtil.dpToPix(7.5f, context);
            layoutParams.leftMargin = (int) ViewUtil.dpToPix(7.5f, context);
            textView.setLayoutParams(layoutParams);
            addView(textView);
            textView.setOnClickListener(this);
        }
    }

    /**
     * Temporarily replaces the text of the selected tab; null or empty text is ignored, and with
     * no selection getChildAt returns null so nothing changes.
     */
    public void setTmpTag(String tmpTag) {
        if (tmpTag == null || tmpTag.isEmpty()) {
            return;
        }
        TextView textView = (TextView) getChildAt(selectedInt);
        if (textView == null) {
            return;
        }
        textView.setText(tmpTag);
    }

    /**
     * Puts back the Tab's own text on the selected child; a -1 index yields a null child and
     * returns early.
     */
    public void resetTmpTag() {
        if (mTabs != null && selectedInt < mTabs.size()) {
            TextView textView = (TextView) getChildAt(selectedInt);
            if (textView == null) {
                return;
            }
            textView.setText(mTabs.get(selectedInt).getText());
        }
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            scrollToCenter(v);
        }
    }

    public int getSelectedInt() {
        return selectedInt;
    }

    /**
     * The new index is stored before centering, so changedAndNotifySelectedListener sees no change
     * and onChange is not called; if the tab is already centered, onMenuChanged is called instead.
     * Before the first layout it only marks the tab and requests layout, letting checkAndSetScroll
     * jump there. An out-of-range index is still stored.
     */
    public void setSelectedInt(int selectedInt) {
        resetTmpTag();
        this.selectedInt = selectedInt;
        if (selectedInt >= 0 && selectedInt < getChildCount()) {
            if (mOldWidth > 0) {
                scrollToCenter(getChildAt(selectedInt));
            } else {
                changedAndNotifySelectedListener(getChildAt(selectedInt));
                requestLayout();
            }
        }
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * onChange gets the newly selected index; onMenuChanged fires when a tab that is already
     * selected settles in the center again.
     */
    public interface OnSelectedChangedListener {
        void onChange(int at);
        void onMenuChanged();
    }

    /**
     * Supplies the label shown for one tab and restored by resetTmpTag.
     */
    public interface Tab {
        String getText();
    }

}
