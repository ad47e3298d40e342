/*
 * Scroll listener that drives pull-to-refresh and load-more on a PullLoadMoreRecyclerView. On each
 * scroll it works out the first and last visible item positions for grid, linear or staggered
 * layout managers. Swipe refresh is allowed only while the list is at the top, and loadMore is
 * called once when a forward scroll reaches the last item while loading is enabled, no refresh is
 * running, more data exists and no load is already in progress.
 */
package com.ixteto.creation.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        this.mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both stay 0 for any other layout manager type, which allows swipe refresh and triggers
        // load-more only for a one-item list.
        int lastVisibleItem = 0, firstVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        // GridLayoutManager is a LinearLayoutManager subclass, so it must be tested before the
        // linear branch to be reached.
        if (layoutManager instanceof GridLayoutManager) {
            //通过LayoutManager找到当前显示的最后的item的position
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

            // -1 means no item is fully visible, for example one tall item filling the screen; the
            // last partly visible item is used instead.
            if (lastVisibleItem == -1) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == -1) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
            //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);
            // The array is reused for first positions, and only the first span's value is taken.
            firstVisibleItem = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions)[0];
        }

        // -1 covers a list with no fully visible item, which is treated like the top.
        if (firstVisibleItem == 0 || firstVisibleItem == -1) {
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                //开启下拉刷新
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            //关闭下拉刷新
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        if (mPullLoadMoreRecyclerView.getPushRefreshEnable()
                && (!mPullLoadMoreRecyclerView.isRefresh()) && mPullLoadMoreRecyclerView.isHasMore()) {
            //如果不是刷新状态，并且isHasMore=true，并且滑动到最后一个item时
            if (lastVisibleItem == totalItemCount - 1 && !mPullLoadMoreRecyclerView.isLoadMore() && (dx > 0 || dy > 0)) {
                // 如果加载更多数据
                mPullLoadMoreRecyclerView.setIsLoadMore(true);
                // The loading flag is set before calling loadMore so the next onScrolled sees
                // isLoadMore and does not trigger again; the caller must clear it when loading
                // finishes. With 20 items, reaching position 19 while scrolling down triggers it.
                mPullLoadMoreRecyclerView.loadMore();
            }
        }
    }

    /**
     * Returns the largest span position, e.g. 9 for {7, 9}; expects at least one element, which a
     * span count of one or more gives.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
