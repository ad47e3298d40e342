/*
 * Contract for a fault-check manager: checkBegin and checkEnd are named as the start and end of a
 * check pass, add reports results in between, and the remaining methods answer storage queries.
 */
package com.ixteto.autelsky.warn

import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization

/**
 * 故障检测管理器接口
 */
interface CheckerCreater {
    /**
     * 检测开始
     */
    fun checkBegin()

    /**
     * 检测结束
     */
    fun checkEnd()

    /**
     * 试图新增一个检测结果
     */
    @Deprecated("used add(EmergencySerialization,Int) to replace")
    fun add(info: CheckInfo,status:Int=-1)

    /**
     * The default status of -1 matches CheckInfo.status, whose content() treats values of 0 or
     * below as all stereo sensors failing.
     */
    fun add(em: EmergencySerialization, isFlying:Boolean,status:Int=-1)

    /**
     * sdcard是否可用
     */
    fun isSdCardUseable(): Boolean

    /**
     * emmc是否可用
     */
    fun isEmmcUseable(): Boolean

    /**
     * 是否有EMMC
     */
    fun hasEmmc():Boolean

    fun setAppendInfo(appendId:Int)
}
