/*
 * Single-method listener for thermal alarms, with the same signature as IReported.onTempAlarm.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.TempAlarm

interface TempAlarmListener {
    fun onTempAlarm(alarm: TempAlarm)
}
