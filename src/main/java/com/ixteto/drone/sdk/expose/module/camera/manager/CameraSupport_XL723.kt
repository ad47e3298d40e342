/*
 * Supplies this camera model's values for the list getters of CameraSupport_Default: three photo
 * and three video resolutions, three work modes, a fixed ISO range, and lists for the personal,
 * follow, HDR and short-video styles. No getter reads instance state or its arguments. Each
 * returns a newly built ArrayList, so callers may modify results freely. Getters not overridden
 * here, such as the aperture and night lists, are inherited from the base class.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

class CameraSupport_XL723(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    override fun getPicResolutionList() = arrayListOf(
        PicResolutionEnum.PR_8000_6000_4X3,
        PicResolutionEnum.PR_4000_3000_4X3,
        PicResolutionEnum.PR_3840_2160_16X9
    )

    /**
     * Main video uses the NANO-suffixed constants, three sizes largest first.
     */
    override fun getVideoResolutionList() = arrayListOf(
        VideoResolutionEnum.VR_4K_3840_2160_NANO,
        VideoResolutionEnum.VR_2K7_2720_1528_NANO,
        VideoResolutionEnum.VR_1080P_1920_1080_NANO
    )

    /**
     * Returns only P, S and M, so no A entry is offered. apertureState is never assigned in any
     * mode, so it keeps whatever WorkModeInfo gives it by default.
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
        // In M, shutter and ISO are SETTABLE and EV is DISABLE. P and S instead leave ISO at AUTO
        // and let EV be set.
        val modeM = WorkModeInfo(WorkModeEnum.M).also {
            it.shutterState = ModeState.SETTABLE
            it.evState = ModeState.DISABLE
            it.isoState = ModeState.SETTABLE
        }
        return arrayListOf(modeP, modeS, modeM)
    }

    /**
     * isPhoto and pattern are ignored. Every call returns the same six values, ISO_100 to
     * ISO_3200, with no photo or night extension.
     */
    override fun getImageISOList(isPhoto: Boolean, pattern: Int): ArrayList<ImageISOEnum> {
        return arrayListOf(
            ImageISOEnum.ISO_100,
            ImageISOEnum.ISO_200,
            ImageISOEnum.ISO_400,
            ImageISOEnum.ISO_800,
            ImageISOEnum.ISO_1600,
            ImageISOEnum.ISO_3200
        )
    }

    override fun getPersonalPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    override fun getPersonalVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_PERSONAL,
            VideoResolutionEnum.VR_2K7_2720_1528_PERSONAL,
            VideoResolutionEnum.VR_1080P_1920_1080_PERSONAL
        )
    }

    override fun getFollowPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    override fun getFollowVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_FOLLOW,
            VideoResolutionEnum.VR_2K7_2720_1528_FOLLOW,
            VideoResolutionEnum.VR_1080P_1920_1080_FOLLOW
        )
    }

    override fun getHdrVideoRevolutionList(): ArrayList<HdrVideoRevolutionEnum> {
        return arrayListOf(
            HdrVideoRevolutionEnum.VR_3840_2160,
            HdrVideoRevolutionEnum.VR_2720_1528,
            HdrVideoRevolutionEnum.VR_1920_1080
        )
    }

    /**
     * HDR photo offers only PR_3840_2160_16X9, although HDR video keeps all three sizes.
     */
    override fun getHdrPicList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    /**
     * Short video mirrors the main video sizes but uses the SHORT-suffixed constants.
     */
    override fun getShortVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_SHORT,
            VideoResolutionEnum.VR_2K7_2720_1528_SHORT,
            VideoResolutionEnum.VR_1080P_1920_1080_SHORT
        )
    }
}
