/*
 * Callback interface that hands a changed VisualState to its implementer through onVisionChange.
 */
package com.ixteto.drone.sdk.expose.mission

import com.ixteto.drone.sdk.expose.module.flight.VisualState

interface VisionChangeListener {
    /**
     * 能见度变化
     * @param mission VisualState
     */
    fun onVisionChange(mission:VisualState)
}
