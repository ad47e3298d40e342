/*
 * Divides each 8 px gap between neighbouring columns so every item gives up the same total width,
 * and adds 8 px above every row after the first.
 */
package com.ixteto.creation.edit.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid of spanCount columns evenly, 8 px apart.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING = 8;
    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With integer division and 3 columns, the left/right offsets are 0/6, 2/3 and 5/0. Each
        // neighbouring pair then sums to 8 px (6+2 and 3+5), and each item loses 6, 5 and 5 px.
        outRect.left = column * SPACING / spanCount;
        outRect.right = SPACING - (column + 1) * SPACING / spanCount;
        if (position >= spanCount) outRect.top = SPACING;
    }
}
