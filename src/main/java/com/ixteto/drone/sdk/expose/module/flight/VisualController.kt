package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.module.BaseComponent
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization

/**
 * Groups read-only state and the setting interface for the visual module.
 */
interface VisualController : BaseComponent {
    fun getState(): VisualState

    fun getSetting(): VisualControllerSetting

    /**
     * Nullable: callers must handle the case with no emergency record.
     */
    fun emergencyError(): EmergencySerialization?

    fun emergeciesClean()
}
