package com.ixteto.album.browse.interfaces;

/**
 * 自定义ViewPager滑动监听
 */
public interface ViewPagerScrollListener {
    /**
     * 当前选中的 position
     *
     * @param position int
     */
    void onPageSelected(int position);
}
