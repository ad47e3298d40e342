/*
 * Single-method observer interface; implementers receive each FlyStateEvent handed to
 * onFlyStateEvent.
 */
package com.ixteto.drone.sdk.expose.mission

import com.ixteto.drone.sdk.expose.mission.model.FlyStateEvent

interface MissionFlyStateObserver {
    fun onFlyStateEvent(state:FlyStateEvent)
}
