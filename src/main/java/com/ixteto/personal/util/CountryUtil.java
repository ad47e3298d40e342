/*
 * Loads the country list with dialing codes from a bundled plist asset, choosing the Chinese or
 * English file by the app's language and leaving the parsing to PlistParser; any failure gives an
 * empty list.
 */
package com.ixteto.personal.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;
import com.ixteto.personal.bean.CountryInfo;

import java.util.ArrayList;
import java.util.List;

public class CountryUtil {
    /**
     * 获取国家列表（含区号）
     */
    public static List<CountryInfo> getCountry(Context context){
        List countrys = new ArrayList();
        String keyPath = "";
        if(isZh(context)){
            keyPath="country/cnF.plist";
        }else{
            keyPath="country/enF.plist";
        }
        try {
            // Opening and closing the asset first makes a missing file throw here, so the caller
            // gets the empty list.
            context.getAssets().open(keyPath).close();
            countrys = PlistParser.plistToHashMap(context, keyPath);
        }catch (Exception e){
            System.out.println();
        }
        return countrys;
    }

    public static boolean isZh(Context context) {
        // A stored language wins over the system locale: "zh" gives true and any other non-empty
        // value gives false. Only when nothing is stored does the locale language decide.
        String language = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY);
        if (TextUtils.isEmpty(language)) {
            String local = context.getResources().getConfiguration().locale.getLanguage();
            return !TextUtils.isEmpty(local) && local.endsWith("zh");
        }else if(language.equals("zh")){
            return true;
        }else{
           return false;
        }
    }

}
