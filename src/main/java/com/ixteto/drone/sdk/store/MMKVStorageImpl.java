/*
 * Implements IStorage on the MMKV memory-mapped key-value library, mapping each setter to an
 * encode call and each getter to the matching decode call. Both constructors run a one-time
 * MMKV.initialize, guarded by a static flag, before opening an instance. One constructor opens the
 * default instance and the other opens one chosen by ID. Because the flag is shared, only the
 * first object constructed initializes the library.
 */
package com.ixteto.drone.sdk.store;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class MMKVStorageImpl implements IStorage {


    private final MMKV mmkv;
    /**
     * Static, so every instance shares it and later constructors skip initialization.
     */
    private static boolean inited = false;

    /**
     * MMKV must be initialized with a Context before defaultMMKV or mmkvWithID can be used, which
     * is why each constructor calls this first.
     */
    private void checkInit(Context context) {
        if (!inited) {
            MMKV.initialize(context);
            inited = true;
        }
    }


    public MMKVStorageImpl(Context context) {
        checkInit(context);
        mmkv = MMKV.defaultMMKV();
    }

    public MMKVStorageImpl(Context context, String name) {
        checkInit(context);
        // Opens an instance stored apart under the given ID, so its keys do not mix with the
        // default instance's.
        mmkv = MMKV.mmkvWithID(name);
    }

    @Override
    public void setParcelableValue(String key, Parcelable userInfo) {
        mmkv.encode(key, userInfo);
    }

    @Override
    public <T extends Parcelable> T getParcelableValue(String key, Class<T> userInfoClass) {
        return mmkv.decodeParcelable(key, userInfoClass);
    }

    @Override
    public void setBooleanValue(String key, boolean value) {
        mmkv.encode(key, value);
    }

    @Override
    public boolean getBooleanValue(String key) {
        // With no default given, MMKV returns false for a missing key; the int, long and float
        // getters likewise return 0 and the String getter returns null.
        return mmkv.decodeBool(key);
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        return mmkv.decodeBool(key, defValue);
    }

    @Override
    public void setIntValue(String key, int value) {
        mmkv.encode(key, value);
    }

    @Override
    public int getIntValue(String key) {
        return mmkv.decodeInt(key);
    }

    @Override
    public int getIntValue(String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    @Override
    public void setLongValue(String key, long value) {
        mmkv.encode(key, value);
    }

    @Override
    public long getLongValue(String key) {
        return mmkv.decodeLong(key);
    }

    @Override
    public long getLongValue(String key, long defValue) {
        return mmkv.decodeLong(key, defValue);
    }

    @Override
    public void setFloatValue(String key, float value) {
        mmkv.encode(key, value);
    }

    @Override
    public float getFloatValue(String key) {
        return mmkv.decodeFloat(key);
    }

    @Override
    public float getFloatValue(String key, Float defValue) {
        // The Float default is unboxed when passed to decodeFloat, so a null default throws
        // NullPointerException.
        return mmkv.decodeFloat(key, defValue);
    }

    @Override
    public void setStringValue(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public String getStringValue(String key) {
        return mmkv.decodeString(key);
    }

    @Override
    public String getStringValue(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    @Override
    public void removeValueForKey(String key) {
        // Affects only this key in this MMKV instance; other entries stay as they are.
        mmkv.removeValueForKey(key);
    }


}
