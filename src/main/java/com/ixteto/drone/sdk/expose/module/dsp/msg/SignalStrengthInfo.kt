/*
 * Holds a mutable snapshot of link values that callers fill from a SignalStrengthReport through
 * updateSignalStrengthInfo. That method copies each report field onto the same-named field here
 * and returns this object, so the call can be chained. After an update the array fields point at
 * the report's own arrays rather than copies, so later writes into those arrays show through here
 * too.
 */
package com.ixteto.drone.sdk.expose.module.dsp.msg

class SignalStrengthInfo {
    var CurrentFrequencyChannel = 0
    /**
     * Starts as a one-element array holding zero; after an update it is the report's array
     * instance, not a copy.
     */
    var MeanPower = IntArray(1)
    var SignalStrengthList = IntArray(1)
    var Gain = IntArray(1)
    var CurrentUpFrequency = 0
    var CurrentDownFrequency = 0
    var FrequencyOffset = 0
    var MCS = 0
    var ConnectStatus = 0
    var Speed = 0f
    var rsrp = IntArray(1)
    var AirRsrpSbler = IntArray(1)
    var DBler = IntArray(1)
    var MasterSnr:Int = 0
    var AirSnr:Int = 0
    var TeacherMode:Int = 0
    var Role:Int = 0
    var snr_value:Int = 0
    var agc_value0:Int = 0
    var agc_value1:Int = 0
    var lock_status:Int = 0
    var rc_modulation_mode:Int = 0
    var errcnt1:Int = 0
    var errcnt2:Int = 0
    var rc_lock:Int = 0
    var sky_snr:Int = 0
    /**
     * Defaults to -1 while every other scalar defaults to zero; an update replaces it with the
     * report's value.
     */
    var RCType:Int = -1

    /**
     * A null report changes nothing and returns the same object as it was. Otherwise all 27 fields
     * are overwritten, even where the report holds default values, so the result mirrors the
     * report exactly.
     */
    fun updateSignalStrengthInfo(signalStrengthReport: SignalStrengthReport?): SignalStrengthInfo {
        // Inside apply, bare names resolve to the report's members, so each target needs the
        // this@SignalStrengthInfo label; without it the assignment would aim at the report
        // instead.
        signalStrengthReport?.apply {
            this@SignalStrengthInfo.CurrentFrequencyChannel = CurrentFrequencyChannel
            this@SignalStrengthInfo.MeanPower = MeanPower
            this@SignalStrengthInfo.SignalStrengthList = SignalStrengthList
            this@SignalStrengthInfo.Gain = Gain
            this@SignalStrengthInfo.CurrentUpFrequency = CurrentUpFrequency
            this@SignalStrengthInfo.CurrentDownFrequency = CurrentDownFrequency
            this@SignalStrengthInfo.FrequencyOffset = FrequencyOffset
            this@SignalStrengthInfo.MCS = MCS
            this@SignalStrengthInfo.ConnectStatus = ConnectStatus
            this@SignalStrengthInfo.Speed = Speed
            this@SignalStrengthInfo.rsrp = rsrp
            this@SignalStrengthInfo.AirRsrpSbler = AirRsrpSbler
            this@SignalStrengthInfo.DBler = DBler
            this@SignalStrengthInfo.MasterSnr = MasterSnr
            this@SignalStrengthInfo.AirSnr = AirSnr
            this@SignalStrengthInfo.TeacherMode = TeacherMode
            this@SignalStrengthInfo.Role = Role
            this@SignalStrengthInfo.snr_value = snr_value
            this@SignalStrengthInfo.agc_value0 = agc_value0
            this@SignalStrengthInfo.agc_value1 = agc_value1
            this@SignalStrengthInfo.lock_status = lock_status
            this@SignalStrengthInfo.rc_modulation_mode = rc_modulation_mode
            this@SignalStrengthInfo.errcnt1 = errcnt1
            this@SignalStrengthInfo.errcnt2 = errcnt2
            this@SignalStrengthInfo.rc_lock = rc_lock
            this@SignalStrengthInfo.sky_snr = sky_snr
            this@SignalStrengthInfo.RCType = RCType
        }
        return this
    }

    override fun toString(): String {
        // contentToString lists each array's elements; plain interpolation of an IntArray would
        // print only its identity.
        return "SignalStrengthInfo(CurrentFrequencyChannel=$CurrentFrequencyChannel, MeanPower=${MeanPower.contentToString()}, SignalStrengthList=${SignalStrengthList.contentToString()}, Gain=${Gain.contentToString()}, CurrentUpFrequency=$CurrentUpFrequency, CurrentDownFrequency=$CurrentDownFrequency, FrequencyOffset=$FrequencyOffset, MCS=$MCS, ConnectStatus=$ConnectStatus, Speed=$Speed, rsrp=${rsrp.contentToString()}, AirRsrpSbler=${AirRsrpSbler.contentToString()}, DBler=${DBler.contentToString()}, MasterSnr=$MasterSnr, AirSnr=$AirSnr, TeacherMode=$TeacherMode, Role=$Role, snr_value=$snr_value, agc_value0=$agc_value0, agc_value1=$agc_value1, lock_status=$lock_status, rc_modulation_mode=$rc_modulation_mode, errcnt1=$errcnt1, errcnt2=$errcnt2, rc_lock=$rc_lock, sky_snr=$sky_snr, RCType=$RCType)"
    }


}
