/*
 * Builds a horizontal row of selectable text labels from a list of CheckItemBean, allowing one
 * selection at a time. setCheckList fills the row so that item i sits at child index 2i and a "|"
 * separator sits at 2i+1. Each label's tag is its name, an underscore and its index, which
 * analysisTag parses back. A click resets every label and flag, highlights the tapped label, hides
 * the separators on either side of it and reports the index to the CheckListener. The style read
 * in the constructor picks the color and background sets in initStyle, which labels read when they
 * are built.
 */
package com.ixteto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteto.bean.CheckItemBean;
import com.ixteto.common.R;
import com.ixteto.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Common 单选 筛选控件(可拓展) 目前有两种样式
 */
public class CommonCheckView extends LinearLayout implements View.OnClickListener {

    /**
     * Values of the ccv_style attribute.
     */
    private static final int STYLE_0 = 0, STYLE_1 = 1;

    /**
     * Sizes in dp, converted to pixels with DisplayUtil.dip2px where used; TEXT_SIZE goes straight
     * to setTextSize, whose default unit is sp.
     */
    private static final int MARGIN_1 = 1, PADDING_6 = 6, PADDING_4 = 4, TEXT_SIZE = 15, MARGIN_20 = 20, MIN_WIDTH = 96;

    private CheckListener listener;
    /**
     * The colors hold resolved color ints, while mTextBgDefault and mTextBgPress hold drawable
     * resource ids; initStyle fills all of them.
     */
    private int mTextColorDefault, mTextColorPress, mTextColorUnEnable, mTextBgDefault, mTextBgPress;

    /**
     * Holds the same item objects the caller passed, so flag changes made here are visible to the
     * caller.
     */
    private final List<CheckItemBean> list = new ArrayList<>();

    private final Context mContext;

    /**
     * Any value other than STYLE_1 gets the style-0 look.
     */
    private int mStyle;

    public CommonCheckView(Context context) {
        this(context, null);
    }

    public CommonCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonCheckView, defStyleAttr, 0);
        mStyle = a.getInt(R.styleable.CommonCheckView_ccv_style, 0);
        a.recycle();
        initStyle();
    }

    private void initStyle() {
        setOrientation(LinearLayout.HORIZONTAL);
        if (mStyle == STYLE_1) {
            setBackgroundResource(R.drawable.shape_list_item_default_5);
            mTextColorDefault = mContext.getColor(R.color.color_808080);
            mTextColorPress = mContext.getColor(R.color.color_FFFFFFFF);
            mTextBgDefault = R.drawable.shape_list_item_default_4;
            mTextBgPress = R.drawable.shape_list_item_press_4;
        } else {
            setBackgroundResource(R.drawable.shape_list_item_press_5);
            mTextColorDefault = mContext.getColor(R.color.color_000000);
            mTextColorPress = mContext.getColor(R.color.color_007AFF);
            mTextBgDefault = R.drawable.shape_list_item_press_5;
            mTextBgPress = R.drawable.shape_list_item_default_5;
        }
        mTextColorUnEnable = mContext.getColor(R.color.color_B2B2B2);
    }

    public void setDefaultChecked(int index) {
        // Only the upper bound is checked; a negative index throws from list.get.
        if (index >= list.size()){
            return;
        }
        refreshView(list.get(index).name + "_" + index);
    }

    public void setCheckList(List<CheckItemBean> list) {
        this.list.clear();
        this.list.addAll(list);
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CheckItemBean item = list.get(i);
            TextView textView = createTextView(item, i);
            textView.setEnabled(item.isEnable);
            addView(textView);
            // No separator follows the last label, so n items give 2n-1 children.
            if (i < list.size() - 1) {
                addView(createLine());
            }
            // refreshView clears isChecked on every item, including later ones the loop has not
            // reached yet, so only the first item flagged as checked ends up highlighted.
            if (item.isChecked) {
                refreshView(item.name + "_" + i);
                // Restores the flag that refreshView's resetViews just cleared.
                item.isChecked = true;
            }
        }
    }

    /**
     * Separators are toggled too, and label colors are left as they are; a null argument throws on
     * unboxing.
     */
    public void setChildEnable(Boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
    }

    private View createLine() {
        TextView textView = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        int padding = DisplayUtil.dip2px(mContext, PADDING_4);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(mContext.getColor(R.color.color_8E8E93_30));
        // Style 1 keeps separators as invisible 20dp spacers, while style 0 shows them.
        textView.setVisibility(mStyle == STYLE_1 ? View.INVISIBLE : View.VISIBLE);
        if (mStyle == STYLE_1) {
            textView.setWidth(DisplayUtil.dip2px(mContext, MARGIN_20));
        }
        textView.setText("|");
        return textView;
    }

    private TextView createTextView(CheckItemBean item, int i) {
        TextView textView = new TextView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtil.dip2px(mContext, MARGIN_1);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        int paddingHor = DisplayUtil.dip2px(mContext, PADDING_6), paddingVer = DisplayUtil.dip2px(mContext, PADDING_4);
        textView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        textView.setTextSize(TEXT_SIZE);
        textView.setMinWidth(DisplayUtil.dip2px(mContext, MIN_WIDTH));
        textView.setGravity(Gravity.CENTER);
        if (item.isEnable) {
            textView.setTextColor(mTextColorDefault);
        } else {
            textView.setTextColor(mTextColorUnEnable);
        }
        textView.setBackgroundResource(mTextBgDefault);
        textView.setText(item.name);
        // The index in the tag maps the label back to its list entry and to child 2i; for example
        // "Day_2" points to child 4.
        textView.setTag(item.name + "_" + i);
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        // Matching is by name only, so when names repeat, the index parsed from the tag decides
        // which label lights up.
        if (isContains(tag)) {
            resetViews();
            refreshView(tag);
            if (listener != null) {
                Pair<String, Integer> pair = analysisTag(tag);
                // The flag is set after refreshView has cleared every flag, so the tapped item
                // ends up as the only checked one.
                list.get(pair.second).isChecked = true;
                listener.onChecked(view, pair.second);
            }
        }
    }

    private void refreshView(String tag) {
        resetViews();
        hideLine(tag);
        // Labels sit at even child indexes, so item 3 is child 6.
        TextView textView = (TextView) getChildAt(analysisTag(tag).second * 2);
        textView.setBackgroundResource(mTextBgPress);
        textView.setTextColor(mTextColorPress);
    }

    public void setOnCheckListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Only the container background and the stored colors change now; existing labels keep their
     * old look until the next setCheckList, resetViews or refreshView.
     */
    public void setCheckStyle(int style) {
        this.mStyle = style;
        initStyle();
    }

    private void hideLine(String tag) {
        if (list == null || list.size() == 0) {
            return;
        }
        Pair<String, Integer> pair = analysisTag(tag);
        View view;
        // The right-hand separator exists only if the item is not last and setCheckList has
        // already added it.
        if (pair.second * 2 + 1 < getChildCount()) {
            view = getChildAt(pair.second * 2 + 1);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // For item 0 the index is -1; ViewGroup.getChildAt returns null for an out-of-range index,
        // and the null check absorbs that.
        if (pair.second * 2 - 1 < getChildCount()) {
            view = getChildAt(pair.second * 2 - 1);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void resetViews() {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChecked = false;
            View view;
            // These bounds checks keep the loop working while setCheckList has added only some of
            // the children.
            if (i * 2 < getChildCount()) {
                view = getChildAt(i * 2);
                if (view instanceof TextView) {
                    view.setBackgroundResource(mTextBgDefault);
                    if (list.get(i).isEnable) {
                        ((TextView) view).setTextColor(mTextColorDefault);
                    } else {
                        ((TextView) view).setTextColor(mTextColorUnEnable);
                    }
                }
            }
            if (i * 2 + 1 < getChildCount()) {
                view = getChildAt(i * 2 + 1);
                if (view != null) {
                    // Restores separators that an earlier selection hid, following the current
                    // style.
                    view.setVisibility(mStyle == STYLE_1 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
    }

    private boolean isContains(String tag) {
        if (list == null || list.size() == 0) {
            return false;
        }
        Pair<String, Integer> pair = analysisTag(tag);
        for (CheckItemBean item : list) {
            if (item.name.equals(pair.first)) {
                return true;
            }
        }
        return false;
    }

    private Pair<String, Integer> analysisTag(String tag) {
        // Splitting at the last underscore lets names contain underscores: "A_B_3" gives the name
        // "A_B" and the index 3.
        int position = tag.lastIndexOf("_");
        int index = Integer.parseInt(tag.substring(position + 1));
        String name = tag.substring(0, position);
        return new Pair<>(name, index);
    }

    /**
     * 选择监听
     */
    public interface CheckListener {
        /**
         * pos is the item's index in the list given to setCheckList.
         */
        void onChecked(View v, int pos);
    }

}
