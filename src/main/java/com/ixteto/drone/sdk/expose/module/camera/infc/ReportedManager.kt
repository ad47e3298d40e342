package com.ixteto.drone.sdk.expose.module.camera.infc

/**
 * reported listener relatived
 */
interface ReportedManager {
    /**
     * add reported listener
     */
    fun addReportedListener(listener: ReportedListener)

    /**
     * remove reported listener
     */
    fun removeReportedListener(listener: ReportedListener)
}
