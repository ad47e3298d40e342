/*
 * Draws one row of a settings menu: a left icon and label taken from XML attributes, a divider
 * line and a right icon, with two looks chosen by setOrientation. In landscape the row has no
 * margins, shows the divider, hides the right icon and colours itself by its checked state; in
 * portrait it uses a selector drawable, 10dp and 6dp margins, no divider and a visible right icon.
 * The checked flag is stored in both modes but only painted in landscape, so switching back to
 * landscape repaints it.
 */
package com.ixteto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixteto.common.R;
import com.ixteto.utils.DisplayUtil;

public class SettingLeftView extends RelativeLayout {

    private static final int COLOR_CHECKED = R.color.color_4BA1FF;
    private static final int COLOR_UN_CHECKED = R.color.color_FFFFFFFF;
    private static final int COLOR_TEXT_DEFAULT = R.color.color_333333;
    private final TextView mLeftText;
    private final Context mContext;
    private boolean mIsChecked = false;
    private final ConstraintLayout mContainer;
    private final View viewLine;
    private final ImageView rightIcon;
    /**
     * Starts true, so setItemChecked paints colours even before setOrientation is first called.
     */
    private boolean isLandscape = true;

    public SettingLeftView(Context context) {
        this(context, null);
    }

    public SettingLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        @SuppressLint("InflateParams") final View container = View.inflate(context, R.layout.view_setting_left, this);
        ImageView ivLeftIcon = (ImageView) container.findViewById(R.id.iv_icon_left);
        mLeftText = (TextView) container.findViewById(R.id.tv_text_left);
        viewLine = container.findViewById(R.id.view_line);
        mContainer = (ConstraintLayout) container.findViewById(R.id.rl_container);
        rightIcon = (ImageView) container.findViewById(R.id.right_icon);

        final Resources.Theme theme = context.getTheme();
        // Reads attributes with defStyle as the default style attribute and no default style
        // resource; the array is recycled only after every read is done.
        final TypedArray typeArray = theme.obtainStyledAttributes(attrs, R.styleable.SettingLeftView, defStyle, 0);
        int icon = typeArray.getResourceId(R.styleable.SettingLeftView_slv_icon, 0);
        String text = typeArray.getString(R.styleable.SettingLeftView_slv_text);
        boolean bottom = typeArray.getBoolean(R.styleable.SettingLeftView_slv_bottom, true);
        // A zero resource id means the attribute was not given, so the layout's own icon
        // background stays.
        if (icon != 0) {
            ivLeftIcon.setBackgroundResource(icon);
        }
        // An empty or missing slv_text keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(text)) {
            mLeftText.setText(text);
        }
        // slv_bottom defaults to true; false makes the divider INVISIBLE, so it still takes up its
        // space.
        viewLine.setVisibility(bottom ? VISIBLE : INVISIBLE);
        typeArray.recycle();
    }

    /**
     * 获取左侧文字
     *
     * @return string
     */
    public String getText() {
        return mLeftText.getText().toString().trim();
    }

    /**
     * 设置是否选中
     *
     * @param isChecked true / false
     */
    public void setItemChecked(boolean isChecked) {

        this.mIsChecked = isChecked;
        if (isLandscape) {
            // Background and text colours swap roles: a checked row gets the checked colour behind
            // text in the unchecked colour, an unchecked row gets the unchecked colour behind the
            // default text colour.
            mContainer.setBackgroundColor(mContext.getColor(isChecked ? COLOR_CHECKED : COLOR_UN_CHECKED));
            mLeftText.setTextColor(mContext.getColor(isChecked ? COLOR_UN_CHECKED : COLOR_TEXT_DEFAULT));
        }
    }

    public void setOrientation(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (!isLandscape) {
            setPortalBackground();
        } else {
            setItemChecked(mIsChecked);
            // The cast needs the view to already hold LinearLayout.LayoutParams, that is, to sit
            // inside a LinearLayout after being added; the portrait path has the same requirement.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.setLayoutParams(layoutParams);
            // Shows the divider here regardless of the slv_bottom attribute.
            viewLine.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        }
    }

    private void setPortalBackground() {
        mContainer.setBackgroundResource(R.drawable.selector_list_item);
        mLeftText.setTextColor(mContext.getColor(COLOR_TEXT_DEFAULT));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
        // Horizontal margins are 10dp and vertical margins 6dp, each passed through
        // DisplayUtil.dp2px before use.
        layoutParams.setMargins(DisplayUtil.dp2px(mContext, 10),
                DisplayUtil.dp2px(mContext, 6),
                DisplayUtil.dp2px(mContext, 10),
                DisplayUtil.dp2px(mContext, 6));
        this.setLayoutParams(layoutParams);
        viewLine.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
    }
}
