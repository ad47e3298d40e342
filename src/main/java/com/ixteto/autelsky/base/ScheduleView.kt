/*
 * Callback for views ticked by BaseDroneActivity while it is resumed.
 */
package com.ixteto.autelsky.base

interface ScheduleView {
    fun onScheduled()
}
