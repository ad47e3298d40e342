/*
 * Callback contract delivering flight-controller states and vision states through separate
 * methods, one per kind.
 */
package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState

interface MissionObserver {
    fun onFlyStateEvent(state: FlyControllerState)
    fun onVisionStateEvent(state: VisualState)
}
