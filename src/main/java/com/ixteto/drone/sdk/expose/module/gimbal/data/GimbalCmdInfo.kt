package com.ixteto.drone.sdk.expose.module.gimbal.data

/**
 * Data is an array, so the generated equals and hashCode compare it by reference, not by content.
 */
data class GimbalCmdInfo(
    private val Cmd: Int,
    private val Data: Array<Int>
) {
    fun getCmd() = Cmd
    fun getData() = Data
}
