/*
 * Supplies this camera model's values for the list getters of CameraSupport_Default. These cover
 * photo and video resolutions, three work modes, a fixed ISO range, and the personal, follow, HDR
 * and short-video lists. Every getter returns a newly built ArrayList and reads neither instance
 * state nor its arguments, so call order does not matter. The aperture and night lists are not
 * overridden and come from the base class.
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

class CameraSupport_XL724(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    /**
     * Largest first. Unlike XL723, the two larger entries are PR_8192_6144_4X3 and
     * PR_4096_3072_4X3; the last entry is the same.
     */
    override fun getPicResolutionList() = arrayListOf(
        PicResolutionEnum.PR_8192_6144_4X3,
        PicResolutionEnum.PR_4096_3072_4X3,
        PicResolutionEnum.PR_3840_2160_16X9
    )

    /**
     * Same NANO-suffixed video sizes as XL723.
     */
    override fun getVideoResolutionList() = arrayListOf(
        VideoResolutionEnum.VR_4K_3840_2160_NANO,
        VideoResolutionEnum.VR_2K7_2720_1528_NANO,
        VideoResolutionEnum.VR_1080P_1920_1080_NANO
    )

    /**
     * Only P, S and M, with no A mode. apertureState is never set, so it keeps the WorkModeInfo
     * default. In M, EV is DISABLE while shutter and ISO are SETTABLE; P and S keep ISO at AUTO.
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
            it.evState = ModeState.DISABLE
            it.isoState = ModeState.SETTABLE
        }
        return arrayListOf(modeP, modeS, modeM)
    }


    /**
     * Arguments are ignored. Every call returns seven values, ISO_100 to ISO_6400, one step higher
     * than XL723, and no night extension.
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

    /**
     * Personal and follow photo each offer a single entry, PR_3840_2160_16X9.
     */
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
     * HDR photo is limited to PR_3840_2160_16X9, while HDR video offers three sizes.
     */
    override fun getHdrPicList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    /**
     * Short video uses the SHORT-suffixed constants in the same three sizes as main video.
     */
    override fun getShortVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_SHORT,
            VideoResolutionEnum.VR_2K7_2720_1528_SHORT,
            VideoResolutionEnum.VR_1080P_1920_1080_SHORT
        )
    }
}
