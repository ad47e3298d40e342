/*
 * Gives both gimbal angle callbacks empty bodies, so a subclass overrides only the update it
 * needs.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.listener

import com.ixteto.drone.sdk.expose.module.gimbal.data.Gimbal4thAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo

abstract class GimbalAngleListener:IGimbalAngle {

    override fun onGimbal4thAngle(angle: Gimbal4thAngle) {

    }

    override fun onGimbalAngle(gimbalInfo: GimbalInfo) {
    }

}
