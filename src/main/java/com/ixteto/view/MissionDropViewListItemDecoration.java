/*
 * Draws a one-pixel line after every item but the last, and reserves that same pixel through item
 * offsets so the line sits in a gap rather than over the next item. getItemOffsets and onDraw
 * share isLast and the orientation test, so the reserved gap and the drawn line agree; any
 * orientation other than VERTICAL is handled as horizontal.
 */
package com.ixteto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;

/**
 * One-pixel dividers between the items of a drop-down list (none after the last item), along
 * the list's orientation (DividerItemDecoration.VERTICAL or HORIZONTAL).
 */
public class MissionDropViewListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;

    public MissionDropViewListItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.aircraft_setting_divider));
    }

    /**
     * Also true when there is no adapter, so a list without one gets no offsets or lines; with an
     * empty adapter, count minus one is NO_POSITION (-1), which matches any child not yet bound.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == DividerItemDecoration.VERTICAL) {
                // Fills the one-pixel row just below the child, the space getItemOffsets added to
                // its bottom; with five items, the children at positions 0 to 3 get a line.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
