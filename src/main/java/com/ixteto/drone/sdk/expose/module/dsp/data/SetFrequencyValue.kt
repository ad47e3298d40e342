/*
 * Carries one integer frequency value under the key SetFreqValue.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class SetFrequencyValue(val SetFreqValue : Int)
