/*
 * Row of three toggle tiles, cross, grid and point, each showing a pressed or default icon and
 * background according to its checked flag. setMultipleCheckedStatus sets all three flags and
 * redraws without telling the listener, while a click toggles one flag, redraws that tile and
 * reports all three flags to the listener. The flags live only in this view, so callers restore
 * them through setMultipleCheckedStatus.
 */
package com.ixteto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixteto.common.R;

public class MultipleCheckView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the full state of all three toggles after each click, not only the one that
     * changed.
     */
    public interface CheckedListener {
        void onChecked(boolean cross, boolean grid, boolean point);
    }

    private final RelativeLayout mAssistCross;
    private final RelativeLayout mAssistGrid;
    private final RelativeLayout mAssistPoint;
    private final ImageView mAssistCrossIv;
    private final ImageView mAssistGridIv;
    private final ImageView mAssistPointIv;
    private CheckedListener listener;

    private boolean mCrossChecked;
    private boolean mGridChecked;
    private boolean mPointChecked;

    /**
     * Drawable ids shared by the three tiles: press marks a checked tile and default an unchecked
     * one.
     */
    private final int mRlBgDefault;
    private final int mRlBgPress;

    public MultipleCheckView(Context context) {
        this(context, null);
    }

    public MultipleCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this as the root, the layout is attached here and the returned view is this layout,
        // so the lookups below find its children.
        View view = View.inflate(context, R.layout.view_multiple_check, this);

        mAssistCross = view.findViewById(R.id.rl_assist_cross);
        mAssistGrid = view.findViewById(R.id.rl_assist_grid);
        mAssistPoint = view.findViewById(R.id.rl_assist_point);
        mAssistCrossIv = view.findViewById(R.id.iv_assist_cross);
        mAssistGridIv = view.findViewById(R.id.iv_assist_grid);
        mAssistPointIv = view.findViewById(R.id.iv_assist_point);
        mAssistCross.setOnClickListener(this);
        mAssistGrid.setOnClickListener(this);
        mAssistPoint.setOnClickListener(this);
        mRlBgDefault = R.drawable.shape_list_item_default_4;
        mRlBgPress = R.drawable.shape_list_item_press_4;
    }

    /**
     * Sets state without calling the listener. Each tile is redrawn, so the view matches the flags
     * even when they did not change.
     */
    public void setMultipleCheckedStatus(boolean cross, boolean grid, boolean point) {
        this.mCrossChecked = cross;
        this.mGridChecked = grid;
        this.mPointChecked = point;

        checkAssistPoint();
        checkAssistGrid();
        checkAssistCross();
    }

    private void checkAssistCross() {
        mAssistCrossIv.setBackgroundResource(mCrossChecked ? R.mipmap.icon_assist_cross_press : R.mipmap.icon_assist_cross_default);
        mAssistCross.setBackgroundResource(mCrossChecked ? mRlBgPress : mRlBgDefault);
    }

    private void checkAssistGrid() {
        mAssistGridIv.setBackgroundResource(mGridChecked ? R.mipmap.icon_assist_grid_press : R.mipmap.icon_assist_grid_default);
        mAssistGrid.setBackgroundResource(mGridChecked ? mRlBgPress : mRlBgDefault);
    }

    private void checkAssistPoint() {
        mAssistPointIv.setBackgroundResource(mPointChecked ? R.mipmap.icon_assist_point_press : R.mipmap.icon_assist_point_default);
        mAssistPoint.setBackgroundResource(mPointChecked ? mRlBgPress : mRlBgDefault);
    }

    public void setMultipleCheckedListener(CheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set: no flag is toggled and no tile is redrawn.
        if (listener == null) return;
        // Each branch flips one flag, redraws only that tile and then reports, so the listener
        // sees the updated value; ids other than the three tiles do nothing.
        if (v.getId() == R.id.rl_assist_cross) {
            mCrossChecked = !mCrossChecked;
            checkAssistCross();
            listener.onChecked(mCrossChecked, mGridChecked, mPointChecked);
        } else if (v.getId() == R.id.rl_assist_grid) {
            mGridChecked = !mGridChecked;
            checkAssistGrid();
            listener.onChecked(mCrossChecked, mGridChecked, mPointChecked);
        } else if (v.getId() == R.id.rl_assist_point) {
            mPointChecked = !mPointChecked;
            checkAssistPoint();
            listener.onChecked(mCrossChecked, mGridChecked, mPointChecked);
        }
    }
}
