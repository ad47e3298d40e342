package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * Shared base of all mission types. The start and stop callbacks are optional and default to null.
 */
interface Mission {
    fun addFlyStateListener(listener: FlyStateChangeListener)
    fun removeFlyStateListener(listener: FlyStateChangeListener)
    fun addVisionStateListener(listener: VisionChangeListener)
    fun removeVisionStateListener(listener: VisionChangeListener)

    /**
     * Start mission.
     */
    fun start(callback: CallbackWithNoParam? = null)

    /**
     * Stop mission.
     */
    fun stop(callback: CallbackWithNoParam? = null)

}
