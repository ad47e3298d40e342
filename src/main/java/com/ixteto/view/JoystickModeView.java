/*
 * Compound view that inflates a joystick layout into itself and shows one image plus up, down,
 * left, right and title labels. The constructor caches the six child views, and updateContent
 * fills all of them from one bean, so it can be called again to switch modes.
 */
package com.ixteto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteto.bean.JoystickModeItemBean;
import com.ixteto.common.R;

public class JoystickModeView extends RelativeLayout {
    private ImageView mJoystickImg;
    private TextView mJoystickUpTv, mJoystickDownTv, mJoystickLeftTv, mJoystickRightTv, mJoystickTitleTv;

    public JoystickModeView(Context context) {
        this(context, null);
    }

    public JoystickModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.view_joystick_mode, this, true);
        mJoystickImg = findViewById(R.id.img_joystick);
        mJoystickUpTv = findViewById(R.id.tv_joystick_up);
        mJoystickDownTv = findViewById(R.id.tv_joystick_down);
        mJoystickLeftTv = findViewById(R.id.tv_joystick_left);
        mJoystickRightTv = findViewById(R.id.tv_joystick_right);
        mJoystickTitleTv = findViewById(R.id.tv_joystick_title);
    }

    public void updateContent(JoystickModeItemBean bean) {
        // The image is set as a background resource; every bean field is applied unconditionally,
        // so each call replaces all six values.
        mJoystickImg.setBackgroundResource(bean.getImgId());
        mJoystickUpTv.setText(bean.getUpStr());
        mJoystickDownTv.setText(bean.getDownStr());
        mJoystickLeftTv.setText(bean.getLeftStr());
        mJoystickRightTv.setText(bean.getRightStr());
        mJoystickTitleTv.setText(bean.getTitleStr());
    }
}
