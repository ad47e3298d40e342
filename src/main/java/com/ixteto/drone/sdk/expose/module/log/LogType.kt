package com.ixteto.drone.sdk.expose.module.log

/**
 * Drone, Camera and RC each have a matching port constant in LogConstant.
 */
enum class LogType {

    Drone,         //飞行器日志
    Camera,        //相机日志
    RC             //手控器日志
}
