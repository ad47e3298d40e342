/*
 * Collects form key/value pairs and renders them as a URL-encoded string joined by "&". For
 * example, key "q" with value "a b" gives "q=a+b". Pairs come out in ConcurrentHashMap iteration
 * order, which need not match the order in which they were added.
 */
package com.ixteto.drone.sdk.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FormParams {
    private static String ENCODING = "UTF-8";
    private ConcurrentHashMap<String, String> ParamsMap = new ConcurrentHashMap();


    public void addForm(String key, String value) {
        if (this.ParamsMap == null) {
            this.ParamsMap = new ConcurrentHashMap();
        }
        // ConcurrentHashMap rejects null keys and values, so this check drops such pairs before
        // put could throw; empty strings are dropped too.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // A repeated key replaces the earlier value instead of adding a second pair.
        this.ParamsMap.put(key, value);
    }

    /**
     * Returns the live internal map, not a copy.
     */
    public Map<String, String> Forms() {
        return this.ParamsMap;
    }

    public String Form(String pName) {
        return this.ParamsMap.get(pName);
    }


    public String getParamString() {
        return format(this, ENCODING);
    }


    private String format(FormParams params, String charset) {
        if (params == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        if (params.Forms() != null) {
            for (String name : params.Forms().keySet()) {
                String encodedName = encodeFormFields(name, charset);
                String encodedValue = encodeFormFields(params.Form(name), charset);
                // A "&" goes before every pair except the first, so the string has no leading or
                // trailing separator.
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(encodedName);
                if (encodedValue != null) {
                    result.append("=").append(encodedValue);
                }
            }
        }
        return result.toString();
    }

    private String encodeFormFields(String content, String charset) {
        try {
            // Falls back to UTF-8 when no charset is given; URLEncoder encodes spaces as "+" and
            // other reserved characters as %XX.
            return content == null ? null : URLEncoder.encode(content, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the charset is unsupported, the raw text is returned without encoding.
        return content;
    }

}
