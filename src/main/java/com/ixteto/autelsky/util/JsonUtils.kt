/*
 * Turns any object into JSON and parses JSON back through one shared, lazily created Gson
 * instance.
 */
package com.ixteto.autelsky.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val gson: Gson by lazy {
    Gson()
}

fun Any.toJson(): String {
    return gson.toJson(this)
}

inline fun <reified T> String.jsonToBean(): T? {
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}
