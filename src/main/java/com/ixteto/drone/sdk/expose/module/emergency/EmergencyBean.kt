package com.ixteto.drone.sdk.expose.module.emergency

/**
 * Data class with time in equals, so equal fields built at different milliseconds differ.
 */
data class EmergencyBean(
    var id: Int,
    /*
     * 紧急状态等级:
     * 1: 低
     * 2: 中
     * 3: 高
     */
    var state: Int,
    /*
     * 整个飞机 PFC 系统(APP, RC)，建议用户执行什么动作:
     * 1:toast
     * 2:dialog
     */
    var action: Int,
    /*
     * 0: NONE
     * 1:to change emmc
     * 2:to clean
     * 3: to compass calibration
     * 4: to imu calibration
     */
    var event: Int,

    var enable: Boolean = true, // 是否启用
    var voice: Boolean = false,  // 是否语音播报
    var time: Long = System.currentTimeMillis() // 产生此条指令的时间
)
