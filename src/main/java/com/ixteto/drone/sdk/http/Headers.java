/*
 * Ordered map of header names to values, which RequestFactory.generateHeaders turns into okhttp
 * headers. Putting a name again replaces its value but keeps its first position.
 */
package com.ixteto.drone.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers, name to value, in the order they were put.
 */
public class Headers implements Cloneable {

    private LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Headers copy = (Headers) super.clone();
        // The map is cloned too, so the copy and the original change independently; the strings
        // themselves are shared.
        copy.mHeaders = (LinkedHashMap<String, String>) mHeaders.clone();
        return copy;
    }
}
