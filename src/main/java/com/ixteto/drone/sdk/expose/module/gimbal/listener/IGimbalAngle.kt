/*
 * Callback contract with two gimbal angle hooks: one takes a Gimbal4thAngle, the other a
 * GimbalInfo.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.listener

import com.ixteto.drone.sdk.expose.module.gimbal.data.Gimbal4thAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo

interface IGimbalAngle {
    fun onGimbal4thAngle(angle: Gimbal4thAngle)
    fun onGimbalAngle(gimbalInfo:GimbalInfo)
}
