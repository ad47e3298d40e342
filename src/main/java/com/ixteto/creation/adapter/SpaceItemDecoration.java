/*
 * Gives each item half the space on every side, so two neighbours are a full space apart.
 */
package com.ixteto.creation.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space round every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With integer division, an odd space loses one: 15 gives 7 per side, a gap of 14.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
