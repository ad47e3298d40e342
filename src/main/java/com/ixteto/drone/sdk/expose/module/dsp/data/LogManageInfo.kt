/*
 * Bundles two integer log settings, log and ztelog, into one immutable value.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class LogManageInfo(
    val log : Int,
    val ztelog : Int
)
