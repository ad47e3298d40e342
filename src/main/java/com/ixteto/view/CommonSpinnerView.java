/*
 * A text field that opens a drop-down list in a PopupWindow when its container is tapped. The
 * constructor inflates the layout into this view and builds the popup, its RecyclerView and the
 * adapter once. setDataList refills the shared list that the adapter reads. On a tap,
 * showPopupView sizes the popup from the container's measured size and the item count, capped at
 * five rows, and shows it below or above the container depending on the room on screen. Picking a
 * row closes the popup, shows that row's text and reports the tag and position to the listener.
 */
package com.ixteto.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;
import com.ixteto.utils.DisplayUtil;
import com.ixteto.view.adapter.CommonSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonSpinnerView extends LinearLayout implements View.OnClickListener {

    /**
     * Row height in dp, used both for the container height in setContainerWidth and for the upward
     * offset in showPopupView.
     */
    private static final int POPUP_WINDOW_ITEM_HEIGHT = 32;
    private final TextView mSpinnerTv;
    private final ConstraintLayout mContainer;
    private Context mContext;
    /**
     * A single list instance handed to the adapter; it is cleared and refilled, never replaced, so
     * the adapter keeps seeing the current data.
     */
    private final List<String> dataList = new ArrayList<>();

    private PopupWindow mPopupWindow;
    private CommonSpinnerAdapter mAdapter;
    private View mRecyclerContainer;
    private SpinnerViewListener listener;
    private String tag;
    /**
     * 列表的最大高度
     */
    private int mPopupWindowMaxHeight;
    /**
     * 弹窗的高度
     */
    private int mPopupWindowHeight;

    public CommonSpinnerView(Context context) {
        this(context,null);
    }

    public CommonSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as root attaches the inflated layout to this view, so root is this view
        // itself.
        View root = View.inflate(context, R.layout.view_common_spiner,this);
        mContainer = root.findViewById(R.id.rl_container);
        mSpinnerTv = root.findViewById(R.id.tv_spinner);
        mContainer.setOnClickListener(this);
        //构建列表
        initPopupWindow();
    }

    public void setContainerWidth(int pxSize) {
        // Both sizes go through dip2px, so the argument is treated as dp; the height is fixed at
        // 32 dp.
        LayoutParams lp = new LayoutParams(
                DisplayUtil.dip2px(mContext, pxSize),
                DisplayUtil.dip2px(mContext, POPUP_WINDOW_ITEM_HEIGHT)
        );
        mContainer.setLayoutParams(lp);
    }

    public void setDefaultText(String str) {
        mSpinnerTv.setText(str);
    }

    public void setDataList(List<String> data) {
        dataList.clear();
        dataList.addAll(data);
        // mAdapter is built in the constructor, so after construction this branch always runs.
        if (mAdapter != null) {
            mAdapter.setDataList(dataList);
        }
    }

    private void initPopupWindow() {
        mRecyclerContainer = LayoutInflater.from(getContext()).inflate(R.layout.sliding_drop_press_view, null);
        mRecyclerContainer.setBackgroundResource(R.drawable.shape_list_item_default_4);
        RecyclerView recyclerView = mRecyclerContainer.findViewById(R.id.rv_spinner);
        MissionDropViewListItemDecoration decoration = new MissionDropViewListItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        mAdapter = new CommonSpinnerAdapter(dataList);
        mAdapter.setOnItemClickListener(position -> {
            // Ignores -1 and any position past the end of the list, so a stale click after the
            // data has shrunk does nothing.
            if (position == -1 || position >= dataList.size()) {
                return;
            }
            mPopupWindow.dismiss();
            mSpinnerTv.setText(dataList.get(position));
            mAdapter.notifyDataSetChanged();
            if (listener != null) {
                // The tag stored with the listener lets one listener tell several spinners apart.
                listener.onSelectPosition(tag,position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        //弹窗设置
        mPopupWindow = new PopupWindow(mRecyclerContainer);
        //点击外部消失
        mPopupWindow.setOutsideTouchable(true);
        //设置可以点击
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setSpinnerViewListener(String tag,SpinnerViewListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_container) {
            Log.d("CommonSpinnerView", "onClick -> rl_container ");

            // Tapping the container while the list is open closes it instead of reopening it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                showPopupView();
            }
        }
    }

    private void showPopupView() {
        int width = mContainer.getMeasuredWidth();
        // Each row is taken to be as tall as the container: 8 items with a 96 px container give
        // 768 px, while the cap is 5 × 96 = 480 px.
        int height = dataList.size() * mContainer.getMeasuredHeight();
        mPopupWindowMaxHeight = mContainer.getMeasuredHeight() * 5;

        mPopupWindow.setWidth(width);
        setDropdownHeight(height);

        // popHeight repeats the cap locally because it is used only for the fit test below, while
        // setDropdownHeight applies the same cap to the window.
        int popHeight = height;
        if (popHeight > mPopupWindowMaxHeight) {
            popHeight = mPopupWindowMaxHeight;
        }
        //判断是否需要显示上方 获取屏幕边界
        Rect visibleFrame = new Rect();
        getWindowVisibleDisplayFrame(visibleFrame);
        //获取控件的坐标
        int[] tps = new int[2];
        // tps is the screen position, compared with the visible frame; itps is the window
        // position, passed to showAtLocation.
        mContainer.getLocationOnScreen(tps);
        int[] itps = new int[2];
        mContainer.getLocationInWindow(itps);
        //下方不足以显示向上弹出
        if (tps[1] + popHeight > visibleFrame.bottom) {
            int count = Math.min(dataList.size(), 5);
            // Offset from the container's window y: this view's height minus 32 dp per item, counting
            // at most 5 items.
            int h = this.getHeight() - (count * DisplayUtil.dip2px(mContext, POPUP_WINDOW_ITEM_HEIGHT));
            // Gravity 0 places the popup by x and y from the window's top-left corner. With a 96
            // px view, 3 items and density 3, h = 96 − 288 = −192, so the popup's top sits 192 px
            // above the container's top.
            mPopupWindow.showAtLocation(mContainer,0 , itps[0], itps[1] + h);
            return;
        }
        //向下弹出
        mPopupWindow.showAtLocation(mContainer, 0, itps[0],  itps[1]);
    }

    /**
     * 设置弹出窗的高
     */
    private void setDropdownHeight(int height) {
        mPopupWindowHeight = height;
        mPopupWindow.setHeight(calculatePopupWindowHeight());
    }

    /**
     * 计算弹出窗的高
     */
    private int calculatePopupWindowHeight() {
        // Until initPopupWindow has built the adapter, the height is left to wrap its content.
        if (mAdapter == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The cap applies only once showPopupView has set a positive maximum. An empty list gives
        // a height of 0, which is returned as it is.
        if (mPopupWindowMaxHeight > 0 && mPopupWindowHeight > mPopupWindowMaxHeight) {
            return mPopupWindowMaxHeight;
        }
        // MATCH_PARENT is also mapped to WRAP_CONTENT, so this path never makes the popup fill the
        // screen.
        if (mPopupWindowHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || mPopupWindowHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return mPopupWindowHeight;
    }

    public interface SpinnerViewListener {
        void onSelectPosition(String tag, int position);
    }
}
