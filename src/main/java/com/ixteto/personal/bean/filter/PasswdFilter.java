/*
 * The check is on length only: null or empty fails, then the char count must reach MIN_LENGTH; 7
 * characters fail and 8 pass.
 */
package com.ixteto.personal.bean.filter;

import android.text.TextUtils;

/**
 * 密码过滤器，通过返回true：至少8位，与登录页的长度要求一致
 **/
public class PasswdFilter implements TextFilter {
    public static final int MIN_LENGTH = 8;

    @Override
    public boolean doFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.length() >= MIN_LENGTH;
    }
}
