/*
 * A list row that inflates one shared layout and shows or hides its parts according to XML
 * attributes read once in the constructor: titles, right text with an optional arrow, switch, edit
 * icon, seek bar, radio and multi-check groups, remote icon and spinner. Most public methods pass
 * data and listeners on to those child views. Taps on the switch, right text and edit icon go
 * through onClick to listeners that receive this row's own id. A background status constant picks
 * the row drawable, the default top margin and whether dispatchDraw draws a divider along the
 * bottom, and in portrait the row drawable is the no-corners one. initSeekBar must run before
 * setSeekBar, because it stores the minimum that offsets progress.
 */
package com.ixteto.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixteto.bean.CheckItemBean;
import com.ixteto.common.R;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.ViewUtil;

import java.util.List;

public class CommonItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Range given to initSeekBar. The SeekBar itself runs from 0 to max - min, so every value
     * reported to listeners is progress + seekBarMin.
     */
    private int seekBarMin;
    private int seekBarMax;

    private float startMargin = -1;
    private float endMargin = -1;
    private float topMargin = -1;
    private float mLineMargin = 0;
    private Paint mLinePaint;

    /**
     * Background status values, read from civ_background_status or passed to refreshBackground.
     * They select the drawable in getBackgroundResource, the top margin in setLayoutParams and the
     * bottom divider in initBackground.
     */
    public static final int BG_STATUS_DEFAULT = 0;
    public static final int BG_STATUS_NO_CORNERS = 1;
    public static final int BG_STATUS_TOP_CORNERS = 2;
    public static final int BG_STATUS_BOTTOM_CORNERS = 3;
    public static final int BG_STATUS_NO_CORNERS_MARGIN = 4;
    public static final int BG_STATUS_TOP_CORNERS_LONG = 5;
    public static final int BG_STATUS_MARGIN_LONG = 6;

    private final TextView mLeftTitle;
    private final TextView mLeftContent;
    private final TextView mLeftContent1;
    private final ImageView mSwitch;
    private final ImageView mEdit;
    private final TextView mRight;
    private final TextView mSeekBarDesc;
    private final CommonSpinnerView mSpinnerView;
    /**
     * Listener fields may stay null, and each callback checks for null before calling. The seek
     * bar callbacks read them when the event happens, so they can be set before or after
     * initSeekBar.
     */
    private OnSeekBarSelectedListener onSeekBarSelectedListener;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * The switch state is kept here, not in the ImageView. onClick toggles it and setSwitchChecked
     * draws it.
     */
    private boolean mSwitchStatus;
    private final SeekBar mSeekBar;
    private final Context mContext;
    private SwitchListener switchListener;
    private final CommonCheckView mCheckView;
    private final MultipleCheckView mMultipleCheckView;
    private final RemoteIconView mRemoteIconView;

    private RightTextClickListener rightTextClickListener;
    private EditListener editListener;
    private final View mContainer;
    private final TextView mRightDesc;
    /**
     * When true, seek bar values are written into mLeftContent1 instead of mSeekBarDesc.
     */
    private boolean isLeftContent1Show;
    /**
     * A value of 1 selects the orange on icon in setSwitchChecked; any other value uses the
     * default on icon.
     */
    private int switchViewStyle;
    /**
     * Keeps the right text visible in setRightText even when its text is empty.
     */
    private boolean mShowArrow = false;
    private boolean mNoTopMargin = false;
    /**
     * Last status from XML or refreshBackground. It is reapplied on every configuration change and
     * checked in setLayoutParams.
     */
    private int backgroundStatus;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initBackground, which reads mContext to convert the divider indent to
        // pixels.
        mContext = context;
        View rootView = View.inflate(context, R.layout.view_common_item, this);
        mContainer = rootView.findViewById(R.id.rl_container);
        mLeftTitle = rootView.findViewById(R.id.tv_left_title);
        mLeftContent = rootView.findViewById(R.id.tv_left_content);
        mLeftContent1 = rootView.findViewById(R.id.tv_left_content_1);
        mSwitch = rootView.findViewById(R.id.iv_switch);
        mEdit = rootView.findViewById(R.id.iv_edit);

        mRight = rootView.findViewById(R.id.tv_right);
        mRightDesc = rootView.findViewById(R.id.tv_right_desc);
        mSeekBar = rootView.findViewById(R.id.sb_seek);
        mSeekBarDesc = rootView.findViewById(R.id.tv_seek_desc);
        mCheckView = rootView.findViewById(R.id.ccv_check);
        mMultipleCheckView = rootView.findViewById(R.id.mcv_check);
        mRemoteIconView = rootView.findViewById(R.id.riv_remote);
        mSpinnerView = rootView.findViewById(R.id.csv_spinner);

        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonItemView, defStyleAttr, 0);
        String leftTitle = attrsArray.getString(R.styleable.CommonItemView_civ_left_title);
        String leftContent = attrsArray.getString(R.styleable.CommonItemView_civ_left_content);
        String rightText = attrsArray.getString(R.styleable.CommonItemView_civ_right);
        String rightTextDesc = attrsArray.getString(R.styleable.CommonItemView_civ_right_desc);

        boolean isEditText = attrsArray.getBoolean(R.styleable.CommonItemView_civ_edit, false);
        boolean showSwitch = attrsArray.getBoolean(R.styleable.CommonItemView_civ_switch, false);
        boolean showSeekBar = attrsArray.getBoolean(R.styleable.CommonItemView_civ_seek_bar, false);
        isLeftContent1Show = attrsArray.getBoolean(R.styleable.CommonItemView_civ_left_content1, false);
        boolean isShowArrow = attrsArray.getBoolean(R.styleable.CommonItemView_civ_arrow, false);
        backgroundStatus = attrsArray.getInteger(R.styleable.CommonItemView_civ_background_status, 0);
        switchViewStyle = attrsArray.getInteger(R.styleable.CommonItemView_civ_switch_style, 0);
        // The background is set before paddingAdjust so that the padding it fills in is not
        // replaced by padding that a background drawable may carry.
        initBackground(backgroundStatus);
        paddingAdjust(context);

        int checkView = attrsArray.getInt(R.styleable.CommonItemView_civ_check, 0);
        boolean showMultipleCheckView = attrsArray.getBoolean(R.styleable.CommonItemView_civ_multiple_check, false);
        boolean showRemoteTopView = attrsArray.getBoolean(R.styleable.CommonItemView_civ_remote, false);
        boolean showSpinnerView = attrsArray.getBoolean(R.styleable.CommonItemView_civ_spinner, false);
        attrsArray.getBoolean(R.styleable.CommonItemView_civ_scroll_picker, false);
        int checkStyle = attrsArray.getInt(R.styleable.CommonItemView_civ_check_style, 0);
        // Setters only run for non-empty attributes, so unset items keep whatever visibility the
        // inflated layout gives them.
        if (!TextUtils.isEmpty(leftTitle)) {
            setLeftTitle(leftTitle);
        }
        if (!TextUtils.isEmpty(leftContent)) {
            setLeftContent(leftContent);
        }
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        if (!TextUtils.isEmpty(rightTextDesc)) {
            setRightDesc(rightTextDesc);
        }

        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        // Both civ_edit and civ_arrow lead to the arrow drawable on the right text, which also
        // makes that text visible.
        if (isEditText || isShowArrow) {
            setArrowVisible(true);
        }
        mSeekBar.setVisibility(showSeekBar ? VISIBLE : GONE);
        mSeekBarDesc.setVisibility(showSeekBar ? VISIBLE : GONE);
        mRight.setOnClickListener(this);
        // Color lookup order: a color state list, else a plain integer, else the color_007AFF
        // resource.
        ColorStateList rightColor = attrsArray.getColorStateList(R.styleable.CommonItemView_civ_right_color);
        if (rightColor == null) {
            int rightColorInt = attrsArray.getInt(R.styleable.CommonItemView_civ_right_color, -1);
            if (rightColorInt != -1) {
                mRight.setTextColor(rightColorInt);
            } else {
                mRight.setTextColor(context.getColor(R.color.color_007AFF));
            }
        } else {
            mRight.setTextColor(rightColor);
        }

        mSwitch.setOnClickListener(this);
        //单选框
        if (checkView == 1) {
            mCheckView.setVisibility(VISIBLE);
        }
        mCheckView.setCheckStyle(checkStyle);

        mMultipleCheckView.setVisibility(showMultipleCheckView ? VISIBLE : GONE);
        mRemoteIconView.setVisibility(showRemoteTopView ? VISIBLE : GONE);
        //下拉选择框
        mSpinnerView.setVisibility(showSpinnerView ? VISIBLE : GONE);
        // Every attribute read must come before this; the TypedArray may not be used after it is
        // recycled.
        attrsArray.recycle();
        mEdit.setOnClickListener(this);
    }

    /**
     * 默认内边距
     *
     * @param context context
     */
    private void paddingAdjust(Context context) {
        // Each side keeps a positive padding from XML and otherwise gets a default: 20dp start and
        // end, 10dp top, 12dp bottom. Start and end are read but applied as left and right through
        // setPadding.
        int paddingLeft = getPaddingStart();
        if (paddingLeft <= 0) {
            paddingLeft = (int) ViewUtil.dpToPix(20, context);
        }
        int paddingRight = getPaddingEnd();
        if (paddingRight <= 0) {
            paddingRight = (int) ViewUtil.dpToPix(20, context);
        }
        int paddingTop = getPaddingTop();
        if (paddingTop <= 0) {
            paddingTop = (int) ViewUtil.dpToPix(10, context);
        }
        int paddingBottom = getPaddingBottom();
        if (paddingBottom <= 0) {
            paddingBottom = (int) ViewUtil.dpToPix(12, context);
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void initBackground(int backgroundStatus) {
        // Statuses 4, 5 and 6 draw the divider from x = 0, and statuses 1 and 2 indent it by 20dp.
        // DEFAULT and BOTTOM_CORNERS leave mLinePaint null, so no divider is drawn.
        boolean isNoCornersMargin = backgroundStatus == BG_STATUS_NO_CORNERS_MARGIN
                || backgroundStatus == BG_STATUS_TOP_CORNERS_LONG
                || backgroundStatus == BG_STATUS_MARGIN_LONG;
        boolean checkVertical = backgroundStatus == BG_STATUS_NO_CORNERS
                || backgroundStatus == BG_STATUS_TOP_CORNERS;
        // The paint is only created here. A later refreshBackground changes the drawable but never
        // adds or removes the divider.
        if (isNoCornersMargin || checkVertical) {
            mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setStrokeWidth(1.0f);
            mLinePaint.setColor(0xFFD6D6D8);
            mLinePaint.setStyle(Paint.Style.FILL);

            if (checkVertical) {
                mLineMargin = ViewUtil.dpToPix(20, mContext);
            }
        }
        refreshBackground(backgroundStatus);
    }

    public void refreshBackground(int backgroundStatus) {
        this.backgroundStatus = backgroundStatus;
        // In portrait the stored status is kept but the NO_CORNERS drawable is shown. For example,
        // status 2 in portrait shows shape_list_item_default_1 and switches to
        // shape_list_item_default_2 in landscape.
        int backgroundRes = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? BG_STATUS_NO_CORNERS : backgroundStatus;
        setBackgroundResource(getBackgroundResource(backgroundRes));
    }

    /**
     * Only the inner container is enabled or disabled. Children such as the switch and seek bar
     * keep their own enabled state.
     */
    public void setItemEnable(boolean enable) {
        mContainer.setEnabled(enable);
    }

    public void setSpinnerDefaultText(String defaultText) {
        mSpinnerView.setDefaultText(defaultText);
    }

    public void setSpinnerContainerWidth(int width) {
        mSpinnerView.setContainerWidth(width);
    }

    public void setSpinnerDataAndListener(List<String> data, String defaultText, CommonSpinnerView.SpinnerViewListener spinnerSelectedListener) {
        mSpinnerView.setDataList(data);
        mSpinnerView.setSpinnerViewListener(defaultText, spinnerSelectedListener);
    }

    public void setDefaultSpinnerStr(String defaultTopStr, String defaultBottomStr) {
        mRemoteIconView.setDefaultSpinnerStr(defaultTopStr, defaultBottomStr);
    }

    public void setSingleDataAndListener(List<String> list, String defaultStr, CommonSpinnerView.SpinnerViewListener topSpinnerListener) {
        mRemoteIconView.setSingleDataAndListener(list, defaultStr, topSpinnerListener);
    }

    public void setDoubleDataAndListener(List<String> mTopSpinnerList, String defaultTopStr, CommonSpinnerView.SpinnerViewListener topSpinnerListener) {
        mRemoteIconView.setDoubleDataAndListener(mTopSpinnerList, defaultTopStr, topSpinnerListener);
    }

    public void setMultipleCheckedStatus(boolean isFirstChecked, boolean isSecondChecked, boolean isThirdChecked) {
        mMultipleCheckView.setMultipleCheckedStatus(isFirstChecked, isSecondChecked, isThirdChecked);
    }

    public void setMultipleCheckedListener(MultipleCheckView.CheckedListener listener) {
        mMultipleCheckView.setMultipleCheckedListener(listener);
    }

    /**
     * Negative indexes are ignored, leaving the current selection as it is.
     */
    public void setDefaultChecked(int which) {
        if (which < 0) {
            return;
        }
        mCheckView.setDefaultChecked(which);
    }

    public void clearChecked() {
        mCheckView.resetViews();
    }

    /**
     * Selects index 0 after installing the list. setCheckListAndListenerNoDefault does the same
     * without making a selection.
     */
    public void setCheckListAndListener(List<CheckItemBean> list, CommonCheckView.CheckListener listener) {
        mCheckView.setCheckList(list);
        mCheckView.setOnCheckListener(listener);
        setDefaultChecked(0);
    }

    public void setCheckEnable(Boolean bEnable) {
        mCheckView.setChildEnable(bEnable);
    }

    public void setCheckListAndListenerNoDefault(List<CheckItemBean> list, CommonCheckView.CheckListener listener) {
        mCheckView.setCheckList(list);
        mCheckView.setOnCheckListener(listener);
    }

    /**
     * The argument goes through getBackgroundResource, so callers pass a BG_STATUS value. The
     * resulting drawable is set on the inner container, not on this row.
     */
    public void setContainerBg(int resId) {
        mContainer.setBackgroundResource(getBackgroundResource(resId));
    }


    /**
     * Only affects later setLayoutParams calls, so it must be set before layout params are
     * assigned, for example before the view is added to a parent.
     */
    public void setNoTopMargin(boolean isNoTopMargin) {
        this.mNoTopMargin = isNoTopMargin;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // For statuses 0, 2 and 5 with margin params, the top margin becomes 1px when mNoTopMargin
        // is set. Otherwise it becomes 8dp unless it is already positive: topMargin 0 with status
        // 0 becomes 8dp, while topMargin 16 stays 16. Other statuses and non-margin params pass
        // through unchanged.
        boolean hasTopMargin = backgroundStatus == BG_STATUS_DEFAULT
                || backgroundStatus == BG_STATUS_TOP_CORNERS
                || backgroundStatus == BG_STATUS_TOP_CORNERS_LONG;
        if (hasTopMargin) {
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams marginParams = (MarginLayoutParams) params;
                if (mNoTopMargin) {
                    marginParams.topMargin = 1;
                } else {
                    if (marginParams.topMargin <= 0) {
                        marginParams.topMargin = (int) ViewUtil.dpToPix(8, mContext);
                    }
                }
            }
        }
        super.setLayoutParams(params);
    }

    private boolean isNoMarginTop(int backgroundStatus) {
        return backgroundStatus == BG_STATUS_NO_CORNERS
                || backgroundStatus == BG_STATUS_BOTTOM_CORNERS
                || backgroundStatus == BG_STATUS_NO_CORNERS_MARGIN
                || backgroundStatus == BG_STATUS_MARGIN_LONG;
    }

    public void setBottomLineVisible(boolean isVisible) {

    }

    public void setMargins() {

    }

    private ViewGroup.LayoutParams getLayoutParams(int resId) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        int left = startMargin == -1 ? 0 : (int) startMargin;
        int right = endMargin == -1 ? 0 : (int) endMargin;
        int top = topMargin == -1 ? 0 : (int) topMargin;
        params.setMargins(left, top, right, top);
        return params;
    }

    /**
     * Maps a status to a drawable: 2 and 5 to _2; 1, 4 and 6 to _1; 3 to _3. Status 0 and any
     * unknown value fall back to shape_list_item_default.
     */
    private int getBackgroundResource(int resId) {
        int backgroundResid = R.drawable.shape_list_item_default;
        switch (resId) {
            case BG_STATUS_TOP_CORNERS_LONG:
            case BG_STATUS_TOP_CORNERS:
                backgroundResid = R.drawable.shape_list_item_default_2;
                break;
            case BG_STATUS_NO_CORNERS:
            case BG_STATUS_NO_CORNERS_MARGIN:
                backgroundResid = R.drawable.shape_list_item_default_1;
                break;
            case BG_STATUS_MARGIN_LONG:
                backgroundResid = R.drawable.shape_list_item_default_1;
                break;
            case BG_STATUS_BOTTOM_CORNERS:
                backgroundResid = R.drawable.shape_list_item_default_3;
                break;
        }
        return backgroundResid;
    }

    /**
     * Empty or null hides the title instead of showing a blank line. The left content, content1
     * and right description setters follow the same rule.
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

    public void setLeftContentColor(int color) {
        mLeftContent.setTextColor(color);
    }

    public void setLeftContent(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            mLeftContent.setVisibility(GONE);
        } else {
            mLeftContent.setVisibility(VISIBLE);
            mLeftContent.setText(sequence);
        }
    }

    public void setLeftContent1(String leftContent1) {
        if (TextUtils.isEmpty(leftContent1)) {
            mLeftContent1.setVisibility(GONE);
        } else {
            mLeftContent1.setVisibility(VISIBLE);
            mLeftContent1.setText(leftContent1);
        }
    }

    public void setLeftContent1Enable(boolean isEnable) {
        mLeftContent1.setEnabled(isEnable);
    }

    /**
     * The right text is hidden only when it is empty and no arrow is shown. With the arrow on, an
     * empty text still leaves the arrow visible and clickable.
     */
    public void setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText) && !mShowArrow) {
            mRight.setVisibility(GONE);
        } else {
            mRight.setVisibility(VISIBLE);
            mRight.setText(rightText);
        }
    }

    public void setRightTextEnable(Boolean bEnable) {
        mRight.setEnabled(bEnable);
    }

    /**
     * Returns the trimmed text, so leading or trailing spaces given to setRightText are not
     * returned.
     */
    public String getRightText() {
        return mRight.getText().toString().trim();
    }

    /**
     * Takes a color resource id and resolves it. setLeftContentColor and setSeekBarDescColor take
     * a color value instead.
     */
    public void setRightTextColor(int colorId) {
        mRight.setTextColor(mContext.getColor(colorId));
    }

    public void setRightDescColor(int colorId) {
        mRightDesc.setTextColor(mContext.getColor(colorId));
    }

    public void setRightDesc(String rightDesc) {
        if (TextUtils.isEmpty(rightDesc)) {
            mRightDesc.setVisibility(GONE);
        } else {
            mRightDesc.setVisibility(VISIBLE);
            mRightDesc.setText(rightDesc);
        }
    }

    /**
     * Converts a real value to progress by subtracting the minimum from initSeekBar: with min 10,
     * setSeekBar(30) sets progress 20. Before initSeekBar the minimum is 0. A progress change made
     * here also runs onProgressChanged and reports to the change listener.
     */
    public void setSeekBar(int value) {
        mSeekBar.setProgress(value - seekBarMin);
    }

    /**
     * Shifts the range to start at zero: min 10 and max 50 give setMax(40). Calling this again
     * replaces the previous SeekBar listener and range.
     */
    public void initSeekBar(final int min, final int max, final String unit) {
        seekBarMin = min;
        seekBarMax = max;
        mSeekBarDesc.setVisibility(VISIBLE);

        if (isLeftContent1Show) {
            // Here min + unit is string concatenation, so with min 10 and unit "%" the label
            // starts as "10%".
            mLeftContent1.setText(min + unit);
        } else {
            mSeekBarDesc.setText(min + unit);
        }
        mSeekBar.setMax(seekBarMax - seekBarMin);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isLeftContent1Show) {
                    // A disabled mLeftContent1 keeps its old text while the bar moves, but the
                    // change listener still gets the value.
                    if (mLeftContent1.isEnabled()) {
                        // min + progress is added as integers before the unit is appended, because
                        // Java evaluates left to right: progress 15 with min 10 shows "25%" and
                        // reports 25.
                        mLeftContent1.setText(min + progress + unit);
                    }
                } else {
                    mSeekBarDesc.setText(min + progress + unit);
                }
                if (null != mOnSeekBarChangeListener) {
                    mOnSeekBarChangeListener.onChange(progress + min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports only when a drag ends, with the final progress shifted by min. The
                // change listener above fires on every step.
                if (null != onSeekBarSelectedListener) {
                    onSeekBarSelectedListener.onSeekBarSelected(seekBar.getProgress() + min);
                }
            }
        });
    }

    public void setSeekBarDesc(String seekBarDesc) {
        mSeekBarDesc.setText(seekBarDesc);
    }

    public void setSeekBarDescColor(int seekBarDescColor) {
        mSeekBarDesc.setTextColor(seekBarDescColor);
    }

    public void setOnSeekBarSelectedListener(OnSeekBarSelectedListener onSeekBarSelectedListener) {
        this.onSeekBarSelectedListener = onSeekBarSelectedListener;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Hiding the arrow also hides the right text, whatever it holds. It stays hidden until
     * setRightText with text or setArrowVisible(true) shows it again.
     */
    public void setArrowVisible(boolean show) {
        mShowArrow = show;
        mRight.setVisibility(show ? VISIBLE : GONE);
        mRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, show ? R.mipmap.icon_outlined_arrow : 0, 0);
    }

    /** An icon right of the left title (0 removes it). */
    public void setTitleRightImgRes(int resId) {
        mLeftTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * Shows or hides the bar and its value label together, as the constructor does for
     * civ_seek_bar.
     */
    public void setSeekBarVisible(boolean show) {
        mSeekBar.setVisibility(show ? VISIBLE : GONE);
        mSeekBarDesc.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSwitchVisible(boolean show) {
        mSwitch.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightDescVisible(boolean show) {
        mRightDesc.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Only updates the stored state and the icon. No listener is called, unlike a tap handled in
     * onClick.
     */
    public void setSwitchChecked(boolean checked) {
        mSwitchStatus = checked;

        int onResId = switchViewStyle == 1 ? R.mipmap.icon_switch_on_orange : R.mipmap.icon_swich_on;
        mSwitch.setBackgroundResource(mSwitchStatus ? onResId : R.mipmap.icon_switch_off);
    }

    public void setSwitchEnable(boolean bEnable) {
        mSwitch.setEnabled(bEnable);
    }

    public boolean getSwithStatus() {
        return mSwitchStatus;
    }

    @Override
    public void onClick(View v) {
        // All child views share this listener, so the child id picks the action. The listeners
        // receive this row's getId(), so one listener can tell several rows apart.
        int id = v.getId();
        if (id == R.id.iv_switch) {
            // The state is flipped before the icon is redrawn and the listener is called, so the
            // listener gets the new value.
            mSwitchStatus = !mSwitchStatus;
            setSwitchChecked(mSwitchStatus);
            if (switchListener != null) {
                switchListener.onSwitchCheck(getId(), mSwitchStatus);
            }
        } else if (id == R.id.tv_right) {
            if (rightTextClickListener != null) {
                rightTextClickListener.onRightClick(getId());
            }
        } else if (id == R.id.iv_edit) {
            if (editListener != null) {
                editListener.onEditClick(getId());
            }
        }
    }

    /**
     * Receives min + progress when the user lets go of the seek bar.
     */
    public interface OnSeekBarSelectedListener {
        void onSeekBarSelected(int value);
    }

    /**
     * Receives min + progress on every progress change, including changes made through setSeekBar.
     */
    public interface OnSeekBarChangeListener {
        void onChange(int value);
    }

    public interface SwitchListener {
        void onSwitchCheck(int id, boolean isCheck);
    }

    public interface RightTextClickListener {
        void onRightClick(int id);
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnRightTextClickListener(RightTextClickListener listener) {
        this.rightTextClickListener = listener;
    }

    public void setOnEditListener(EditListener listener) {
        this.editListener = listener;
    }

    /**
     * Only enables or disables the edit icon; no method here changes its visibility.
     */
    public void enableEditText(boolean enable) {
        IxtetoLog.d("cpgds ", "enable=" + enable);
        mEdit.setEnabled(enable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the background for the current orientation on attach, since the orientation
        // may differ from when the view was built.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same portrait rule as refreshBackground, using the stored backgroundStatus.
        int backgroundRes = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? BG_STATUS_NO_CORNERS : backgroundStatus;
        setBackgroundResource(getBackgroundResource(backgroundRes));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The divider is drawn after the children, so it lies on top of them, one pixel above the
        // bottom edge. With a height of 60 it runs along y = 59 from mLineMargin to the full
        // width.
        super.dispatchDraw(canvas);
        if (mLinePaint != null) {
            canvas.drawLine(mLineMargin, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, mLinePaint);
        }
    }

    public interface EditListener {
        void onEditClick(int id);
    }
}
