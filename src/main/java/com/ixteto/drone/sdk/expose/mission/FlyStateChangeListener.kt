/*
 * Callback contract that passes each changed FlyControllerState to its implementer.
 */
package com.ixteto.drone.sdk.expose.mission

import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState

interface FlyStateChangeListener {
    /**
     * 飞行状态改变回调
     * @param state FlyControllerState
     */
    fun onFlyStateChange(state: FlyControllerState)
}
