/*
 * A labelled slider that maps an integer range min..max onto a SeekBar running from 0 to max −
 * min, with a text readout and plus and minus buttons that step by 1 or 10. curProgress holds the
 * offset from the minimum, and setSeekValue turns it back into the shown value: the number plus a
 * unit, or the output of a caller-supplied conversion. The range, default value, title, tip,
 * bottom line and background style come from XML attributes. These are read before the layout is
 * inflated, because initView applies them. switchLandscape shows landGroup and hides the second
 * button set in portView, and switchPortal does the opposite. One listener receives each change as
 * the parsed displayed value; another receives the raw value when a drag ends or a button steps.
 */
package com.ixteto.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixteto.common.R;
import com.ixteto.drone.sdk.expose.module.util.TransformUtils;

import java.util.ArrayList;

/**
 * 多样式高级拖动条
 */
public class CommonSuperSeekView extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "CommonSuperSeekView";
    private static final int KEY_NUM_ZERO = 0;
    private static final int KEY_NUM_THREE = 3;
    private static final String KEY_SPLIT = ".";
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    private static final int STYLE_DEFAULT = 0;
    private static final int BOTTOM_LINE_GONG = 0;
    private static final int BOTTOM_LINE_LONG = 1;
    private static final int BOTTOM_LINE_SHORT = 2;
    /**
     * Marks an attribute as unset: a missing range attribute leaves its field at 0, and a missing
     * default leaves curProgress at 0.
     */
    private static final int INVALID_VALUE = -1000000000;
    private static final int SEEK_STEP_ONE = 1;
    private static final int SEEK_STEP_TEN = 10;

    private final Context context;
    private ConstraintLayout bgLayout;
    private ImageView mMinusOne;
    private ImageView mMinusTen;
    private ImageView mPlusOne;
    private ImageView mPlusTen;
    private ImageView mMinusOne2;
    private ImageView mMinusTen2;
    private ImageView mPlusOne2;
    private ImageView mPlusTen2;
    private TextView mSeekValue;
    private TextView mTitle;
    private SeekBar mSeekBar;
    private int mRangeMinValue;
    private int mRangeMaxValue;
    private int mBottomStyle;
    private SeekBarSelectedListener listener;
    private SeekBarStoppedListener stopListener;
    /**
     * Holds the second button set, which switchLandscape hides and switchPortal shows.
     */
    private ArrayList<View> portView = new ArrayList<>();
    private SeekBarValueConversion mSeekBarValueConversion;
    private String unit = TransformUtils.INSTANCE.getUnitMeterStrEn();
    private ValueExceededListener exceededListener;
    private int mLayoutStyle = STYLE_DEFAULT;
    private String mTitleStr = "";
    /**
     * Stays undefined until a switch method runs; setSeekBarVisible treats undefined like
     * portrait.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;//默认竖屏
    private Group landGroup;
    private Group group;
    private ConstraintLayout layoutNumber;
    private TextView tips;
    private boolean isShowBar = true;
    private String mSeekValueStr = "";

    /**
     * Offset from mRangeMinValue, within 0..(max − min); add mRangeMinValue to get the shown
     * value.
     */
    private int curProgress;

    public CommonSuperSeekView(Context context) {
        this(context, null);
    }

    public CommonSuperSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSuperSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_super_seek_1, this,true);
        initView(view);
    }

    private String mTip;
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CommonSuperSeekView, defStyleAttr, 0);
        mLayoutStyle = typedArray.getInteger(R.styleable.CommonSuperSeekView_cssv_layout_style, STYLE_DEFAULT);
        mTip = typedArray.getString(R.styleable.CommonSuperSeekView_cssv_tip);
        mTitleStr = typedArray.getString(R.styleable.CommonSuperSeekView_cssv_title);
        mBottomStyle = typedArray.getInteger(R.styleable.CommonSuperSeekView_cssv_bottom_line, BOTTOM_LINE_GONG);
        // range_min is read before default_value because the default is stored as an offset from
        // the minimum.
        int seekMax = typedArray.getInt(R.styleable.CommonSuperSeekView_cssv_range_min, INVALID_VALUE);
        if (seekMax != INVALID_VALUE) {
            mRangeMinValue = seekMax;
        }
        int seekMin = typedArray.getInt(R.styleable.CommonSuperSeekView_cssv_range_max, INVALID_VALUE);
        if (seekMin != INVALID_VALUE) {
            mRangeMaxValue = seekMin;
        }
        int defValue = typedArray.getInt(R.styleable.CommonSuperSeekView_cssv_default_value, INVALID_VALUE);
        if (defValue != INVALID_VALUE) {
            // With min −10 and default 5, curProgress becomes 15.
            curProgress = defValue - mRangeMinValue;
        }
        typedArray.recycle();
    }

    private void initView(View view) {
        bgLayout = view.findViewById(R.id.rl_container);
        bgLayout.setBackgroundResource(getBackgroundRes(mLayoutStyle));
        group = view.findViewById(R.id.group);
        landGroup = view.findViewById(R.id.landGroup);
        tips = view.findViewById(R.id.tips);
        if (!TextUtils.isEmpty(mTip)){
            tips.setVisibility(VISIBLE);
            tips.setText(mTip);
        }
        View lineBottom2 = view.findViewById(R.id.line_bottom_2);
        mTitle = view.findViewById(R.id.tv_title);
        mMinusTen = view.findViewById(R.id.iv_minus_ten);
        mMinusOne = view.findViewById(R.id.iv_minus_one);
        mPlusOne = view.findViewById(R.id.iv_plus_one);
        mPlusTen = view.findViewById(R.id.iv_plus_ten);
        mMinusTen2 = view.findViewById(R.id.iv_minus_ten2);
        mMinusOne2 = view.findViewById(R.id.iv_minus_one2);
        mPlusOne2 = view.findViewById(R.id.iv_plus_one2);
        mPlusTen2 = view.findViewById(R.id.iv_plus_ten2);
        portView.add(mMinusTen2);
        portView.add(mMinusOne2);
        portView.add(mPlusOne2);
        portView.add(mPlusTen2);
        mSeekValue = view.findViewById(R.id.et_seek_value);
        mSeekBar = view.findViewById(R.id.sb_seek);
        layoutNumber = view.findViewById(R.id.layout_number);

        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitle.setText(mTitleStr);
        }
        lineBottom2.setVisibility(mBottomStyle == BOTTOM_LINE_SHORT ? VISIBLE : GONE);
        //设置滑动条范围
        mSeekBar.setMax(mRangeMaxValue - mRangeMinValue);
        setSeekValue();
        // The change listener is attached after this call, so the initial position fires no
        // callbacks.
        mSeekBar.setProgress(curProgress);
        mMinusOne.setOnClickListener(this);
        mMinusTen.setOnClickListener(this);
        mPlusOne.setOnClickListener(this);
        mPlusTen.setOnClickListener(this);
        mMinusOne2.setOnClickListener(this);
        mMinusTen2.setOnClickListener(this);
        mPlusOne2.setOnClickListener(this);
        mPlusTen2.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls alike, because
                // fromUser is not checked.
                curProgress = progress;
                setSeekValue();
                dealCallBack();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dealStopCallBack();
            }
        });
    }

    public void switchLandscape() {
        orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation is recorded before the visibility check, so a later
        // setSeekBarVisible(true) can apply it.
        if (!isShowBar) return;
        landGroup.setVisibility(VISIBLE);
        for (View view : portView) {
            view.setVisibility(GONE);
        }
    }

    public void switchPortal() {
        orientation = Configuration.ORIENTATION_PORTRAIT;
        if (!isShowBar) return;
        landGroup.setVisibility(GONE);
        for (View view : portView) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * 控制seekbar的显示与隐藏
     */
    public void setSeekBarVisible(boolean visible) {
        isShowBar = visible;
        // Hiding changes only group; the button sets keep their state and are set again from the
        // recorded orientation when the bar is shown.
        group.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                switchLandscape();
            } else {
                switchPortal();
            }
        }

    }

    @DrawableRes
    private int getBackgroundRes(int style) {
        // STYLE_1 and any unknown style share selector_list_item.
        int res = R.drawable.selector_list_item;
        switch (style) {
            case STYLE_1:
                res = R.drawable.selector_list_item;
                break;
            case STYLE_2:
                res = R.drawable.selector_list_item_1;
                break;
            case STYLE_3:
                res = R.drawable.selector_list_item_2;
                break;
            case STYLE_4:
                res = R.drawable.selector_list_item_3;
                break;
            default:
                break;
        }
        return res;
    }

    public void setBackgroundStyle(int style) {
        mLayoutStyle = style;
        bgLayout.setBackgroundResource(getBackgroundRes(mLayoutStyle));
    }

    /**
     * 设置SeekValue文本值
     */
    private void setSeekValue() {
        // With min −10, curProgress 15 and unit "m", the text is "5m".
        String str = "" + (curProgress + mRangeMinValue);
        if (mSeekBarValueConversion != null) {
            // The conversion replaces the unit entirely and receives the absolute value widened to
            // float.
            mSeekValue.setText(mSeekBarValueConversion.conversion(curProgress + mRangeMinValue));
        } else {
            mSeekValue.setText(str + unit);
        }
    }

    public void setSeekValue(String text) {
        mSeekValueStr = text;
        // Null or empty text leaves the readout unchanged; any later progress change overwrites
        // this text.
        if (!TextUtils.isEmpty(mSeekValueStr)){
            mSeekValue.setText(mSeekValueStr);
        }
    }

    /**
     * 处理当前位置的命令
     */
    private void dealCurProgress() {
        setSeekValue();
        // If the bar's position changes, the change listener also runs setSeekValue and
        // dealCallBack.
        mSeekBar.setProgress(curProgress);
        dealCallBack();
        dealStopCallBack();
    }

    /**
     * 更新按钮
     */
    private void refreshSeekBtn() {
        // Disables the step-down buttons at offset 0 and the step-up buttons at max − min, in both
        // button sets.
        mMinusTen.setEnabled(curProgress != 0);
        mMinusOne.setEnabled(curProgress != 0);
        mPlusOne.setEnabled(curProgress != mRangeMaxValue - mRangeMinValue);
        mPlusTen.setEnabled(curProgress != mRangeMaxValue - mRangeMinValue);
        mMinusTen2.setEnabled(curProgress != 0);
        mMinusOne2.setEnabled(curProgress != 0);
        mPlusOne2.setEnabled(curProgress != mRangeMaxValue - mRangeMinValue);
        mPlusTen2.setEnabled(curProgress != mRangeMaxValue - mRangeMinValue);
    }

    private void dealCallBack() {
        try {
            float value =
                    Float.parseFloat(mSeekValue.getText().toString().trim().replace("m", "").replace("ft", ""));
            if (listener != null) {
                listener.onSeekBarSelected(value);
            }
        } catch (Exception ignored) {

        }
    }

    private void dealStopCallBack() {
        if (stopListener != null) {
            // Unlike dealCallBack, this reports the raw range value, unaffected by any conversion
            // or unit.
            stopListener.onSeekBarSelected(curProgress + mRangeMinValue);
        }
    }

    private void dealValueExceeded(boolean isExceeded) {
        if (exceededListener != null) {
            exceededListener.onValueExceeded(isExceeded);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_minus_one || id == R.id.iv_minus_one2) {
            // At the lower bound a click changes nothing, but refreshSeekBtn still runs below.
            if (curProgress > 0) {
                curProgress -= SEEK_STEP_ONE;
                curProgress = Math.max(curProgress, 0);
                dealCurProgress();
            }
        } else if (id == R.id.iv_minus_ten || id == R.id.iv_minus_ten2) {
            if (curProgress > 0) {
                curProgress -= SEEK_STEP_TEN;
                // Clamping keeps a ten-step from overshooting: offset 4 minus 10 is −6, which is
                // held at 0.
                curProgress = Math.max(curProgress, 0);
                dealCurProgress();
            }
        } else if (id == R.id.iv_plus_one || id == R.id.iv_plus_one2) {
            if (curProgress < mRangeMaxValue - mRangeMinValue) {
                curProgress += SEEK_STEP_ONE;
                curProgress = Math.min(curProgress, mRangeMaxValue - mRangeMinValue);
                dealCurProgress();
            }
        } else if (id == R.id.iv_plus_ten || id == R.id.iv_plus_ten2) {
            if (curProgress < mRangeMaxValue - mRangeMinValue) {
                curProgress += SEEK_STEP_TEN;
                // The same applies at the top: with max − min = 50 and offset 45, plus ten gives
                // 55, which is held at 50.
                curProgress = Math.min(curProgress, mRangeMaxValue - mRangeMinValue);
                dealCurProgress();
            }
        }
        // Runs after every click, so the button states follow the offset even when no step was
        // taken.
        refreshSeekBtn();
    }

    /**
     * 设置进度区间
     */
    public void initSeekBar(int rangMin, int rangMax) {
        this.mRangeMinValue = rangMin;
        this.mRangeMaxValue = rangMax;
        // Setting the max lets the SeekBar clamp its own position. curProgress is then set to 0,
        // the minimum, without moving the bar or changing the text.
        mSeekBar.setMax(mRangeMaxValue - mRangeMinValue);
        curProgress = 0;
    }

    /**
     * 设置当前值
     */
    public void setProgress(int progress) {
        // Takes an absolute value rather than an offset: with min −10, setProgress(5) stores an
        // offset of 15.
        curProgress = progress - mRangeMinValue;
        if (mSeekBarValueConversion != null) {
            mSeekValue.setText(mSeekBarValueConversion.conversion(progress));
        } else {
            // This branch shows the bare number without the unit. If the bar then moves, the
            // change listener rewrites the text through setSeekValue, with the unit.
            mSeekValue.setText("" + progress);
        }
        mSeekBar.setProgress(curProgress);
        refreshSeekBtn();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleStr = title;
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitle.setText(mTitleStr);
        }
    }

    public void setOnSeekBarSelectedListener(SeekBarSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnSeekBarStoppedListener(SeekBarStoppedListener listener) {
        this.stopListener = listener;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public interface SeekBarSelectedListener {
        void onSeekBarSelected(float selectedValue);
    }

    public interface SeekBarValueConversion {
        String conversion(float value);
    }

    public interface ValueExceededListener {
        void onValueExceeded(boolean isTrack);
    }

    public interface SeekBarStoppedListener {
        void onSeekBarSelected(float selectedValue);
    }

    public void setSeekBarValueConversion(SeekBarValueConversion seekBarValueConversion) {
        this.mSeekBarValueConversion = seekBarValueConversion;
    }

    public void setOnValueExceededListener(ValueExceededListener listener) {
        this.exceededListener = listener;
    }

    public int getCurProgress() {
        // Returns the absolute value, the inverse of setProgress.
        return curProgress + mRangeMinValue;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted to the next animation frame so the title and the number row report their new
        // widths. When the two do not fit side by side in w, the number row drops below the title
        // through a top margin equal to the title's height. For example, with w 300, a 180 px
        // title and a 150 px row sum to 330, so the margin is applied.
        postOnAnimation(() -> {
            LayoutParams layoutParams = (LayoutParams) layoutNumber.getLayoutParams();
            if (mTitle.getWidth() + layoutNumber.getWidth() > w) {
                layoutParams.topMargin = mTitle.getHeight();
            } else {
                layoutParams.topMargin = 0;
            }
            layoutNumber.setLayoutParams(layoutParams);
        });

    }
}
