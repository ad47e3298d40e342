/*
 * Accepts a string as an email address only when it is non-empty and the whole string matches
 * REGEX.
 */
package com.ixteto.personal.bean.filter;

import android.text.TextUtils;

/**
 * 邮箱过滤器，通过返回true
 **/
public class EmailFilter implements TextFilter {
    public static final String REGEX = "^\\w+((-+\\w+)+|(\\.\\w+)+)*@((\\w+-\\w+)|(\\w+))(\\.\\w+){1,3}$";

    @Override
    public boolean doFilter(String value) {
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return value.matches(REGEX);
    }
}
