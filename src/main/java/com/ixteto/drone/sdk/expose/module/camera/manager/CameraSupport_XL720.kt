/*
 * Declares what one camera model can offer: its photo and video resolutions for each shooting
 * style, its work modes, its apertures and its ISO values. It does this by overriding the list
 * getters of CameraSupport_Default. Every getter builds a new collection on each call, so one
 * caller's changes never reach another. Only getImageISOList reads its arguments; every other list
 * is fixed. The class keeps no state of its own and only passes the protocol up, so its getters
 * can be called in any order.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

/**
 * mProtocol is only handed to the CameraSupport_Default constructor; nothing in this class reads
 * it.
 */
class CameraSupport_XL720(mProtocol: IProtocol) : CameraSupport_Default(mProtocol) {
    /**
     * Main photo resolutions, largest first; getHdrPicList below returns exactly these three
     * entries in the same order.
     */
    override fun getPicResolutionList() = arrayListOf(
        PicResolutionEnum.PR_5472_3648_3X2,
        PicResolutionEnum.PR_5472_3076_16X9,
        PicResolutionEnum.PR_3840_2160_16X9
    )

    /**
     * Four main video sizes. The personal, follow, night and short-video lists below use
     * separately named constants with matching suffixes rather than reusing these.
     */
    override fun getVideoResolutionList() = arrayListOf(
        VideoResolutionEnum.VR_6K_5472_3076,
        VideoResolutionEnum.VR_4K_3840_2160,
        VideoResolutionEnum.VR_2K7_2720_1528,
        VideoResolutionEnum.VR_1080P_1920_1080
    )

    /**
     * Returns four entries, P, A, S and M, in that order, and each sets all four states: shutter,
     * aperture, EV and ISO. P, A and S all give ISO as SETTABLE_AUTO; only M differs.
     */
    override fun getWorkModeList(): ArrayList<WorkModeInfo> {
        val modeP = WorkModeInfo(WorkModeEnum.P).also {
            it.shutterState = ModeState.AUTO
            it.apertureState = ModeState.AUTO
            it.evState = ModeState.SETTABLE
            it.isoState = ModeState.SETTABLE_AUTO
        }
        val modeA = WorkModeInfo(WorkModeEnum.A).also {
            it.shutterState = ModeState.AUTO
            it.apertureState = ModeState.SETTABLE
            it.evState = ModeState.SETTABLE
            it.isoState = ModeState.SETTABLE_AUTO
        }
        val modeS = WorkModeInfo(WorkModeEnum.S).also {
            it.shutterState = ModeState.SETTABLE
            it.evState = ModeState.SETTABLE
            it.apertureState = ModeState.AUTO
            it.isoState = ModeState.SETTABLE_AUTO
        }
        val modeM = WorkModeInfo(WorkModeEnum.M).also {
            it.shutterState = ModeState.SETTABLE
            it.apertureState = ModeState.SETTABLE
            it.isoState = ModeState.SETTABLE
            // M is the only mode here with EV set to DISABLE, and the only one where shutter,
            // aperture and ISO are all SETTABLE.
            it.evState = ModeState.DISABLE
        }
        return arrayListOf(modeP, modeA, modeS, modeM)
    }

    /**
     * Thirteen aperture values in ascending order from LRIS_2_8 to LRIS_11. XL723, XL724 and XT701
     * do not override this list.
     */
    override fun getApertureList() = arrayListOf(
        LrisEnum.LRIS_2_8,
        LrisEnum.LRIS_3_2,
        LrisEnum.LRIS_3_5,
        LrisEnum.LRIS_4_0,
        LrisEnum.LRIS_4_5,
        LrisEnum.LRIS_5_0,
        LrisEnum.LRIS_5_6,
        LrisEnum.LRIS_6_3,
        LrisEnum.LRIS_7_1,
        LrisEnum.LRIS_8_0,
        LrisEnum.LRIS_9_0,
        LrisEnum.LRIS_10,
        LrisEnum.LRIS_11
    )

    /**
     * Starts from seven values, ISO_100 to ISO_6400, then extends them in two steps. Trace: video
     * in a non-night pattern gives 7 entries. A photo in a non-night pattern gives 8, ending at
     * ISO_12800. Any call whose pattern equals CameraPatternEnum.NIGHT.value gives 15, ending at
     * ISO_44000, whether isPhoto is true or false.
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
        ).also {
            // This step must run before the night step so the list stays ascending. For night,
            // ISO_12800 has to land before ISO_17200, and this condition already covers night.
            if (isPhoto || pattern == CameraPatternEnum.NIGHT.value) {
                it.add(ImageISOEnum.ISO_12800)
            }
        }.also {
            // Night adds seven higher values after ISO_12800. Other pattern values never get
            // anything above ISO_12800.
            if (pattern == CameraPatternEnum.NIGHT.value) {
                with(it) {
                    add(ImageISOEnum.ISO_17200)
                    add(ImageISOEnum.ISO_21600)
                    add(ImageISOEnum.ISO_25600)
                    add(ImageISOEnum.ISO_30400)
                    add(ImageISOEnum.ISO_34800)
                    add(ImageISOEnum.ISO_39600)
                    add(ImageISOEnum.ISO_44000)
                }
            }
        }
    }

    /**
     * Personal and follow photo each offer only PR_3840_2160_16X9, the smallest of the main photo
     * sizes.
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

    override fun getHdrPicList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(
            PicResolutionEnum.PR_5472_3648_3X2,
            PicResolutionEnum.PR_5472_3076_16X9,
            PicResolutionEnum.PR_3840_2160_16X9
        )
    }

    /**
     * Night photo and night video each offer a single resolution. The photo one, PR_4096_3072_4X3,
     * is not in the main photo list.
     */
    override fun getNightPicRevolutionList() = arrayListOf(
        PicResolutionEnum.PR_4096_3072_4X3
    )

    override fun getNightVideoRevolutionList() = arrayListOf(
        VideoResolutionEnum.VR_4K_3840_2160_NIGHT
    )

    override fun getShortVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_SHORT,
            VideoResolutionEnum.VR_2K7_2720_1528_SHORT,
            VideoResolutionEnum.VR_1080P_1920_1080_SHORT
        )
    }

    /**
     * Declared as List and built with listOf, so unlike the other getters the result is read-only
     * through its type. It holds the two 16X9 entries of the main photo list.
     */
    override fun getTimelapsePicRevolutionList(): List<PicResolutionEnum> = listOf(
        PicResolutionEnum.PR_5472_3076_16X9,
        PicResolutionEnum.PR_3840_2160_16X9
    )
}
