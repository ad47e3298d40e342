package com.ixteto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal picker list: itemCount items share the width, the item in the middle is the selected
 * one, and a scroll always comes to rest with an item in the middle. The adapter implements
 * IAutoLocateHorizontalView and restyles its items by their distance to the selection. The
 * listener hears about selections that a scroll or moveToPosition makes, not the initial one.
 */
public class AutoLocateHorizontalView extends RecyclerView {
    private int itemCount = 5;
    private int initPos;
    private int selectPos = -1;
    private Adapter<?> mAdapter;
    private OnSelectedPositionChangedListener listener;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public AutoLocateHorizontalView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                int width = getItemWidth();
                if (width > 0 && view.getLayoutParams().width != width) {
                    view.getLayoutParams().width = width;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    private int getItemWidth() {
        return itemCount > 0 ? getWidth() / itemCount : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = (w - getItemWidth()) / 2;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        post(() -> {
            if (mAdapter != null) {
                scrollToCenter(Math.max(selectPos, 0));
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View center = snapHelper.findSnapView(getLayoutManager());
            if (center != null) {
                select(getChildAdapterPosition(center), true);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        restyle();
    }

    private void select(int pos, boolean notify) {
        if (pos == NO_POSITION) {
            return;
        }
        boolean changed = pos != selectPos;
        selectPos = pos;
        restyle();
        if (changed && notify && listener != null) {
            listener.selectedPositionChanged(pos);
        }
    }

    private void restyle() {
        if (!(mAdapter instanceof IAutoLocateHorizontalView)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            int pos = holder.getAdapterPosition();
            if (pos == NO_POSITION) {
                continue;
            }
            int distance = Math.abs(pos - selectPos);
            int status = distance == 0 ? 1 : distance == 1 ? 2 : 3;
            ((IAutoLocateHorizontalView) mAdapter).onViewSelected(status, pos, holder, itemCount);
        }
    }

    private void scrollToCenter(int pos) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            post(this::restyle);
        }
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * How many items share the visible width.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isHasAdapter() {
        return mAdapter != null;
    }

    /**
     * The item selected when the next adapter is set.
     */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            selectPos = initPos;
            scrollToCenter(initPos);
        }
    }

    /**
     * Scrolls the item at pos into the middle; the selection follows when the scroll ends.
     */
    public void moveToPosition(int pos) {
        if (mAdapter == null || pos < 0 || pos >= mAdapter.getItemCount()) {
            return;
        }
        int dx = (pos - selectPos) * getItemWidth();
        if (dx == 0) {
            select(pos, true);
        } else {
            smoothScrollBy(dx, 0);
        }
    }

    /**
     * Drops the adapter, so that the next list builds a new one.
     */
    public void resetAdapter() {
        mAdapter = null;
        selectPos = -1;
        super.setAdapter(null);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    public interface IAutoLocateHorizontalView {
        View getItemView();

        /**
         * status 1 for the selected item, 2 for its neighbours, 3 for the others.
         */
        void onViewSelected(int status, int position, ViewHolder holder, int showCount);
    }
}
