/*
 * Gives the app one shared object that forwards every read, write and removal to an IStorage built
 * by StorageFactory for the "mmkv" type. init must be called before the first getInstance, because
 * the private constructor passes the saved context to the factory. The singleton is created lazily
 * with double-checked locking on a volatile field, so the storage is built once, on first use.
 */
package com.ixteto.drone.sdk.store;

import android.content.Context;
import android.os.Parcelable;

public class IxtetoStorageUtil {
    /**
     * Holds the application context rather than the caller's own, so this static field does not
     * keep an Activity alive.
     */
    private static Context mContext;
    private final IStorage storage;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile IxtetoStorageUtil instance;
    public static void init(Context context) {
         mContext = context.getApplicationContext();
    }
    /**
     * Returns true only once getInstance has built the singleton; calling init alone leaves this
     * false.
     */
    public static boolean isInited() {
        return instance != null;
    }

    private IxtetoStorageUtil() {
        storage = StorageFactory.INSTANCE.createStorage("mmkv",mContext);
    }

    public static IxtetoStorageUtil getInstance() {
        // The first check skips locking after creation; the second, inside the lock, stops two
        // threads that both saw null from each building a storage.
        if (instance == null) {
            synchronized (IxtetoStorageUtil.class) {
                if (instance == null) {
                    instance = new IxtetoStorageUtil();
                }
            }
        }
        return instance;
    }

    public void setParcelableValue(String key, Parcelable userInfo) {
        storage.setParcelableValue(key, userInfo);
    }

    public <T extends Parcelable> T getParcelableValue(String key, Class<T> userInfoClass) {
        return storage.getParcelableValue(key, userInfoClass);
    }

    public void setBooleanValue(String key, boolean value) {
        storage.setBooleanValue(key, value);
    }

    public boolean getBooleanValue(String key) {
        return storage.getBooleanValue(key);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return storage.getBooleanValue(key, defValue);
    }

    public void setIntValue(String key, int value) {
        storage.setIntValue(key, value);
    }

    public int getIntValue(String key) {
        return storage.getIntValue(key);
    }

    public int getIntValue(String key, int defValue) {
        return storage.getIntValue(key, defValue);
    }

    public void setLongValue(String key, long value) {
        storage.setLongValue(key, value);
    }

    public long getLongValue(String key) {
        return storage.getLongValue(key);
    }

    public long getLongValue(String key, long defValue) {
        return storage.getLongValue(key, defValue);
    }

    public void setFloatValue(String key, float value) {
        storage.setFloatValue(key, value);
    }

    public float getFloatValue(String key) {
        return storage.getFloatValue(key);
    }

    /**
     * The boxed default is handed to the storage unchanged; converting it to a float is left to
     * the implementation.
     */
    public float getFloatValue(String key, Float defValue) {
        return storage.getFloatValue(key, defValue);
    }

    public void setStringValue(String key, String value) {
        storage.setStringValue(key, value);
    }

    public String getStringValue(String key) {
        return storage.getStringValue(key);
    }

    public String getStringValue(String key, String defValue) {
        return storage.getStringValue(key, defValue);
    }

    public void removeValueForKey(String key) {
        storage.removeValueForKey(key);
    }

}
