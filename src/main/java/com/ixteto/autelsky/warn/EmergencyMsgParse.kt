/*
 * parseEmergencyMsg returns a new CheckInfo list; the loop reads each bean's action but adds
 * nothing, so the list comes back empty.
 */
package com.ixteto.autelsky.warn

import com.ixteto.drone.sdk.expose.module.emergency.EmergencyBean
import java.util.ArrayList

class EmergencyMsgParse {
    fun parseEmergencyMsg(dataArray: ArrayList<EmergencyBean>): ArrayList<CheckInfo>{
        val mSoundToast = ArrayList<CheckInfo>()
        dataArray.forEach {
            it.action
        }
        return mSoundToast
    }
}
