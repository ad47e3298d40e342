/*
 * Adjusts the default capability tables for the XL719 by overriding only the getters that differ.
 * Shutter, EV, picture type, white balance, video type, encoder, PIV, aperture and timelapse lists
 * are inherited unchanged. Most overrides fill lists that the parent leaves empty: work modes,
 * ISO, and the personal, follow, HDR, night and short-video resolutions. The overrides for the
 * plain picture and video resolutions replace the parent's lists instead. Only the ISO getter
 * depends on its arguments.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

/**
 * Passes the protocol to the parent unchanged and adds no state of its own.
 */
class CameraSupport_XL719(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    /**
     * Adds two 4:3 sizes ahead of the 16:9 size that the parent offers on its own.
     */
    override fun getPicResolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_8192_6144_4X3,
            PicResolutionEnum.PR_4096_3072_4X3,
            PicResolutionEnum.PR_3840_2160_16X9,
        )
    }

    /**
     * Uses the plain 4K and 2.7K entries in place of the parent's _NANO variants; 1080P is the
     * same in both.
     */
    override fun getVideoResolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160,
            VideoResolutionEnum.VR_2K7_2720_1528,
            VideoResolutionEnum.VR_1080P_1920_1080,
        )
    }

    /**
     * Returns three modes in the order P, S, M, each saying which of shutter, EV and ISO is auto,
     * settable or disabled. P sets only EV, S adds shutter, and M sets shutter and ISO but
     * disables EV.
     */
    override fun getWorkModeList(): ArrayList<WorkModeInfo> {
        val p = WorkModeInfo(WorkModeEnum.P).apply {
            shutterState = ModeState.AUTO
            evState = ModeState.SETTABLE
            isoState = ModeState.AUTO
        }
        val s = WorkModeInfo(WorkModeEnum.S).apply {
            shutterState = ModeState.SETTABLE
            evState = ModeState.SETTABLE
            isoState = ModeState.AUTO
        }
        val m = WorkModeInfo(WorkModeEnum.M).apply {
            shutterState = ModeState.SETTABLE
            isoState = ModeState.SETTABLE
            // In M mode EV is DISABLE, not AUTO, so it is the only mode with a disabled control.
            evState = ModeState.DISABLE
        }
        return arrayListOf(p, s, m)
    }

    /**
     * isPhoto is ignored; only pattern changes the result.
     */
    override fun getImageISOList(isPhoto: Boolean, pattern: Int): ArrayList<ImageISOEnum> {
        val list = arrayListOf(
            ImageISOEnum.ISO_100,
            ImageISOEnum.ISO_200,
            ImageISOEnum.ISO_400,
            ImageISOEnum.ISO_800,
            ImageISOEnum.ISO_1600,
            ImageISOEnum.ISO_3200,
            ImageISOEnum.ISO_6400,
        )
        // Pattern is compared with the raw value of CameraPatternEnum.NIGHT. A match appends 13
        // higher entries, from ISO_12800 to ISO_64000, in rising order after the base seven.
        if (pattern == CameraPatternEnum.NIGHT.value) {
            list.apply {
                add(ImageISOEnum.ISO_12800)
                add(ImageISOEnum.ISO_17200)
                add(ImageISOEnum.ISO_21600)
                add(ImageISOEnum.ISO_25600)
                add(ImageISOEnum.ISO_30400)
                add(ImageISOEnum.ISO_34800)
                add(ImageISOEnum.ISO_39600)
                add(ImageISOEnum.ISO_44000)
                add(ImageISOEnum.ISO_48000)
                add(ImageISOEnum.ISO_52000)
                add(ImageISOEnum.ISO_56000)
                add(ImageISOEnum.ISO_60000)
                add(ImageISOEnum.ISO_64000)
            }
        }
        // The result has 7 entries for any other pattern and 20 for night.
        return list
    }

    override fun getPersonalPicRevolutionList(): ArrayList<PicResolutionEnum> {
        // 个人相机只支持 16v9
        return arrayListOf(PicResolutionEnum.PR_3840_2160_16X9)
    }

    override fun getPersonalVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_PERSONAL,
            VideoResolutionEnum.VR_2K7_2720_1528_PERSONAL,
            VideoResolutionEnum.VR_1080P_1920_1080_PERSONAL,
        )
    }

    override fun getFollowPicRevolutionList(): ArrayList<PicResolutionEnum> {
        // 跟踪相机 只支持 16v9
        return arrayListOf(PicResolutionEnum.PR_3840_2160_16X9)
    }

    override fun getFollowVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_FOLLOW,
            VideoResolutionEnum.VR_2K7_2720_1528_FOLLOW,
            VideoResolutionEnum.VR_1080P_1920_1080_FOLLOW,
        )
    }

    /**
     * Has the same three sizes as the plain video list, but is typed as HdrVideoRevolutionEnum.
     */
    override fun getHdrVideoRevolutionList(): ArrayList<HdrVideoRevolutionEnum> {
        return arrayListOf(
            HdrVideoRevolutionEnum.VR_3840_2160,
            HdrVideoRevolutionEnum.VR_2720_1528,
            HdrVideoRevolutionEnum.VR_1920_1080
        )
    }

    override fun getHdrPicList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_8192_6144_4X3,
            PicResolutionEnum.PR_4096_3072_4X3,
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    /**
     * Night photos offer only a single 3:2 size, unlike the other picture lists.
     */
    override fun getNightPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(PicResolutionEnum.PR_5472_3648_3X2)
    }

    override fun getNightVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(VideoResolutionEnum.VR_4K_3840_2160_NIGHT)
    }

    override fun getShortVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_SHORT,
            VideoResolutionEnum.VR_2K7_2720_1528_SHORT,
            VideoResolutionEnum.VR_1080P_1920_1080_SHORT,
        )
    }

}
