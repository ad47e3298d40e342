/*
 * Declares a key-value store for Parcelables and for boolean, int, long, float and String values.
 * Each value type has a setter and a getter, and all but Parcelables also have a getter taking a
 * fallback default. removeValueForKey deletes a single entry.
 */
package com.ixteto.drone.sdk.store;

import android.os.Parcelable;

public interface IStorage {


    void setParcelableValue(String key, Parcelable userInfo);

    <T extends Parcelable> T getParcelableValue(String key, Class<T> userInfoClass);


    void setBooleanValue(String key, boolean value);

    /**
     * Getters without a default leave the result for a missing key to the implementation.
     */
    boolean getBooleanValue(String key);

    boolean getBooleanValue(String key, boolean defValue);

    void setIntValue(String key, int value);

    int getIntValue(String key);

    int getIntValue(String key, int defValue);


    void setLongValue(String key, long value);

    long getLongValue(String key);

    long getLongValue(String key, long defValue);

    void setFloatValue(String key, float value);

    float getFloatValue(String key);

    float getFloatValue(String key, Float defValue);

    void setStringValue(String key, String value);

    String getStringValue(String key);

    String getStringValue(String key, String defValue);

    void removeValueForKey(String key);

}
