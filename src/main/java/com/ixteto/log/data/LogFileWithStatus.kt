/*
 * Pairs an SDK log file with a mutable status code and a local path, which stays null until it is
 * set.
 */
package com.ixteto.log.data

import com.ixteto.drone.sdk.expose.module.log.data.LogFile

data class LogFileWithStatus(val logFile: LogFile, var status: Int = NONE, var localPath: String? = null){

    companion object {
        const val NONE = 0
        const val SUCCESS = 1
        const val ERROR = -1
    }
}
