/*
 * Holds a role code and a status code; the SerializedName annotation binds JSON key Status to the
 * lowercase property.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

import com.google.gson.annotations.SerializedName

data class MatchFreqStatusReport(val Role : Int, @SerializedName("Status") val status : Int)
