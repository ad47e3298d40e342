/*
 * Reads the country and language from the device's system locale rather than the app's, and maps
 * the country to an entry in the CountryCodes string array. getLocale is the single source; the
 * other methods uppercase its country or compare its language.
 */
package com.ixteto.personal.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.alibaba.android.arouter.utils.TextUtils;
import com.ixteto.personal.R;

import java.util.Locale;

public class PersonalUtil {
    public static String getCountryZipCode(Context context) {
        //获取当前国家国际代码
        String CountryID = getLocale().getCountry();
        if (TextUtils.isEmpty(CountryID)) {
            CountryID = "";
        }
        CountryID = CountryID.toUpperCase();
        String country = "";
        // Every entry must contain a comma. The text after the comma is matched against the
        // uppercased country, and the text before it is returned. For an entry "A,BB" and a locale
        // country "bb", the result is "A"; with no match the result is the empty string.
        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                country = g[0];
                break;
            }
        }
        return country;
    }
    public static String getCountryID(Context context) {
        //获取当前国家国际代码
        String CountryID = getLocale().getCountry();
        if (TextUtils.isEmpty(CountryID)) {
            CountryID = "";
        }
        CountryID = CountryID.toUpperCase();
        return CountryID;
    }
    public static Locale getLocale(){
        Locale loc;
        try {
            // Takes the first locale of the system configuration, so app-level locale overrides
            // are not seen; if the lookup throws, the default locale is used instead.
            loc = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            e.printStackTrace();
            loc = Locale.getDefault();
        }
        return loc;
    }

    public static boolean isInChina() {
        boolean isChina = false;
        //如果是中国区
        //获取当前国家国际代码
        String CountryID = getLocale().getCountry();
        if (TextUtils.isEmpty(CountryID)) {
            CountryID = "";
        }
        CountryID = CountryID.toUpperCase();
        if (CountryID.equalsIgnoreCase("CN")) {
            isChina = true;
        }

        return isChina;
    }

    public static boolean isEnglish(){
        //判断手机系统的语言是否为英语
        boolean isEnglish = false;
        String language = getLocale().getLanguage();
        // Looks only at the system locale language and ignores the stored language that
        // CountryUtil.isZh reads.
        if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase("en")) {
            isEnglish = true;
        }
        return isEnglish;
    }


}
