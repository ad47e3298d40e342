/*
 * Groups string constants by feature, and each constant's value equals its own name. Receivers
 * registered through BroadcastManager match on the string alone, so two groups must never share a
 * value.
 */
package com.ixteto.component.localbroardcast

object LocalBroadCastAction {

    object FlightLog {
        const val DRONE_MODE = "DRONE_MODE"   //控制器状态
        /**
         * Has the same value as BroadcastManager.DATA, so either constant reads the same extra.
         */
        const val KEY_DATA = "data"
    }

    //校准
    object Calibration {
        const val COMPASS_START = "COMPASS_START"
        const val COMPASS_SUCCESS = "COMPASS_SUCCESS"
        const val COMPASS_FAIL = "COMPASS_FAIL"
        const val COMPASS_QUIT = "COMPASS_QUIT"
        const val IMU_START = "IMU_START"
        const val IMU_SUCCESS = "IMU_SUCCESS"
        const val IMU_FAIL = "IMU_FAIL"
        const val IMU_QUIT = "IMU_QUIT"
        const val GIMBAL_START = "GIMBAL_START"
        const val GIMBAL_SUCCESS = "GIMBAL_SUCCESS"
        const val GIMBAL_FAIL = "GIMBAL_FAIL"
        const val GIMBAL_QUIT = "GIMBAL_QUIT"
    }

    //安全
    object Security {
        const val MAX_DISTANCE = "MAX_DISTANCE"
        const val CIV_NOVICE_MODE = "CIV_NOVICE_MODE"
    }

    //相册
    object Album {
        const val CREATION_IS_COMPLETE = "CREATION_IS_COMPLETE"//剪辑任务是否完成
    }
    //操作
    object Operation {
        const val LANDSCAPE_PORTRAIT_SWITCH = "LANDSCAPE_PORTRAIT_SWITCH"
    }
}
