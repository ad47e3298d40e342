/*
 * Answers the IVisualHeart queries by decoding the fields of a visual heartbeat record that Gson
 * fills from the SerializedName keys. Most getters shift and mask DeviceInfo or DetailsInfo to
 * read one bit or a small bit range, while WorkMode and WorkStatus are used whole. Getters only
 * read the fields, so they can be called in any order.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.ixteto.drone.sdk.expose.module.flight.data.visual.EnvironmentLight
import com.ixteto.drone.sdk.expose.module.flight.data.visual.IVisualHeart
import com.ixteto.drone.sdk.expose.module.flight.data.visual.StereoCaliSate
import com.ixteto.drone.sdk.log.IxtetoLog
import com.google.gson.annotations.SerializedName

class CivilVisualHeartInfo : IVisualHeart {
    /**
     * Bit field: [1:0] environment light, [34:32] auxiliary LED state, [36] Wi-Fi key,
     * [37] Wi-Fi status, [43:38] stereo calibration results.
     */
    @SerializedName("DeviceInfo")
    var DeviceInfo: Long = 0

    @SerializedName("CoreInfo")
    var CoreInfo: Array<Byte>? = null

    /**
     * Bit field: [14] avoidance enabled, [6] radar display.
     */
    @SerializedName("DetailsInfo")
    var DetailsInfo: Long = 0

    @SerializedName("WorkMode")
    var WorkMode: Byte = 0

    @SerializedName("WorkStatus")
    var WorkStatus = 0.toByte()

    override fun toString(): String {
        // toInt drops bits 32 and up, so the LED, Wi-Fi and calibration bits never show in the
        // binary string.
        return "DeviceInfo:${Integer.toBinaryString(DeviceInfo.toInt())},CoreInfo:$CoreInfo,DetailsInfo:$DetailsInfo,WorkMode:${WorkMode.toInt()},WorkStatus:${WorkStatus.toInt()}"
    }

    /**
     * Infix shr and and bind tighter than ==, so this tests (DetailsInfo shr 14) and 1.
     */
    override fun isAvoidanceEnable(): Boolean = DetailsInfo shr 14 and 0x01L == 0x01L

    override fun isShowRadar(): Boolean = DetailsInfo shr 6 and 0x01L == 0x01L

    override fun getVisualLedState(): AuxiliaryLedState {
            IxtetoLog.i("cpgs", "DeviceInfo=$DeviceInfo")
            // Bits 32 to 34 give find a code from 0 to 7.
            return AuxiliaryLedState.find((DeviceInfo shr 32 and 0x07L).toInt())
        }

    /**
     * toInt sign-extends, so a status byte above 0x7F reaches find as a negative number.
     */
    override fun getTrackState(): VisualTrackState = VisualTrackState.find(WorkStatus.toInt())

    override fun getWorkModeInt(): Int = WorkMode.toInt()
    override fun getEnvironmentLight(): EnvironmentLight? = EnvironmentLight.find((DeviceInfo and 0x03L).toInt())

    override fun getStereoCalib(): StereoCaliSate {
            val calibCode = ((DeviceInfo shr 38).toInt()) and 0x3F
            // The six bits form head, rear and bottom pairs. 0x2A masks each pair's high bit and
            // 0x15 each low bit, and any high bit outranks the low bits. For example, 0x15 gives
            // SUC, 0x05 gives SUC_PART and 0x08 gives FAILED_PART.
            return if (calibCode == 0) {
                StereoCaliSate.DEF
            } else if ((calibCode and 0x2A) == 0x2A) {
                StereoCaliSate.FAILED
            } else if ((calibCode and 0x2A) != 0) {
                StereoCaliSate.FAILED_PART
            } else if ((calibCode and 0x15) == 0x15) {
                StereoCaliSate.SUC
            } else {
                StereoCaliSate.SUC_PART
            }
        }

    override fun isStereoCalibHeadError(): StereoCaliSate {
            // This reads bits 38 and 39; the rear and bottom getters read bits 40 and 41 and bits
            // 42 and 43 the same way.
            val state = ((DeviceInfo shr 38).toInt()) and 0x03
            return StereoCaliSate.find(state)
        }

    override fun isStereoCalibRearError(): StereoCaliSate {
            val state = ((DeviceInfo shr 40).toInt()) and 0x03
            return StereoCaliSate.find(state)
        }

    override fun isStereoCalibBottomError(): StereoCaliSate {
            val state = ((DeviceInfo shr 42).toInt()) and 0x03
            return StereoCaliSate.find(state)
        }

    override fun getWifiKeyEnabled(): Boolean = DeviceInfo shr 36 and 0x01L == 0x01L

    override fun getWifiStatusEnabled(): Boolean = DeviceInfo shr 37 and 0x01L == 0x01L
}
