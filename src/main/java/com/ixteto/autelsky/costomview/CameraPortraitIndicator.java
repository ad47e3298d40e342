/*
 * Shows a horizontal strip of image tabs and keeps the selected tab centred by scrolling the whole
 * view rather than by moving the children. setTabs builds 50dp ImageView children and arms
 * onLayout, which places them once so that the child at currentIndex sits in the middle. Taps,
 * horizontal swipes and the moveTo helpers start a Scroller animation by the distance between the
 * centres of two tabs and update currentIndex at once. computeScroll drives that animation and,
 * when it ends, tells the listener; isScrolling blocks new moves until then.
 */
package com.ixteto.autelsky.costomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class CameraPortraitIndicator extends LinearLayout {
    /**
     * 当前索引(从0开始)
     */

    private int currentIndex = 2;

    /**
     * 滚动的周期时间
     */
    private int mDuration = 300;

    /**
     * 移动状态
     */
    private boolean isScrolling = false;
    public Scroller mScroller;
    /**
     *
     * 切换图片后的监听器
     */
    private OnSelectedChangedListener listener;

    /**
     * Zero means the next onLayout will place the children.
     */
    private int onLayoutCount = 0;
    /**
     * X of the last ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent.
     */
    private float startX = 0;



    public CameraPortraitIndicator(Context context) {
        this(context,null);
    }

    public CameraPortraitIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraPortraitIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0, height = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Width is the sum of each child's width plus its side margins: three 50dp tabs with
            // 2.5dp margins need 3*(50+5)=165dp. Height is that of the tallest child.
            width += child.getMeasuredWidth() + getMargins(child).get(0) + getMargins(child).get(2);
            height = Math.max(child.getMeasuredHeight(), height);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * 布局（只在第一次及setTabs后的第一次执行，使当前索引的子控件居中）
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first layout pass, and the first after setTabs, places children. Later passes
        // return at once, so moving between tabs is done only by changing scrollX, never by
        // re-laying out children.
        if (onLayoutCount > 0)
            return;
        onLayoutCount++;
        int cCount = getChildCount();
        int start = -1;

        int allsize = 0;
        // allsize is the span taken by the children before currentIndex, including their margins.
        for (int i = 0; i < currentIndex; i++) {
            allsize +=getChildAt(i).getMeasuredWidth()+getMargins(getChildAt(i)).get(0)+getMargins(getChildAt(i)).get(2);
        }

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // Click listeners are attached here, so taps only work after the first layout.
            child.setOnClickListener(v -> moveTo(v));

            if (i==0){
                // Shifts the first child so that the current one is centred: with width 400, 50px
                // children, 5px gaps and index 2, allsize is 110, start is 175-110=65 and child 2
                // spans 175..225, centred on 200.
                start = (this.getWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2 -allsize;

            } else {
                // Each later child starts after the previous child's right edge plus both margins.
                start = (getChildAt(i-1)).getRight() + getMargins(getChildAt(i-1)).get(2)+getMargins(child).get(0);
            }

            child.layout(start, (getHeight() - child.getMeasuredHeight()) / 2, start + child.getMeasuredWidth(), (getHeight() + child.getMeasuredHeight()) / 2);
        }
    }

    /**
     * Returns the margins in the order left, top, right, bottom; the layout params must be
     * LinearLayout.LayoutParams.
     */
    private List<Integer> getMargins(View child){

        LinearLayout.LayoutParams cParams = (LinearLayout.LayoutParams) child
                .getLayoutParams();
        List<Integer> margins=new ArrayList<>();

        margins.add(cParams.leftMargin);
        margins.add(cParams.topMargin);
        margins.add(cParams.rightMargin);
        margins.add(cParams.bottomMargin);

        return margins;
    }

    /**
     * 由系统在绘制时回调，推进滚动动画；滚动结束后通知监听器
     */
    @Override
    public void computeScroll() {
        // While the animation runs, scrollTo applies its position and invalidate asks for another
        // frame, which calls this method again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (isScrolling) {
            isScrolling = false;
            if (listener != null)
                listener.onChange(currentIndex);
        }
        super.computeScroll();
    }

    /**
     * 切换图片
     *
     * @param oIndex
     *            当前高亮显示的viewIndex
     * @param cIndex
     *            下一个（将）高亮显示的viewIndex
     */
    public final void scrollToNext(int oIndex, int cIndex) {

        // Clears the background of the child at oIndex; if no child is at that index, nothing
        // happens.
        ImageView root = (ImageView) getChildAt(oIndex);
        if (root != null)
            root.setBackground(null);
    }

    public interface Tab {
        Drawable getDrawable();
    }

    public interface OnSelectedChangedListener {
        void onChange(int currentIndex);
    }

    public void moveToRight() {

        // Selects the previous child; at index 0 getChildAt returns null, which matches no child,
        // so moveTo does nothing.
        moveTo(getChildAt(currentIndex-1));
    }

    public void moveToLeft(){

        moveTo(getChildAt(currentIndex+1));
    }


    private void moveTo(View target){

        for (int i = 0; i < getChildCount(); i++) {

            if (target == getChildAt(i)) {

                if (i == currentIndex) {

                    return;
                }


                if (i < currentIndex) {


                    if (isScrolling)
                        return;

                    isScrolling = true;

                    // des is the gap between the centres of the current and target children:
                    // current left 175, target left 120, both 50 wide, gives 55, so the scroll is
                    // -55.
                    int des = getChildAt(currentIndex).getLeft()-target.getLeft()+(getChildAt(currentIndex).getMeasuredWidth()-target.getMeasuredWidth())/2;
                    mScroller.startScroll(getScrollX(), 0, -des, 0, mDuration);
                    scrollToNext(currentIndex, i);
                    // The index changes as soon as the animation starts, not when it ends.
                    setCurrentIndex(i);
                    invalidate();

                } else if(i > currentIndex) {


                    if (isScrolling)
                        return;

                    isScrolling = true;

                    int des = target.getLeft()-getChildAt(currentIndex).getLeft()+(target.getMeasuredWidth() - getChildAt(currentIndex).getMeasuredWidth())/2;
                    mScroller.startScroll(getScrollX(), 0, des, 0, mDuration);
                    scrollToNext(currentIndex, i);
                    setCurrentIndex(i);
                    invalidate();
                }

            }
        }

    }


    private Tab[] tabs;

    public void setTabs(Tab... tabs) {
        this.tabs = tabs;
        if (this.getChildCount() > 0)
            this.removeAllViews();
        for (Tab tab : tabs) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(tab.getDrawable());
            // Each tab is a 50dp square with 2.5dp on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(getContext(), 50), dp2px(getContext(), 50));
            lp.rightMargin = dp2px(getContext(), 2.5f);
            lp.leftMargin = dp2px(getContext(), 2.5f);
            iv.setLayoutParams(lp);
            addView(iv);
        }
        // The new tabs are placed by the next layout, around the current index with no scroll.
        onLayoutCount = 0;
        // Drops the offset left by earlier moves, since the next layout centres the current index
        // without any scroll.
        scrollTo(0, 0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * A null listener is ignored and the previous one stays.
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2.5dp at density 3 gives 7.5+0.5, so 8.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getX();
            // The threshold is 50 raw pixels, not dp; a swipe to the right selects the previous
            // tab, and a swipe to the left selects the next one.
            if (endX - startX > 50 && currentIndex>0) {
                moveToRight();
            }
            if (startX - endX > 50 && currentIndex<(getChildCount()-1) ) {
                moveToLeft();
            }
        }


        // Always consumes the gesture so that the ACTION_UP reaches this view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float endX = ev.getX();
            // Tabs are clickable and take the gesture, so this view's onTouchEvent would not see
            // the UP; calling it here lets a swipe that starts on a tab still switch tabs.
            if (Math.abs(startX-endX)>50 ) {
                onTouchEvent(ev);
            }
        }


        return super.onInterceptTouchEvent(ev);
    }
}
