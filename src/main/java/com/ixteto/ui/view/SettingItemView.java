/*
 * Builds one settings row from the view_common_item_2 layout. The constructor reads the
 * SettingItemView XML attributes to pick a background drawable and margins, show or hide the
 * switch, arrow, seek bar, check view and scroll picker, and fill the title and right-side texts.
 * After that, callers drive the row through setters that mostly toggle visibility or pass data on
 * to the child views. The row is its own click listener for the switch image and the right text,
 * and reports both to the registered SwitchListener or RightTextClickListener with the row's own
 * id. The switch state lives in mSwitchStatus and is redrawn by setSwitchChecked and
 * setSwitchEnable, while setSeekBar maps a stepped integer range onto SeekBar progress; a second
 * picker group has its own parallel set of methods.
 */
package com.ixteto.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixteto.bean.CheckItemBean;
import com.ixteto.ui.R;
import com.ixteto.utils.DisplayUtil;
import com.ixteto.view.CommonCheckView;
import com.ixteto.view.ScrollerPickerHorView;

import java.util.List;

/**
 * 自定义view :Setting Item Layout
 * android:id="@+id/item_enable_virtual_stick"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:siv_left_title="@string/enable_virtual_stick"
 * app:siv_left_content="@string/enable_virtual_stick_content"
 * app:siv_arrow="false"
 */
public class SettingItemView extends RelativeLayout implements View.OnClickListener {
    /*
     * 常量：
     *      背景状态：
     *          BG_STATUS_DEFAULT            顶部边距 MARGIN_TOP && isShowBottomLine false
     *          BG_STATUS_NO_CORNERS         顶部边距 MARGIN_NO  && isShowBottomLine true
     *          BG_STATUS_TOP_CORNERS        顶部边距 MARGIN_TOP && isShowBottomLine true
     *          BG_STATUS_BOTTOM_CORNERS     顶部边距 MARGIN_NO  && isShowBottomLine false
     *          BG_STATUS_NO_CORNERS_MARGIN  顶部边距 MARGIN_NO  && 左右边距 MARGIN_NO
     *      边距(dp)：
     *          MARGIN_TOP = 7
     *          MARGIN_START_END = 10
     *          LINE_MARGIN_START = 20
     * */
    public static final int
            BG_STATUS_DEFAULT = 0,
            BG_STATUS_NO_CORNERS = 1,
            BG_STATUS_TOP_CORNERS = 2,
            BG_STATUS_BOTTOM_CORNERS = 3,
            BG_STATUS_NO_CORNERS_MARGIN = 4;

    /**
     * Margins in dp; getLayoutParams converts MARGIN_TOP and MARGIN_START_END through
     * DisplayUtil.dip2px before use.
     */
    public final static int
            PX_1 = 1,
            MARGIN_TOP = 7,
            MARGIN_START_END = 10,
            LINE_MARGIN_START = 20;

    /**
     * Zero margin, passed both through dip2px and directly as a pixel value, which gives 0 either
     * way.
     */
    public final static int MARGIN_NO = 0;

    private final TextView mLeftTitle;
    private final TextView mLeftContent;
    /**
     * An ImageView used as a switch: its background resource shows on or off, and its clicks are
     * handled in onClick.
     */
    private final ImageView mSwitch;
    private final ImageView mArrow;
    private final TextView mRight;
    private final TextView mRightDesc;
    private final View mBottomLine;

    //无边距底部线条
    private final View mBottomLine1;
    private final SeekBar mSeekBar;
    private final TextView mSeekBarDesc;
    private final CommonCheckView mCheckView;
    private final ScrollerPickerHorView mScrollerPickerHorView;
    /**
     * 组件背景类型：
     *      背景带边距
     *      背景不带边距
     *      背景不带边距，上部分圆角
     *      背景不带边距，下部分圆角
     * */
    private final ConstraintLayout mContainer;
    /**
     * Logical switch state. It is updated even while the switch is disabled, and
     * setSwitchEnable(true) redraws from it, so a value set while disabled shows once the switch
     * is re-enabled.
     */
    private boolean mSwitchStatus;
    private final Context mContext;
    /**
     * Both listeners are optional; onClick checks each for null, so clicks before registration
     * only flip the switch state.
     */
    private SwitchListener switchListener;
    private RightTextClickListener rightTextClickListener;
    private final ConstraintLayout mItemView;
    private final LinearLayout mLLOptions;
    /**
     * Stored only for callers through the isEnableOptions getter and setter pair; no other code
     * here reads it.
     */
    private boolean isEnableOptions = true;
    /**
     * The second picker group; these are found on this view directly, which is the same tree as
     * itemView because inflating with a root returns that root.
     */
    private final ConstraintLayout mSivPicker2Layout;
    private final CommonCheckView mSivPicker2Check;
    private final ScrollerPickerHorView mSivPicker2;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflating with this as root attaches the layout to this row and returns the row itself,
        // so every findViewById below searches the same tree.
        View itemView = View.inflate(context, R.layout.view_common_item_2, this);
        mLLOptions = itemView.findViewById(R.id.ll_options);
        mContainer = itemView.findViewById(R.id.rl_container);
        mItemView = itemView.findViewById(R.id.rl_item);
        mLeftTitle = itemView.findViewById(R.id.tv_left_title);
        mLeftContent = itemView.findViewById(R.id.tv_left_content);
        mSwitch = itemView.findViewById(R.id.iv_switch);
        mArrow = itemView.findViewById(R.id.iv_arrow);
        mRight = itemView.findViewById(R.id.tv_right);
        mRightDesc = itemView.findViewById(R.id.tv_right_desc);
        mBottomLine = itemView.findViewById(R.id.view_line);
        mBottomLine1 = itemView.findViewById(R.id.view_line_1);
        mSeekBar = itemView.findViewById(R.id.sb_seek);
        mSeekBarDesc = itemView.findViewById(R.id.tv_seek_desc);
        mCheckView = itemView.findViewById(R.id.ccv_check);
        mScrollerPickerHorView = itemView.findViewById(R.id.spv_picker);

        mSivPicker2Layout = findViewById(R.id.siv_picker_2_layout);
        mSivPicker2Check = findViewById(R.id.siv_check_2);
        mSivPicker2 = findViewById(R.id.siv_picker_2);

        // Attributes are read through the theme with defStyleAttr; each boolean defaults to false,
        // so a plain XML declaration shows only the title, the layout's own default visibilities
        // and the default background.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingItemView,
                defStyleAttr, 0);

        String leftTitle = typedArray.getString(R.styleable.SettingItemView_siv_left_title);
        String leftContent = typedArray.getString(R.styleable.SettingItemView_siv_left_content);
        String right = typedArray.getString(R.styleable.SettingItemView_siv_right);
        String rightDesc = typedArray.getString(R.styleable.SettingItemView_siv_right_desc);
        boolean switchVisible = typedArray.getBoolean(R.styleable.SettingItemView_siv_switch, false);
        boolean arrowVisible = typedArray.getBoolean(R.styleable.SettingItemView_siv_arrow, false);
        boolean seekBarVisible = typedArray.getBoolean(R.styleable.SettingItemView_siv_seek_bar, false);
        // Default 0 is BG_STATUS_DEFAULT; unknown values also fall back to the default drawable in
        // getBackgroundResource.
        int backgroundStatus = typedArray.getInteger(R.styleable.SettingItemView_siv_background_status, 0);
        //多选
        boolean checkVisible = typedArray.getBoolean(R.styleable.SettingItemView_siv_check, false);
        boolean multipleChecked = typedArray.getBoolean(R.styleable.SettingItemView_siv_multiple_check, false);
        //是否远端控制
        boolean isRemote = typedArray.getBoolean(R.styleable.SettingItemView_siv_remote, false);
        boolean isSpinner = typedArray.getBoolean(R.styleable.SettingItemView_siv_spinner, false);

        //滚动选择控件
        boolean scrollPicker = typedArray.getBoolean(R.styleable.SettingItemView_siv_scroll_picker, false);

        // Read with getInt, so the attribute must resolve to a colour integer; the fallback colour
        // comes from resources.
        int rightColor = typedArray.getInt(R.styleable.SettingItemView_siv_right_color,
                ContextCompat.getColor(context, R.color.color_007AFF));
        int checkStyle = typedArray.getInt(R.styleable.SettingItemView_siv_check_style, 0);

        // Background drawable and margins are both derived from the same status, so
        // setBackgroundStatus repeats these two calls to keep them in step.
        mContainer.setBackgroundResource(getBackgroundResource(backgroundStatus));
        mContainer.setLayoutParams(getLayoutParams(backgroundStatus));

        // The title is always applied, so a missing title hides its view; the other texts are
        // applied only when present, leaving their initial visibility to the layout.
        setLeftTitle(leftTitle);
        if (!TextUtils.isEmpty(leftContent)) {
            setLeftContent(leftContent);
        }
        if (!TextUtils.isEmpty(right)) {
            setRightText(right);
        }
        if (!TextUtils.isEmpty(rightDesc)) {
            setRightDesc(rightDesc);
        }
        mSwitch.setVisibility(switchVisible ? VISIBLE : GONE);
        mArrow.setVisibility(arrowVisible ? VISIBLE : GONE);
        // The margined line shows only for statuses 1 and 2, and the full-width line only for
        // status 4, so no status shows both at construction.
        mBottomLine.setVisibility(isShowBottomLine(backgroundStatus) ? VISIBLE : GONE);
        //仅在无圆角且无左右边距的背景下显示
        mBottomLine1.setVisibility(backgroundStatus == BG_STATUS_NO_CORNERS_MARGIN ? VISIBLE : GONE);

        mSeekBar.setVisibility(seekBarVisible ? VISIBLE : GONE);
        mSeekBarDesc.setVisibility(seekBarVisible ? VISIBLE : GONE);

        // Both click targets route to this view's onClick, which tells them apart by child id.
        mRight.setOnClickListener(this);
        mRight.setTextColor(rightColor);

        mSwitch.setOnClickListener(this);

        mCheckView.setVisibility(checkVisible ? VISIBLE : GONE);

        // The check style is applied even when the check view is hidden, so showing it later keeps
        // the XML style.
        mCheckView.setCheckStyle(checkStyle);
        mScrollerPickerHorView.setVisibility(scrollPicker ? VISIBLE : GONE);
        // Recycle after the last attribute read; reading the TypedArray after recycling is not
        // allowed.
        typedArray.recycle();

    }

    /**
     * 底部分割线
     *
     * @param isShow
     */
    public void showBottomLine(boolean isShow) {
        // Toggles the full-width line, not mBottomLine; setBottomLineVisible handles the margined
        // one.
        mBottomLine1.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 重置滚动控件
     */
    public void resetPickerList() {
        mScrollerPickerHorView.resetAdapter();
    }

    /**
     * 设置滚动控件初始化数据
     * 遵循先重置再加载数据的流程，愿意重置数据
     *
     * @param titles        数据列表
     * @param defaultPosition 默认选中
     * @param needReset     是否需要重置
     */
    public void setPickerListAndDefault(List<String> titles, int defaultPosition, boolean needReset, ScrollerPickerHorView.PickerSelectListener listener) {
        // The adapter is reset first only when needReset is true; unlike the init methods below,
        // this one also makes the picker visible.
        if (needReset) {
            resetPickerList();
        }
        mScrollerPickerHorView.setPickerListAndDefault(titles, defaultPosition);
        mScrollerPickerHorView.setPickerSelectListener(listener);
        mScrollerPickerHorView.setVisibility(VISIBLE);
    }


    /**
     * 初始化scrollerpickview上下滑动时显示在固定位置的文字
     *
     * @param titles        数据列表
     * @param movePosition  上下滑动时显示在固定位置的文字位置
     * @param defaultSelect 要设置选中的哪个index
     * @param listener      选中监听
     */
    public void initPickerListAndDefault(List<String> titles,
                                         int defaultSelect,
                                         int movePosition,
                                         ScrollerPickerHorView.PickerSelectListener listener) {
        // Always resets before loading, then binds the listener; the three-argument picker setter
        // also receives the fixed-position index. Visibility is left unchanged.
        mScrollerPickerHorView.resetAdapter();
        mScrollerPickerHorView.setPickerListAndDefault(titles,defaultSelect,movePosition);
        mScrollerPickerHorView.setPickerSelectListener(listener);
    }


    /**
     * 初始化控件并绑定监听
     *
     * @param titles
     * @param defaultPosition
     */
    public void initPickerListAndDefault(List<String> titles, int defaultPosition, ScrollerPickerHorView.PickerSelectListener listener) {
        // Same reset, load and bind sequence as the other init method, without a fixed-position
        // index and without changing visibility.
        mScrollerPickerHorView.resetAdapter();
        mScrollerPickerHorView.setPickerListAndDefault(titles, defaultPosition);
        mScrollerPickerHorView.setPickerSelectListener(listener);
    }

    /**
     * 初始化控件，未绑定监听，配合切模式时使用
     *
     * @param titles
     * @param movePosition
     */
    public void setPickerListAndDefault(List<String> titles, int movePosition) {
        // Resets and loads only; whatever listener the picker already holds stays bound.
        mScrollerPickerHorView.resetAdapter();
        mScrollerPickerHorView.setPickerListAndDefault(titles, movePosition);
    }


    /**
     * 显示ScrollerPickerView默认是不显示的
     *
     * @param isShow
     */
    public void showScrollerPickerHorView(boolean isShow) {
        mScrollerPickerHorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚动控件，选择Item
     *
     * @param position
     */
    public void setPickerPosition(int position) {
        mScrollerPickerHorView.setScrollPosition(position);
    }

    /**
     * 滚动控件是否显示
     */
    public boolean isShowScrollerPickerHorView() {
        // Checks only the picker's own visibility, which the constructor,
        // showScrollerPickerHorView and setPickerListAndDefault can change.
        return mScrollerPickerHorView.getVisibility() == VISIBLE;
    }


    /**
     * 设置选中监听
     *@param  listener
     * */
    public void setCheckList(CommonCheckView.CheckListener listener) {
        mCheckView.setOnCheckListener(listener);
    }

    /**
     * 设置条目点击区域
     * */
    public void setItemViewClickListener(OnClickListener clickListener) {
        // Clicks on the inner item area go straight to the caller's listener, separate from the
        // switch and right-text clicks handled in onClick.
        mItemView.setOnClickListener(clickListener);
    }

    /**
     * 设置箭头图片样式
     * */
    public void setArrowImageResource(int resId) {
        mArrow.setImageResource(resId);
    }


    /**
     * Builds fresh RelativeLayout params for the container: side margins are 10dp except for
     * status 4, the top margin is 7dp unless isNoMarginTop, and the bottom is always 0. For
     * example status 2 gives 10dp sides and a 7dp top, status 3 gives 10dp sides and no top, and
     * status 4 gives no margins at all.
     */
    private LayoutParams getLayoutParams(int bgStatus) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtil.dip2px(mContext, bgStatus != BG_STATUS_NO_CORNERS_MARGIN ? MARGIN_START_END : MARGIN_NO);
        layoutParams.setMargins(margin, isNoMarginTop(bgStatus) ? MARGIN_NO : DisplayUtil.dip2px(mContext, MARGIN_TOP), margin, MARGIN_NO);
        return layoutParams;
    }

    /**
     * 绘制背景样式
     *
     * @param status
     * @return
     */
    private int getBackgroundResource(int status) {
        int resId;
        // Statuses 1 and 4 share the no-corner drawable; they differ only in margins and in which
        // bottom line shows. Any out-of-range status uses the default drawable.
        switch (status) {
            case BG_STATUS_DEFAULT:
                resId = R.drawable.selector_list_item;
                break;
            case BG_STATUS_NO_CORNERS:
            case BG_STATUS_NO_CORNERS_MARGIN:
                resId = R.drawable.selector_list_item_1;
                break;
            case BG_STATUS_TOP_CORNERS:
                resId = R.drawable.selector_list_item_2;
                break;
            case BG_STATUS_BOTTOM_CORNERS:
                resId = R.drawable.selector_list_item_3;
                break;
            default:
                resId = R.drawable.selector_list_item;
                break;
        }
        return resId;
    }

    /**
     * Changes only the drawable and margins; the bottom lines keep the visibility set at
     * construction or later by setBottomLineVisible and showBottomLine.
     */
    public void setBackgroundStatus(int status) {
        mContainer.setBackgroundResource(getBackgroundResource(status));
        mContainer.setLayoutParams(getLayoutParams(status));
    }

    /**
     * Null or empty text hides the view and non-empty text shows and sets it; setLeftContent,
     * setRightText and setRightDesc follow the same rule.
     */
    public void setLeftTitle(String leftTitle) {
        if (TextUtils.isEmpty(leftTitle)) {
            mLeftTitle.setVisibility(GONE);
        } else {
            mLeftTitle.setVisibility(VISIBLE);
            mLeftTitle.setText(leftTitle);
        }
    }

    public void setLeftContent(String leftContent) {
        if (TextUtils.isEmpty(leftContent)) {
            mLeftContent.setVisibility(GONE);
        } else {
            mLeftContent.setVisibility(VISIBLE);
            mLeftContent.setText(leftContent);
        }
    }

    public void setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            mRight.setVisibility(GONE);
        } else {
            mRight.setVisibility(VISIBLE);
            mRight.setText(rightText);
        }
    }

    /**
     * Replaces the colour taken from siv_right_color in the constructor.
     */
    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    public void setRightDesc(String rightDesc) {
        if (TextUtils.isEmpty(rightDesc)) {
            mRightDesc.setVisibility(GONE);
        } else {
            mRightDesc.setVisibility(VISIBLE);
            mRightDesc.setText(rightDesc);
        }
    }

    public void hideSeekBar() {
        mSeekBarDesc.setVisibility(GONE);
        mSeekBar.setVisibility(GONE);
    }

    /**
     * Only toggles visibility; the range, progress and listener come from setSeekBar.
     */
    public void showSeekBar() {
        mSeekBarDesc.setVisibility(VISIBLE);
        mSeekBar.setVisibility(VISIBLE);
    }

    /**
     * Maps the integer range start..end in steps of step onto SeekBar progress
     * 0..(end-start)/step. For example start 10, end 50, step 5 gives max 8, and default 23 gives
     * progress (23-10)/5 = 2; the description first shows 23 plus the unit, and the first move
     * reports start + progress*step, such as 20 or 25.
     */
    public void setSeekBar(int start, int end, int step, String unit, int defaultValue, OnSeekBarChangeListener listener) {
        // An empty or null unit only hides the description and leaves the seek bar's range,
        // progress and listener as they were.
        if (TextUtils.isEmpty(unit)) {
            mSeekBarDesc.setVisibility(GONE);
        } else {
            mSeekBarDesc.setVisibility(VISIBLE);
            mSeekBarDesc.setText(defaultValue + unit);
            mSeekBar.setVisibility(VISIBLE);
            mSeekBar.setOnSeekBarChangeListener(null);
            // Integer division drops a partial last step, so end is reachable only when end-start
            // is a multiple of step.
            mSeekBar.setMax((end - start) / step);
            // Values at or below start map to progress 0; values above end are clamped by SeekBar
            // to its max.
            if (defaultValue <= start) mSeekBar.setProgress(0);
            else mSeekBar.setProgress((defaultValue - start) / step);
            // The new listener is attached only after the initial progress is set, so that set
            // never reaches it. A listener left over from an earlier call is detached before the
            // range and progress change, so it does not see them.
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Rebuilds the real value from the step index, so values shown and reported
                    // are always start plus a whole number of steps.
                    int value = start + progress * step;
                    mSeekBarDesc.setText(value + unit);
                    if (listener != null) {
                        listener.onChange(value);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    public void setArrowVisible(boolean isVisible) {
        mArrow.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Hides the arrow, right text and right description whatever isVisible is, so hiding the
     * switch through this method leaves those hidden too.
     */
    public void setSwitchVisible(boolean isVisible) {
        mArrow.setVisibility(GONE);
        mRight.setVisibility(GONE);
        mRightDesc.setVisibility(GONE);
        mSwitch.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLeftContentVisible(boolean isVisible) {
        mLeftContent.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean isVisible) {
        mRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRightDescVisible(boolean isVisible) {
        mRightDesc.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setBottomLineVisible(boolean isVisible) {
        mBottomLine.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * While the switch is disabled only the state is stored, and the image stays at the off icon
     * drawn by setSwitchEnable(false).
     */
    public void setSwitchChecked(boolean isChecked) {
        mSwitchStatus = isChecked;
        if (mSwitch.isEnabled()) {
            mSwitch.setBackgroundResource(mSwitchStatus ? R.mipmap.icon_swich_on : R.mipmap.icon_switch_off);
        }
    }

    /**
     * Enabling redraws from mSwitchStatus and restores the normal text colours; disabling forces
     * the off image and greys both texts without changing mSwitchStatus.
     */
    public void setSwitchEnable(boolean enable) {
        mSwitch.setEnabled(enable);
        if (enable) {
            setSwitchChecked(mSwitchStatus);
            mLeftTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mLeftContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
        } else {
            mSwitch.setBackgroundResource(R.mipmap.icon_switch_off);
            mLeftTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_B4B4B4));
            mLeftContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_B4B4B4));
        }
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnRightTextClickListener(RightTextClickListener listener) {
        this.rightTextClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatch by child id; the listeners receive getId() of this row, so one listener can
        // serve several rows.
        int id = v.getId();
        if (id == R.id.iv_switch) {
            // Flip first, then redraw and notify, so the listener sees the new state. A disabled
            // image view does not deliver touch clicks, so this path runs from touch only while
            // the switch is enabled.
            mSwitchStatus = !mSwitchStatus;
            setSwitchChecked(mSwitchStatus);
            if (switchListener != null) {
                switchListener.onSwitchCheck(getId(), mSwitchStatus);
            }
        } else if (id == R.id.tv_right) {
            if (rightTextClickListener != null) {
                rightTextClickListener.onRightClick(getId());
            }
        }
    }

    /**
     * 判断是否没有顶部边距
     *
     * @param bgStatus
     * @return
     */
    private boolean isNoMarginTop(int bgStatus) {
        // Statuses 1, 3 and 4 drop the top margin; 0, 2 and any unknown value keep it.
        return bgStatus == BG_STATUS_NO_CORNERS || bgStatus == BG_STATUS_BOTTOM_CORNERS || bgStatus ==BG_STATUS_NO_CORNERS_MARGIN;
    }

    /**
     * 判断是否需要显示底部
     *
     * @param bgStatus
     * @return
     */
    private boolean isShowBottomLine(int bgStatus) {
        // Only statuses 1 and 2 show the margined bottom line at construction.
        return bgStatus == BG_STATUS_NO_CORNERS || bgStatus == BG_STATUS_TOP_CORNERS;
    }


    /**
     * 右侧文字点击事件
     */
    public interface RightTextClickListener {
        /**
         * 点击事件
         *
         * @param id view id
         */
        void onRightClick(int id);
    }

    /**
     * 开关监听
     */
    public interface SwitchListener {
        /**
         * 打开或关闭事件
         *
         * @param id    view id
         * @param isOpen 是否打开
         */
        void onSwitchCheck(int id, boolean isOpen);
    }


    /**
     * seekBar 进度条变化监听
     */
    public interface OnSeekBarChangeListener {
        /**
         * seekBar 进度条变化监听
         *
         * @param value 值
         */
        void onChange(int value);
    }

    public boolean isEnableOptions() {
        return isEnableOptions;
    }

    public void isEnableOptions(boolean isEnableOptions) {
        this.isEnableOptions = isEnableOptions;
    }

    /**
     * Adds to the options container; views accumulate until clearOptions removes them all.
     */
    public void addOptions(View view) {
        mLLOptions.addView(view);
    }

    public void clearOptions() {
        mLLOptions.removeAllViews();
    }

    /**
     * Visibility of the options container is set independently of the isEnableOptions flag.
     */
    public void isShowOptions(boolean isShowOptions) {
        mLLOptions.setVisibility(isShowOptions?VISIBLE:GONE);
    }
    public Boolean isShowOptions() {
        return mLLOptions.getVisibility() == VISIBLE;
    }


    /**
     * 重置滚动控件
     */
    public void resetPicker2List() {
        mSivPicker2.resetAdapter();
    }

    /**
     * 设置滚动控件初始化数据
     * 遵循先重置再加载数据的流程，愿意重置数据
     *
     * @param titles        数据列表
     * @param defaultPosition 默认选中
     * @param needReset     是否需要重置
     */
    public void setPicker2ListAndDefault(List<String> titles, int defaultPosition, boolean needReset, ScrollerPickerHorView.PickerSelectListener listener) {
        // Same reset and load sequence as setPickerListAndDefault, but for the second picker; it
        // makes only the inner picker visible, not its layout, which showScrollerPicker2HorView
        // controls.
        if (needReset) {
            resetPicker2List();
        }
        mSivPicker2.setPickerListAndDefault(titles, defaultPosition);
        mSivPicker2.setPickerSelectListener(listener);
        mSivPicker2.setVisibility(VISIBLE);
    }

    /**
     * 初始化控件并绑定监听
     *
     * @param titles
     * @param defaultPosition
     */
    public void initPicker2ListAndDefault(List<String> titles, int defaultPosition, ScrollerPickerHorView.PickerSelectListener listener) {
        mSivPicker2.resetAdapter();
        mSivPicker2.setPickerListAndDefault(titles, defaultPosition);
        mSivPicker2.setPickerSelectListener(listener);
    }


    /**
     * 初始化控件，未绑定监听，配合切模式时使用
     *
     * @param titles
     * @param movePosition
     */
    public void setPicker2ListAndDefault(List<String> titles, int movePosition) {
        // Resets and loads without touching the listener or visibility.
        mSivPicker2.resetAdapter();
        mSivPicker2.setPickerListAndDefault(titles, movePosition);
    }


    /**
     * 初始化scrollerpickview上下滑动时显示在固定位置的文字
     *
     * @param titles        数据列表
     * @param movePosition  上下滑动时显示在固定位置的文字位置
     * @param defaultSelect 要设置选中的哪个index
     * @param listener      选中监听
     */
    public void initPicker2ListAndDefault(List<String> titles,
                                         int defaultSelect,
                                         int movePosition,
                                         ScrollerPickerHorView.PickerSelectListener listener) {
        mSivPicker2.resetAdapter();
        mSivPicker2.setPickerListAndDefault(titles,defaultSelect,movePosition);
        mSivPicker2.setPickerSelectListener(listener);
    }




    /**
     * 显示ScrollerPickerView默认是不显示的
     *
     * @param isShow
     */
    public void showScrollerPicker2HorView(boolean isShow) {
        // Toggles the whole second-picker layout, including its check view; hidePicker2 and
        // hidePicker2Check hide just the inner parts.
        mSivPicker2Layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚动控件，选择Item
     *
     * @param position
     */
    public void setPicker2Position(int position) {
        mSivPicker2.setScrollPosition(position);
    }

    /**
     * 滚动控件是否显示
     */
    public boolean isShowScrollerPicker2HorView() {
        // Reports the layout's visibility, so it stays true after hidePicker2 hides only the inner
        // picker.
        return mSivPicker2Layout.getVisibility() == VISIBLE;
    }

    public void hidePicker2() {
        mSivPicker2.setVisibility(View.GONE);
    }

    public void hidePicker2Check() {
        mSivPicker2Check.setVisibility(View.GONE);
    }

    /**
     * Item list for the second group's check view; setPicker2CheckDefault picks the selection and
     * setPicker2CheckListener binds the callback separately.
     */
    public void setPicker2Check(List<CheckItemBean> checkItemBeans) {
        mSivPicker2Check.setCheckList(checkItemBeans);
    }

    public void setPicker2CheckDefault(int select) {
        mSivPicker2Check.setDefaultChecked(select);
    }

    public void setPicker2CheckListener(CommonCheckView.CheckListener checkListener) {
        mSivPicker2Check.setOnCheckListener(checkListener);
    }
}
