/*
 * Bundles bit rate, frame rate, I-frame setting and resolution code as four integers.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class VideoRateInfo(val BitRate : Int,val FrameRate : Int,val IframeEnable : Int,val Resolution : Int)
