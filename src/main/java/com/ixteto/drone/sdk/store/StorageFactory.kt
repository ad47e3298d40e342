/*
 * Builds IStorage instances. In both overloads every branch yields MMKVStorageImpl, built from the
 * application context rather than the given one, so the store never keeps a reference to an
 * Activity.
 */
package com.ixteto.drone.sdk.store

import android.content.Context

object StorageFactory {

    const val STORAGE_MMKV = "mmkv"
    const val STORAGE_SP = "sp"

    fun createStorage(key: String?, context: Context): IStorage {
        return when (key) {
            STORAGE_MMKV -> MMKVStorageImpl(context.applicationContext)
            else -> MMKVStorageImpl(context.applicationContext)
        }
    }

    /**
     * Like the first overload, but it names the store. Because key comes first and has a default,
     * callers must use named arguments to pass only context and name.
     */
    fun createStorage(key: String = STORAGE_MMKV, context: Context, name: String): IStorage {
        return when (key) {
            STORAGE_MMKV -> MMKVStorageImpl(context.applicationContext, name)
            else -> MMKVStorageImpl(context.applicationContext, name)
        }
    }
}
