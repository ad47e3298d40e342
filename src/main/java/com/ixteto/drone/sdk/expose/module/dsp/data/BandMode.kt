package com.ixteto.drone.sdk.expose.module.dsp.data

/** Frequency band of the image link, as the band-mode string the data link uses. */
enum class BandMode(val value: String) {
    MODE_2_4G("2.4G"),
    MODE_5_8G("5.8G"),
    MODE_2_4G_5_8G("2.4G/5.8G")
}
