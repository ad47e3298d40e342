/*
 * Holds one visual warning's raw reason code and status, deriving its state and validity on each
 * read.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class VisualWarningInfoImpl {
    var reasoncode: Int = 0
    var status: Int = 0
    @Transient
    val genarateTime = System.currentTimeMillis()
    val warnState
        get() = VisualWarnState.find(reasoncode)
    /**
     * Only status 1 counts as valid, so the default 0 reads as invalid.
     */
    val isValid
        get() = status == 1
}
