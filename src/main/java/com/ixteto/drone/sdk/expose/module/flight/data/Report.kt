/*
 * Holds a report's boot time, command code and two status codes, exposed read-only.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class Report {

    private var TimeBootMs = 0L
    private var RpCmd = 0
    private var RpSta1 = 0
    private var RpSta2 = 0

    fun getTimeBootMs() = TimeBootMs

    fun getRpCmd() = RpCmd

    fun getRpSta1() = RpSta1

    fun getRpSta2() = RpSta2

    /**
     * True only for RpCmd exactly 1; the two status codes are ignored.
     */
    fun isMagError(): Boolean{
        //RpCmd 1 表示 需要校准
        return RpCmd == 1
    }

    override fun toString(): String {
        return "RpCmd:$RpCmd,RpSta1:$RpSta1,RpSta2:$RpSta2"
    }
}
