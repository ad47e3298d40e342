/*
 * Represents the signal-strength message as a BaseMsg subclass whose scalar values can be assigned
 * only from inside the class, while SignalStrengthInfo reads every one of them and copies them
 * out.
 */
package com.ixteto.drone.sdk.expose.module.dsp.msg

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class SignalStrengthReport:BaseMsg() {

    var CurrentFrequencyChannel = 0
        private set
    /**
     * The array references are fixed, but each one-element array's contents stay writable by any
     * holder, including a SignalStrengthInfo that has taken the reference.
     */
    val MeanPower = IntArray(1)
    val SignalStrengthList = IntArray(1)
    val Gain = IntArray(1)
    var CurrentUpFrequency = 0
        private set
    var CurrentDownFrequency = 0
        private set
    var FrequencyOffset = 0
        private set
    var MCS = 0
        private set
    var ConnectStatus = 0
        private set
    var Speed = 0f
        private set
    val rsrp = IntArray(1)
    val AirRsrpSbler = IntArray(1)
    val DBler = IntArray(1)
    var MasterSnr:Int = 0
        private set
    var AirSnr:Int = 0
        private set
    var TeacherMode:Int = 0
        private set
    var Role:Int = 0
        private set
    var snr_value:Int = 0
        private set
    var agc_value0:Int = 0
        private set
    var agc_value1:Int = 0
        private set
    var lock_status:Int = 0
        private set
    var rc_modulation_mode:Int = 0
        private set
    var errcnt1:Int = 0
        private set
    var errcnt2:Int = 0
        private set
    var rc_lock:Int = 0
        private set
    var sky_snr:Int = 0
        private set
    val RCType:Int = -1
}
