// Stand-in for Firebase Analytics (an online analytics service, not served here): keeps the user id and
// user properties and writes each event with them to the log (tag "FA"), where the upload would go.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;
    private String userId;
    private final Map<String, String> userProperties = new TreeMap<>();

    private FirebaseAnalytics() {
    }

    /** One instance for the app, whichever context asks. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /** A null value removes the property. */
    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: ").append(name).append(" {");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                text.append(key).append('=').append(params.get(key)).append(", ");
            }
        }
        text.append("} user=").append(userId).append(' ').append(userProperties);
        Log.i(TAG, text.toString());
    }
}
