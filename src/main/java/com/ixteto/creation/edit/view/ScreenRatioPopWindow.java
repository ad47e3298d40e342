/*
 * A popup listing six aspect ratios; tapping one passes its CreationConstants value to the
 * listener and closes the popup. The constructor fixes the width, inflates the layout and wires
 * the six rows. showPopupWindow then drops the popup below an anchor view and centres it
 * horizontally on the screen.
 */
package com.ixteto.creation.edit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixteto.creation.R;
import com.ixteto.creation.interfaces.OnRatioChangeListener;
import com.ixteto.creation.utils.CreationConstants;
import com.ixteto.creation.utils.ScreenUtils;

public class ScreenRatioPopWindow extends PopupWindow {
    private final Context mContext;
    private OnRatioChangeListener mListener;
    private final int mWidth;
    private static final int DEFAULT_OFFSET_Y = 18;

    public ScreenRatioPopWindow(Activity context, int width, OnRatioChangeListener listener) {
        mListener = listener;
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pop_screen_ratio, null);

        context.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(rootView);
        // A width of 0 or less falls back to half the screen plus 50 px; on a 1080 px screen that
        // is 590.
        if (width > 0) {
            mWidth = width;
        } else {
            mWidth = screenWidth / 2 + 50;
        }
        setWidth(mWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        LinearLayout originLl = rootView.findViewById(R.id.ratio_origin_ll);
        LinearLayout ll169 = rootView.findViewById(R.id.ratio_16_9_ll);
        LinearLayout ll43 = rootView.findViewById(R.id.ratio_4_3_ll);
        LinearLayout ll11 = rootView.findViewById(R.id.ratio_1_1_ll);
        LinearLayout ll34 = rootView.findViewById(R.id.ratio_3_4_ll);
        LinearLayout ll916 = rootView.findViewById(R.id.ratio_9_16_ll);

        // Each row calls mListener with no null check, so a non-null listener must be passed in.
        originLl.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_NoFitRatio);
            dismiss();
        });

        ll169.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_16v9);
            dismiss();
        });

        ll43.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_4v3);
            dismiss();
        });

        ll11.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_1v1);
            dismiss();
        });

        ll34.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_3v4);
            dismiss();
        });

        ll916.setOnClickListener(v -> {
            mListener.onChange(CreationConstants.AspectRatio_9v16);
            dismiss();
        });
    }

    public void showPopupWindow(View parent) {
        // Does nothing if the popup is already showing, so it is never shown twice.
        if (!isShowing()) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int left = parent.getLeft();
            // showAsDropDown offsets from the anchor's left edge, so subtracting parent.getLeft()
            // centres the popup on the screen. With a 1080 px screen, width 590 and anchor left
            // 40, the offset is 245 − 40 = 205. The y offset of 18 places it that many pixels
            // below the anchor.
            showAsDropDown(parent, (screenWidth - mWidth) / 2 - left, DEFAULT_OFFSET_Y);
        }
    }

    public void dismissPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }
}
