/*
 * Tracks whether a teaching step has been shown; isAvailable is true only for the matching process
 * while it is still unshown.
 */
package com.ixteto.autelsky.main.fragment

import com.ixteto.autelsky.main.view_model.TeachingProcess

data class TeachingRemoter(
    val process: TeachingProcess = TeachingProcess.REMOTER,

    var isShow: Boolean = false
) {
    fun isAvailable(process: TeachingProcess): Boolean {
        return this.process == process && !isShow
    }
}
