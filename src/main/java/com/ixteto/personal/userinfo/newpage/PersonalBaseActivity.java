/*
 * Sets the window background for the personal screens and registers each instance with
 * FinishActivityManager. The background is chosen from two checks: whether ViewUtil reports a
 * screen change, and a stored user-info flag. It is set both before creation and on every
 * configuration change.
 */
package com.ixteto.personal.userinfo.newpage;

import android.content.res.Configuration;
import android.os.Bundle;

import com.ixteto.Constant;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.personal.R;
import com.ixteto.personal.util.FinishActivityManager;
import com.ixteto.personal.util.ViewUtil;

public class PersonalBaseActivity extends BaseActivity {
    public PersonalBaseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the background is in place before the base class sets up
        // the window.
        setBackground();
        super.onCreate(savedInstanceState);
        FinishActivityManager.getManager().addActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setBackground();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Four cases: screen change with the flag set gives grey, without it personbg_home; otherwise
     * the flag gives background_icon, without it light grey.
     */
    public void setBackground() {
        if (ViewUtil.isScreenChange(this)) {
            if (IxtetoStorageUtil.getInstance().getBooleanValue(Constant.USER_INFO_STATUS)) {
                getWindow().setBackgroundDrawableResource(R.color.color_808080);
            } else {
                getWindow().setBackgroundDrawableResource(R.drawable.personbg_home);
            }
        } else {
            if (IxtetoStorageUtil.getInstance().getBooleanValue(Constant.USER_INFO_STATUS)) {
                getWindow().setBackgroundDrawableResource(R.drawable.background_icon);
            } else {
                getWindow().setBackgroundDrawableResource(R.color.color_f5f5f5);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void adjustOrientation() {
        // The value 2 is ActivityInfo.SCREEN_ORIENTATION_USER, so rotation follows the user's
        // system setting.
        setRequestedOrientation(2);
    }
}
