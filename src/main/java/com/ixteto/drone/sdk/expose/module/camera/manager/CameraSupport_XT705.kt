/*
 * Describes what the XT705 camera supports by overriding the lists from CameraSupport_Default: its
 * photo and video resolutions, which exposure values each shooting mode lets the user set, and its
 * ISO steps. Every getter builds a new list on each call and reads no state, so callers may change
 * a returned list without affecting later calls or other callers.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

class CameraSupport_XT705(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    /**
     * Three photo resolutions, largest first: two at 5472 wide and one at 3840x2160.
     */
    override fun getPicResolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_5472_3648_3X2,
            PicResolutionEnum.PR_5472_3076_16X9,
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    /**
     * Four video resolutions, ordered from 6K down to 1080p.
     */
    override fun getVideoResolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_6K_5472_3076,
            VideoResolutionEnum.VR_4K_3840_2160,
            VideoResolutionEnum.VR_2K7_2720_1528,
            VideoResolutionEnum.VR_1080P_1920_1080
        )
    }

    /**
     * Each mode marks which of shutter, aperture, EV and ISO the user sets (SETTABLE) and which
     * the camera picks (AUTO). The list is returned in the order P, A, S, M.
     */
    override fun getWorkModeList(): ArrayList<WorkModeInfo> {
        // Each WorkModeInfo starts from its mode enum, and the run block then sets all four states
        // on it before it goes into the list.
        val p = WorkModeInfo(WorkModeEnum.P)
        p.run {
            shutterState = ModeState.AUTO
            apertureState = ModeState.AUTO
            evState = ModeState.SETTABLE
            isoState = ModeState.AUTO
        }

        val a = WorkModeInfo(WorkModeEnum.A)
        a.run {
            shutterState = ModeState.AUTO
            apertureState = ModeState.SETTABLE
            evState = ModeState.SETTABLE
            isoState = ModeState.SETTABLE
        }

        val s = WorkModeInfo(WorkModeEnum.S)
        s.run {
            shutterState = ModeState.SETTABLE
            evState = ModeState.SETTABLE
            apertureState = ModeState.AUTO
            isoState = ModeState.SETTABLE
        }

        // M is the only mode whose EV state is AUTO; P, A and S all leave EV SETTABLE.
        val m = WorkModeInfo(WorkModeEnum.M)
        m.run {
            shutterState = ModeState.SETTABLE
            apertureState = ModeState.SETTABLE
            isoState = ModeState.SETTABLE
            evState = ModeState.AUTO
        }
        return arrayListOf(p, a, s, m)
    }

    /**
     * Both isPhoto and pattern are ignored, so photo and video and every pattern get the same
     * seven values, from 100 to 6400, each step double the one before.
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
