/*
 * Mutable holder for flight state, GPS flag, optional check results and a warning list.
 */
package com.ixteto.autelsky.warn

/**
 * Callers must pass isFlying and warns, which have no defaults.
 */
data class CheckEntry(
        var isFlying: Boolean,
        var connected: CheckInfo? = null,
        var hasNoGps: Boolean = true,
        var dialog: CheckInfo? = null,
        var toast: CheckInfo? = null,
        var warns: ArrayList<CheckInfo>,
        var appendId: Int = 0
)
