/*
 * Keeps process-wide counters. createId post-increments, giving 0, 1, 2 and so on. createFileNo
 * pre-increments under the companion's lock, so it gives 1 first, and getFileNo returns the last
 * number issued, or 0 before any.
 */
package com.ixteto.drone.sdk.libbase.utils

/**
 * request ID factory
 */
class RequestIdFactory {
    companion object {
        private var id: Int = 0
        private var fileNo : Int = 0

        /**
         * create request ID
         */
        fun createId(): Int {
            return id++
        }
        fun getFileNo(): Int {
            return fileNo
        }
        @Synchronized
        fun createFileNo(): Int {
            fileNo=fileNo+1
            return fileNo
        }
    }

}
