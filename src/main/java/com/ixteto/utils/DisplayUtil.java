/*
 * dip2px multiplies by the display density and adds 0.5 before truncating, so positive values
 * round to nearest: 10.5 dp at density 1.5 gives 15.75 + 0.5, which becomes 16 px. dp2px is the
 * same call.
 */
package com.ixteto.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversions with the context's density, and the window width.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
