/*
 * Listener through which FlyControllerImpl passes on each received Report it forwards.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

import com.ixteto.drone.sdk.expose.module.flight.data.Report

interface IReportListener {
    fun onReport(report: Report)
}
