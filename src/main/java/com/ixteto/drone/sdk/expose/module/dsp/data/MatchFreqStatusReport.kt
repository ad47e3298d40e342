package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * Role and Status are raw ints; no range check is made here.
 */
data class MatchFreqStatusReport(val Role : Int, val Status : Int)
