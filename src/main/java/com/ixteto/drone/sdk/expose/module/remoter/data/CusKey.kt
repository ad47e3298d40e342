/*
 * Immutable pairing of a function code with a key string, compared by value.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

data class CusKey(val func: Int, val key: String) {

}
