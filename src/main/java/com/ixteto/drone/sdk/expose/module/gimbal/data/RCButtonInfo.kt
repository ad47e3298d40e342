/*
 * Holds a button record's KeyFree list and its KeyId, KeyTime, KeyValue and Status values,
 * readable only through the getter functions.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

data class RCButtonInfo(

    private val KeyFree: List<Int>,

    private val KeyId: Int,

    private val KeyTime: Int,

    private val KeyValue: Int,

    private val Status: Int
) {
    fun getKeyFree() = KeyFree
    fun getKeyId() = KeyId
    fun getKeyTime() = KeyTime
    fun getKeyValue() = KeyValue
    fun getStatus() = Status
}
