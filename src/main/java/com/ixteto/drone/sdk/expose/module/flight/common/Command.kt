/*
 * Collects string constants that name flight-controller and aircraft commands. They cover
 * parameter set and read, display and temporary parameters, battery warning thresholds,
 * find-aircraft sound and light, IMU and compass calibration, and motor test. They also cover
 * takeoff, landing, return to home, mission start, pause, continue and stop, home point, gear
 * parameters, speaker, battery discharge and info, RTK authorization, geofence and LED control.
 * The object has no behavior; its values are plain strings. Per the doc comments, FMU_PARAM_VALUE
 * carries the reply to FMU_PARAM_REQUEST_READ, and MAV_CMD_GET_ALL_GEAR_PARAM queries use names
 * shaped like AllGearSettingParam values.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

/**
 * Each constant's string equals its own name except two: CRITICAL_BATTERY_WARNING is SM_THR_ONE
 * and LOW_BATTERY_WARNING is SM_THR_TWO. Code matching on the string must therefore use those
 * values, not the constant names. Because they are const val in an object, Kotlin callers get them
 * inlined at compile time, and Java sees them as static fields.
 */
object Command {
    /**
     * 设置参数
     */
    const val FMU_PARAM_SET = "FMU_PARAM_SET"

    /**
     * 飞控参数请求读取
     */
    const val FMU_PARAM_REQUEST_READ = "FMU_PARAM_REQUEST_READ"

    /**
     * 飞控参数值，传值： FMU_PARAM_REQUEST_READ
     */
    const val FMU_PARAM_VALUE = "FMU_PARAM_VALUE"

    /**
     * 获取应用层参数，例如每个用户的一些显示参数
     */
    const val MAV_CMD_GET_APP_DISPLAY_PARAM = "MAV_CMD_GET_APP_DISPLAY_PARAM"

    // 临时参数，目前只需要传值 { TEMP_Rth_Height_100, TEMP_Rth_Height_50 }
    const val MAV_CMD_UAV_TMP_PARAM_SET = "MAV_CMD_UAV_TMP_PARAM_SET"

    /**
     * 电池严重预警，目前写入值：BATTERY_THR_ONE_RTH(0)
     */
    const val CRITICAL_BATTERY_WARNING = "SM_THR_ONE"

    /**
     * 电池低电量预警，目前写入值：BATTERY_THR_ONE_CONTINUE(0)  BATTERY_THR_ONE_RTH(1)   BATTERY_THR_ONE_PLAC(2)
     */
    const val LOW_BATTERY_WARNING = "SM_THR_TWO"

    /**
     * 寻找飞机声光控制
     */
    const val MAV_CMD_SLIGHT_CTRL = "MAV_CMD_SLIGHT_CTRL"

    /**
     * 查找飞机，让飞机喇叭叫，参数传1，停止叫参数传0
     */
    const val MAV_CMD_FIND_MY_AIRPLANE = "MAV_CMD_FIND_MY_AIRPLANE"

    /**
     * 锁头命令
     */
    const val MAV_CMD_PORTRAIT_LOCK_ENABLE = "MAV_CMD_PORTRAIT_LOCK_ENABLE"

    /**
     * 新的动力IMU校准
     */
    const val MAV_CMD_IMU_USER_CALIBRATION = "MAV_CMD_IMU_USER_CALIBRATION"

    /**
     * 开始磁力计校准 ， 停止手动调用 MAV_CMD_DO_SET_MODE
     */
    const val MAV_CMD_COMPASS_CALIBRATION = "MAV_CMD_COMPASS_CALIBRATION"

    /**
     * 马达试车
     */
    const val MAV_CMD_COMPONENT_ARM_DISARM = "MAV_CMD_COMPONENT_ARM_DISARM"

    /**
     * 北向，东向,俯仰灯控制
     */
    const val MAV_CMD_CONTROL_LED = "MAV_CMD_CONTROL_LED"

    /**
     * LED高亮模式：北向，东向,俯仰
     */
    const val MAV_CMD_NLIGHT_CTRL = "MAV_CMD_NLIGHT_CTRL"

    /**
     * 设置航点起飞
     */
    const val MAV_CMD_NAV_TAKEOFF = "MAV_CMD_NAV_TAKEOFF"

    /**
     * 降落
     */
    const val MAV_CMD_NAV_LAND = "MAV_CMD_NAV_LAND"

    /**
     * 取消返航
     */
    const val MAV_CMD_CANCEL_GOING_HOME = "MAV_CMD_CANCEL_GOING_HOME"

    /**
     * 获取GPS自动返航起飞
     */
    const val MAV_CMD_NAV_GET_TAKEOFF = "MAV_CMD_NAV_GET_TAKEOFF"

    /**
     * 开启返航
     */
    const val MAV_CMD_NAV_RETURN_TO_LAUNCH = "MAV_CMD_NAV_RETURN_TO_LAUNCH"

    /**
     * 开始任务,若处于暂停状态的任务命令的含义为继续任务
     */
    const val MAV_CMD_MISSION_START = "MAV_CMD_MISSION_START"

    /**
     * 打开/关闭航线锁定
     */
    const val MAV_CMD_LOCK_MODE_ENABLE = "MAV_CMD_LOCK_MODE_ENABLE"

    /**
     * 任务暂停
     */
    const val MAV_CMD_MISSION_PAUSE = "MAV_CMD_MISSION_PAUSE"

    /**
     * 任务继续
     */
    const val MAV_CMD_MISSION_CONTINUE = "MAV_CMD_MISSION_CONTINUE"


    /**
     * 任务停止
     */
    const val MAV_CMD_MISSION_STOP = "MAV_CMD_MISSION_STOP"

    /**
     * 设置返航点
     */
    const val MAV_CMD_DO_SET_HOME = "MAV_CMD_DO_SET_HOME"

    /**
     * 查询目前设置的各档位参数：SM_(平滑挡)NO_(正常挡)SP_（运动档） YAW_(航向)姿态RATE(速度),SMSS(平滑值)
     * 如：查平滑挡的俯仰姿态参数：SM_GP_RATE
     */
    const val MAV_CMD_GET_ALL_GEAR_PARAM = "MAV_CMD_GET_ALL_GEAR_PARAM"

    /**
     * 重置所有档位参数到初始值
     */
    const val MAV_CMD_RESET_ALL_GEAR_PARAM = "MAV_CMD_RESET_ALL_GEAR_PARAM"

    /**
     * 强制起飞
     */
    const val MAV_CMD_NAV_FORCE_TAKEOFF = "MAV_CMD_NAV_FORCE_TAKEOFF"
    /**
     * 喇叭灯光模式切换
     */
    const val MAV_CMD_SPEAKER_CTRL = "MAV_CMD_SPEAKER_CTRL"

    /**
     * 设置电池放电策略
     */
    const val MAV_CMD_SET_BATTERY_DISCHARGE = "MAV_CMD_SET_BATTERY_DISCHARGE"

    /**
     * 获取所有电池信息
     */
    const val MAV_CMD_GET_BATTERY_ALL_INFO = "MAV_CMD_GET_BATTERY_ALL_INFO"

    /**
     * 设置RTK收费鉴权信息
     */
    const val MAV_CMD_SET_RTK_AUTH_INFO = "MAV_CMD_SET_RTK_AUTH_INFO"

    /**
     * 获取RTK收费鉴权信息
     */
    const val MAV_CMD_GET_RTK_AUTH_INFO = "MAV_CMD_GET_RTK_AUTH_INFO"

    /**
     * 设置地理围栏开关
     */
    const val MAV_CMD_SET_NFZ_ENABLE = "MAV_CMD_SET_NFZ_ENABLE"

    /**
     * 检测地理围栏md5
     */
    const val MAV_CMD_CHECK_NFZ_DIGEST = "MAV_CMD_CHECK_NFZ_DIGEST"

    /**
     * 获取当前灯光设置
     */
    const val MAV_CMD_GET_LED = "MAV_CMD_GET_LED"
}
