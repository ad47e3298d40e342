/*
 * Mutable pair of a key string and a function code; equality compares both fields.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

data class CustomButtonInfo(
    var key: String,
    var func: Int
)
