/*
 * Holds the string method names for gimbal commands; GIMBAL_ANGLE_SET's value differs from its
 * constant name.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.constant

object GimbalMethod {
    const val GIMBAL_ANGLE_SET = "GIMBAL_SET_ANGLE"                //云台角度设置
    const val GIMBAL_SET_ANGLE_SPEED = "GIMBAL_SET_ANGLE_SPEED"    //云台角度速度设置
    const val GIMBAL_CMD = "GIMBAL_CMD"                  //云台动力优化
}
