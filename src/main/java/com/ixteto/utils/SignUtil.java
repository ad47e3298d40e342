package com.ixteto.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the account server's request parameters: the parameters sorted by name, joined as
 * "k1=v1&k2=v2", then MD5 (lower-case hex). The caller adds the result as "_sign".
 */
public class SignUtil {

    public static String paramSign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return md5(sb.toString());
    }

    public static String md5(String text) {
        return Md5Utils.getMD5String(text.getBytes(StandardCharsets.UTF_8));
    }
}
