/*
 * Wraps a horizontal auto-locating scroller in a reusable picker: it inflates the layout, gives
 * the scroller a horizontal LinearLayoutManager, fills it through CapacityPickerAdapter and
 * reports the chosen index outward. Item taps go from the adapter to the scroller's
 * moveToPosition, and the scroller's position callback arrives at selectedPositionChanged, which
 * forwards it to the registered PickerSelectListener. No adapter is attached until one of the
 * setPickerListAndDefault overloads runs.
 */
package com.ixteto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;
import com.ixteto.view.adapter.CapacityPickerAdapter;

import java.util.List;

public class ScrollerPickerHorView extends ConstraintLayout implements AutoLocateHorizontalView.OnSelectedPositionChangedListener {

    private final AutoLocateHorizontalView mScrollerView;
    private CapacityPickerAdapter mAdapter;
    private final Context mContext;
    private PickerSelectListener listener;


    public ScrollerPickerHorView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollerPickerHorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerPickerHorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        @SuppressLint("InflateParams") final View container = View.inflate(context, R.layout.view_scroll_picker, this);
        mScrollerView = container.findViewById(R.id.alhv_scroller);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // The default LinearLayoutManager orientation is vertical, so it is switched to horizontal
        // for a side-to-side picker.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mScrollerView.setLayoutManager(mLayoutManager);
        mScrollerView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int pos) {
                Log.d("Tag", "selectedPositionChanged -> pos=" + pos);
            }
        });
        // Five stays the visible item count for the two-argument setPickerListAndDefault, which
        // never changes it; the three-argument overload replaces it with its showCount.
        mScrollerView.setItemCount(5);
        mScrollerView.setOnSelectedPositionChangedListener(this);
    }

    public void setScrollPosition(int pos) {
        if (mScrollerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mScrollerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Jumps straight to pos through the layout manager rather than through the scroller's
        // moveToPosition.
        layoutManager.scrollToPosition(pos);
    }

    /**
     * Only the first call builds the adapter; after that, list is ignored and only the index
     * moves. Example: after a call with a three-item list and index 0, a second call with a new
     * list and index 2 keeps the first list and moves to its position 2.
     */
    public void setPickerListAndDefault(List<String> list, int defaultValueIndex) {
        if (!mScrollerView.isHasAdapter()) {
            mAdapter = new CapacityPickerAdapter(mContext, list);
            mScrollerView.setInitPos(defaultValueIndex);
            mScrollerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(mScrollerView::moveToPosition);
        } else {
            mScrollerView.moveToPosition(defaultValueIndex);
        }
    }

    public void setPickerListAndDefault(List<String> list, int defaultValueIndex, int showCount) {
        // Unlike the two-argument overload, this one always sets the visible count and replaces
        // the adapter, so it also works for swapping in a new list.
        mScrollerView.setItemCount(showCount);
        mAdapter = new CapacityPickerAdapter(mContext, list);
        mScrollerView.setInitPos(defaultValueIndex);
        mScrollerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mScrollerView::moveToPosition);
    }

    public void resetAdapter() {
        mScrollerView.resetAdapter();
    }

    @Override
    public void selectedPositionChanged(int pos) {
        if (listener != null) {
            listener.onItemPick(pos);
        }
    }

    public void setPickerSelectListener(PickerSelectListener pickerListener) {
        this.listener = pickerListener;
    }

    public interface PickerSelectListener {
        void onItemPick(int pos);
    }
}
