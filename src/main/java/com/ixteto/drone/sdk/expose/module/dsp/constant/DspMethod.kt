/*
 * String names of DSP methods; the value is what counts, so SET_DISTRICT_CODE, for example,
 * carries "SetBandMode".
 */
package com.ixteto.drone.sdk.expose.module.dsp.constant

object DspMethod {

    const val PHONE_SET_FREQ = "IphoneSetFreq"

    const val SET_DISTRICT_CODE = "SetBandMode"

    const val FactoryReset = "FactoryReset"

    const val SET_LIVE_DECK_IP_INFO = "SetLiveDeckIPInfo"

    const val LOG_MANAGE = "LogManage"

    const val AIR_REMOTE_BINDING = "AirRemoteBinding"
    const val SET_BAND_MODE_WIDTH_INFO = "SetBandModeWidthInfo"
}
