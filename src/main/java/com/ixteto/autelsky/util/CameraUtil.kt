/*
 * Adjusts and filters photo capture intervals against the drone camera's current shutter settings,
 * which are read through the drone proxy on each call. Both methods branch the same way: in auto
 * shutter only RAW is restricted. In manual shutter the parsed shutter speed sets a bound of speed
 * plus one for JPG or NONE and speed plus three for RAW. resetTakePhotoInterval raises a single
 * interval up to that bound, and filterInterval drops the list entries that do not exceed it.
 */
package com.ixteto.autelsky.util

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.log.IxtetoLog

object CameraUtil {
    private val tag = "CameraUtil"
    fun resetTakePhotoInterval(originInterval: Int, picType: PicTypeEnum): Int {
        var interval = originInterval
        // A missing drone, camera or status yields false, so the manual shutter-speed branch runs.
        val isAutoShutter = DroneProxy.get().drone?.camera?.cameraStatus?.shutterAuto() ?: false
        if (isAutoShutter) {
            when (picType) {
                PicTypeEnum.RAW -> {
                    // With auto shutter and RAW, intervals below 3 become 5 and 3 or above are
                    // kept. JPG and other types pass unchanged.
                    if (originInterval < 3) {
                        interval = 5
                    }
                }
                else -> {}
            }
        } else {
            val shutterStr = DroneProxy.get().drone?.camera?.cameraStatus?.shutterSpeed ?: ""
            // The shutter string maps to an enum and then to an integer. With an integer of 2, the
            // JPG bound is 3 and the RAW bound is 5.
            val intShutterSpeed = ShutterSpeedEnum.intValue(ShutterSpeedEnum.find(shutterStr).value)
            when (picType) {
                PicTypeEnum.JPG, PicTypeEnum.NONE -> {
                    // The interval is only ever raised: a JPG request of 1 at speed 2 becomes 3,
                    // while 10 stays 10.
                    if (originInterval < intShutterSpeed + 1) {
                        interval = intShutterSpeed + 1
                    }
                }
                PicTypeEnum.RAW -> {
                    if (originInterval < intShutterSpeed + 3) {
                        interval = intShutterSpeed + 3
                    }
                }
                else -> {}
            }
            IxtetoLog.d(tag, "resetTakePhotoInterval intShutterSpeed:$intShutterSpeed")
        }
        IxtetoLog.d(
            tag,
            "resetTakePhotoInterval $originInterval $picType $isAutoShutter $interval"
        )
        return interval
    }

    fun filterInterval(times: List<Int>, picType: PicTypeEnum): List<Int> {
        val resetTimes = ArrayList<Int>()
        val isAutoShutter = DroneProxy.get().drone?.camera?.cameraStatus?.shutterAuto() ?: false
        if (isAutoShutter) {
            when (picType) {
                PicTypeEnum.RAW -> {
                    // The comparison is strict, so with auto shutter and RAW the value 3 is
                    // dropped and 4 is the smallest value kept.
                    resetTimes.addAll(times.filter { it > 3 })
                }
                PicTypeEnum.JPG, PicTypeEnum.NONE -> {
                    resetTimes.addAll(times)
                }
                else -> {
                    resetTimes.addAll(times)
                }
            }
        } else {
            val shutterStr = DroneProxy.get().drone?.camera?.cameraStatus?.shutterSpeed ?: ""
            val intShutterSpeed = ShutterSpeedEnum.intValue(ShutterSpeedEnum.find(shutterStr).value)
            when (picType) {
                PicTypeEnum.JPG, PicTypeEnum.NONE -> {
                    // With an integer speed of 2, JPG keeps 4 and up and RAW keeps 6 and up. Other
                    // picture types keep every entry.
                    resetTimes.addAll(times.filter { it > intShutterSpeed + 1 })
                }
                PicTypeEnum.RAW -> {
                    resetTimes.addAll(times.filter { it > intShutterSpeed + 3 })
                }
                else -> {
                    resetTimes.addAll(times)
                }
            }
        }
        IxtetoLog.d(
            tag,
            "filterInterval picType:$picType isAutoShutter:$isAutoShutter times:$times  resetTimes:$resetTimes"
        )
        return resetTimes
    }
}
