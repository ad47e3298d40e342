/*
 * Accepts a non-empty phone number that matches one of two patterns. The pattern is picked once,
 * in the constructor, by whether the system locale's country equals CN ignoring case, so a later
 * locale change does not affect an existing instance.
 */
package com.ixteto.personal.bean.filter;

import android.text.TextUtils;

import com.ixteto.component.LanguageUtils;

/**
 * 手机号过滤器，规则按系统地区（中国/非中国）选择
 **/
public class PhoneFilter implements TextFilter {
    /**
     * Requires eleven digits: a 1, then a digit from 3 to 9, then nine more. For example,
     * 13000000000 passes and 12000000000 fails.
     */
    private static final String PHONE_REG_CHINA = "^1(3|4|5|6|7|8|9)\\d{9}$";
    /**
     * Because matches needs the whole string to fit, this means five or more digits: 12345 passes,
     * while 1234 and +12345 fail.
     */
    private static final String PHONE_REG_NOTCHINA = "[0-9]\\d{4,}$";

    private boolean isChinaPhone = false;

    public PhoneFilter() {
        String countryLocal = LanguageUtils.INSTANCE.getSystemLocal(false).getCountry();
        isChinaPhone = "CN".equalsIgnoreCase(countryLocal);
    }

    @Override
    public boolean doFilter(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return value.matches(isChinaPhone ? PHONE_REG_CHINA : PHONE_REG_NOTCHINA);
    }
}
