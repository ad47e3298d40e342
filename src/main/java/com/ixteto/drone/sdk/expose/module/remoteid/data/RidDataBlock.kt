/*
 * Holds an action code, string content and a separate length value.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.data

data class RidDataBlock(
    val action: Int,
    val content: String,
    val len: Int
)
