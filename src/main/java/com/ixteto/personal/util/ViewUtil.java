/*
 * Switches an activity window between normal and full-screen layout: setFullScreen and
 * exitFullScreen set and clear the same two flags. smoothSwitchScreen keeps the no-limits layout
 * but pads the content below the status bar.
 */
package com.ixteto.personal.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ViewUtil {
    static public void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * True only in landscape; portrait and an undefined orientation both give false.
     */
    static public boolean isScreenChange(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    static public void exitFullScreen(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(layoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    static public void smoothSwitchScreen(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // Looks up the platform status bar height by resource name; if it is missing the id is 0,
        // and getDimensionPixelSize throws Resources.NotFoundException.
        int statusHeightResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(statusHeightResId);
        // Top padding equal to the status bar height keeps content from drawing under the bar,
        // since FLAG_LAYOUT_NO_LIMITS lets the window extend behind it.
        viewGroup.setPadding(0, statusBarHeight, 0, 0);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    }
}
