/*
 * Holds one remote-controller input sample: four stick axes, a key value and a pitch value. Each
 * field starts at a marker meaning no data, UNAVAILABLE or KEY_UNAVAILABLE. The array constructor
 * fills the fields from raw bytes, and the is* checks compare the fields against those markers.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * description :遥控器发送的数据成员
 */
class RemoterEvent(
    var rightHor: Int = UNAVAILABLE,
    var rightVer: Int = UNAVAILABLE,
    var leftHor: Int = UNAVAILABLE,
    var leftVer: Int = UNAVAILABLE,
    var keyValue: Int = KEY_UNAVAILABLE,
    var pitchValue: Int = UNAVAILABLE) {


    constructor(list: Array<Int>) : this() {
        // Fewer than 12 entries leaves every field at its marker. Otherwise each value is two
        // bytes, low byte first; for example, list[0] = 0 and list[1] = 4 give rightHor = 1024,
        // which is UNAVAILABLE.
        if (list.size >= 12) {
            rightHor = list[0 + 1] * 256 + list[0]
            rightVer = list[2 + 1] * 256 + list[2]
            leftHor = list[4 + 1] * 256 + list[4]
            leftVer = list[6 + 1] * 256 + list[6]
            keyValue = list[8 + 1] * 256 + list[8]
            pitchValue = list[10 + 1] * 256 + list[10]
        }
    }

    /**
     * Only the four stick axes count here; keyValue and pitchValue are ignored.
     */
    fun isRemoterTrigger(): Boolean {
        if(rightHor!= UNAVAILABLE
            || rightVer!= UNAVAILABLE
            || leftHor!= UNAVAILABLE
            || leftVer!= UNAVAILABLE)
            return true
        else
            return false
    }

    fun isGimbalTrigger(): Boolean {
        if( pitchValue!= UNAVAILABLE) {
            return true
        } else
            return false
    }



    /**
     * True when any of the six fields differs from its marker.
     */
    fun isAvailable() : Boolean {
        if(rightHor!= UNAVAILABLE
            || rightVer!= UNAVAILABLE
            || leftHor!= UNAVAILABLE
            || leftVer!= UNAVAILABLE
            || keyValue!= KEY_UNAVAILABLE
            || pitchValue!= UNAVAILABLE) {
            return true
        }
        else
            return false
    }

    override fun toString(): String {
        return "RemoterEvent(rightHor=$rightHor, rightVer=$rightVer, leftHor=$leftHor, leftVer=$leftVer, keyValue=$keyValue, pitchValue=$pitchValue)"
    }


    companion object {
        const val MIN_VALUE = 359
        const val MAX_VALUE = 1689
        const val UNAVAILABLE = 1024
        const val KEY_UNAVAILABLE = 359

    }
}
