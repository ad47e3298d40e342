/*
 * Overrides only four getters of CameraSupport_Default for this model: photo resolutions, video
 * resolutions, work modes and ISO. Every other list comes unchanged from the base class. Each
 * override builds a new ArrayList per call and reads no state.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

class CameraSupport_XT701(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    /**
     * Four photo resolutions, largest first, starting with PR_8000_4000_4X3.
     */
    override fun getPicResolutionList() = arrayListOf(
        PicResolutionEnum.PR_8000_4000_4X3,
        PicResolutionEnum.PR_7680_4320_16X9,
        PicResolutionEnum.PR_4000_3000_4X3,
        PicResolutionEnum.PR_3840_2160_16X9
    )

    /**
     * Five video sizes, from VR_8K_7680_4320 down to VR_1080P_1920_1080, using the plain constants
     * rather than NANO ones.
     */
    override fun getVideoResolutionList() = arrayListOf(
        VideoResolutionEnum.VR_8K_7680_4320,
        VideoResolutionEnum.VR_6K_5760_3240,
        VideoResolutionEnum.VR_4K_3840_2160,
        VideoResolutionEnum.VR_2K7_2720_1528,
        VideoResolutionEnum.VR_1080P_1920_1080
    )

    /**
     * P, S and M only; apertureState is never set. Unlike XL723 and XL724, M sets evState to AUTO
     * rather than DISABLE.
     */
    override fun getWorkModeList(): ArrayList<WorkModeInfo> {
        val modeP = WorkModeInfo(WorkModeEnum.P).also {
            it.shutterState = ModeState.AUTO
            it.evState = ModeState.SETTABLE
            it.isoState = ModeState.AUTO
        }
        val modeS = WorkModeInfo(WorkModeEnum.S).also {
            it.shutterState = ModeState.SETTABLE
            it.evState = ModeState.SETTABLE
            it.isoState = ModeState.AUTO
        }
        val modeM = WorkModeInfo(WorkModeEnum.M).also {
            it.shutterState = ModeState.SETTABLE
            it.evState = ModeState.AUTO
            it.isoState = ModeState.SETTABLE
        }
        return arrayListOf(modeP, modeS, modeM)
    }

    /**
     * isPhoto and pattern are ignored. Every call returns seven values, ISO_100 to ISO_6400.
     */
    override fun getImageISOList(isPhoto: Boolean, pattern: Int): ArrayList<ImageISOEnum> {
        return arrayListOf(
            ImageISOEnum.ISO_100,
            ImageISOEnum.ISO_200,
            ImageISOEnum.ISO_400,
            ImageISOEnum.ISO_800,
            ImageISOEnum.ISO_1600,
            ImageISOEnum.ISO_3200,
            ImageISOEnum.ISO_6400
        )
    }
}
