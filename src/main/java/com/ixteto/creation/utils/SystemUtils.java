package com.ixteto.creation.utils;

import android.content.Context;

import com.ixteto.personal.util.CountryUtil;

/** System settings the editor reads: whether the app shows Chinese (the language the app chose, else the phone's). */
public class SystemUtils {
    public static boolean isZh(Context context) {
        return CountryUtil.isZh(context);
    }
}
