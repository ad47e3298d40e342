/*
 * Wraps a swipe-refresh layout around a RecyclerView and a set of state pages, and forwards pull
 * gestures and end-of-list loading to one PullLoadMoreListener. The isRefresh and isLoadMore flags
 * mark a request in flight. The caller ends either one with setPullLoadMoreCompleted, which also
 * hides the footer that loadMore shows. showState keeps one of the list or the three state pages
 * visible.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixteto.creation.databinding.PullLoadmoreLayoutBinding;

/**
 * A list with pull-to-refresh and load-more at its end, and pages for empty, network error and server error.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnErrorPageClickListener {
        void onClick();
    }

    private final PullLoadmoreLayoutBinding binding;
    private PullLoadMoreListener listener;
    private OnErrorPageClickListener errorPageClickListener;
    private boolean hasMore = true;
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, then added with explicit match-parent size, so the inner
        // layout fills this view whatever params its root would otherwise get.
        binding = PullLoadmoreLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // A swipe while a refresh is still flagged is ignored. The flag clears only through
            // setRefreshing(false) or setPullLoadMoreCompleted.
            if (!isRefresh && listener != null) {
                isRefresh = true;
                listener.onRefresh();
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        // Both error pages share one click handler; the empty page gets none.
        OnClickListener errorClick = v -> {
            if (errorPageClickListener != null) errorPageClickListener.onClick();
        };
        binding.netErrorView.getRoot().setOnClickListener(errorClick);
        binding.serverErrorView.getRoot().setOnClickListener(errorClick);
        // Starts with the list shown and every state page hidden.
        showNormalView();
    }

    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    public void setStaggeredGridLayout(int spanCount) {
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        binding.recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Padding goes to the inner list, not to this layout, whose own padding stays as it was.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        binding.recyclerView.setPadding(left, top, right, bottom);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setErrorPageClickListener(OnErrorPageClickListener listener) {
        errorPageClickListener = listener;
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * setSwipeRefreshEnable changes the gesture alone, so after a direct call to it
     * getPullRefreshEnable can differ from what the layout does.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        setSwipeRefreshEnable(enable);
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        binding.swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * The flag and the spinner change together, so a refresh started from code also blocks a swipe
     * refresh.
     */
    public void setRefreshing(boolean refreshing) {
        isRefresh = refreshing;
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /** Shows the footer and asks the listener for more. */
    public void loadMore() {
        // Does nothing when there is no listener or once hasMore is false. isLoadMore is neither
        // read nor set here, so callers track it through setIsLoadMore.
        if (listener != null && hasMore) {
            binding.footerView.getRoot().setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    /** Ends a refresh or load-more. */
    public void setPullLoadMoreCompleted() {
        setRefreshing(false);
        isLoadMore = false;
        binding.footerView.getRoot().setVisibility(View.GONE);
    }

    /**
     * A null page means the list: the list shows and the state container hides. Any other page
     * hides the list and shows the container with only the matching page. For example,
     * showNetErrorView leaves netErrorView visible and emptyView and serverErrorView gone. The
     * footer is hidden only when returning to the list.
     */
    private void showState(View page) {
        boolean normal = page == null;
        binding.recyclerView.setVisibility(normal ? View.VISIBLE : View.GONE);
        binding.rlStateView.setVisibility(normal ? View.GONE : View.VISIBLE);
        binding.emptyView.getRoot().setVisibility(page == binding.emptyView.getRoot() ? View.VISIBLE : View.GONE);
        binding.netErrorView.getRoot().setVisibility(page == binding.netErrorView.getRoot() ? View.VISIBLE : View.GONE);
        binding.serverErrorView.getRoot().setVisibility(page == binding.serverErrorView.getRoot() ? View.VISIBLE : View.GONE);
        if (normal) binding.footerView.getRoot().setVisibility(View.GONE);
    }

    public void showNormalView() {
        showState(null);
    }

    public void showEmptyView() {
        showState(binding.emptyView.getRoot());
    }

    public void showNetErrorView() {
        showState(binding.netErrorView.getRoot());
    }

    public void showServerErrorView() {
        showState(binding.serverErrorView.getRoot());
    }
}
