package com.ixteto.drone.sdk.expose.module.gimbal

import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager

interface GimbalController {
    /**
     * Single entry point for obtaining gimbal operations.
     */
    fun getGimbalManager(): GimbalManager
}
