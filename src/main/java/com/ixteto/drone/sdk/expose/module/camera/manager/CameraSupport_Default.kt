/*
 * Answers camera capability queries with fixed lists of enum values. No getter here reads device
 * state or uses the protocol passed to BaseRequest. Every getter builds a new list on each call,
 * so a caller can change what it gets back without affecting later calls. getShutterList is the
 * only method whose result depends on its arguments. Many getters return empty lists, and the
 * class is open so that a model class such as CameraSupport_XL719 can override single getters and
 * inherit the rest.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseRequest
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager

/**
 * Implements every CameraSupportManager getter, so a subclass only overrides the lists that differ
 * for its model.
 */
open class CameraSupport_Default(mProtocol: IProtocol) : BaseRequest(mProtocol),
    CameraSupportManager {
    /**
     * The order of the returned entries is the order in which callers receive them; the other
     * getters keep their order the same way.
     */
    override fun getPicModeList(): ArrayList<CameraModeEnum> {
        return arrayListOf(
            CameraModeEnum.SINGLE,
            CameraModeEnum.BURST,
            CameraModeEnum.TIMELAPSE,
            CameraModeEnum.AEB,
        )
    }

    override fun getPicTypeList(): ArrayList<PicTypeEnum> {
        return arrayListOf(PicTypeEnum.JPG, PicTypeEnum.RAW, PicTypeEnum.JPG_RAW)
    }

    override fun getWhiteBalanceList(): ArrayList<WhiteBalanceEnum> {
        return arrayListOf(
            WhiteBalanceEnum.AUTO,
            WhiteBalanceEnum.SUNNY,
            WhiteBalanceEnum.CLOUDY,
            WhiteBalanceEnum.INCANDESCENT,
            WhiteBalanceEnum.NEON,
            WhiteBalanceEnum.CUSTOM,
        )
    }

    override fun getVideoTypeList(): ArrayList<VideoTypeEnum> {
        return arrayListOf(VideoTypeEnum.MOV, VideoTypeEnum.MP4)
    }

    override fun getVideoEncoderList(): ArrayList<VideoEncoderEnum> {
        return arrayListOf(VideoEncoderEnum.H264, VideoEncoderEnum.H265)
    }

    override fun getVideoPivList(): ArrayList<VideoPivEnum> {
        return arrayListOf(
            VideoPivEnum.TIME_5S,
            VideoPivEnum.TIME_10S,
            VideoPivEnum.TIME_30S,
            VideoPivEnum.TIME_60S
        )
    }

    /**
     * No work modes by default; callers get an empty list unless a subclass overrides this.
     */
    override fun getWorkModeList(): ArrayList<WorkModeInfo> {
        return arrayListOf()
    }

    /**
     * Builds the full 52-entry shutter table first, then returns it whole for photos or a filtered
     * copy for video.
     */
    override fun getShutterList(isPhoto: Boolean, fps: Int): ArrayList<ShutterSpeedEnum> {
        val list = arrayListOf(
            ShutterSpeedEnum.SP_8000,
            ShutterSpeedEnum.SP_6000,
            ShutterSpeedEnum.SP_5000,
            ShutterSpeedEnum.SP_4000,
            ShutterSpeedEnum.SP_3200,
            ShutterSpeedEnum.SP_2500,
            ShutterSpeedEnum.SP_2000,
            ShutterSpeedEnum.SP_1600,
            ShutterSpeedEnum.SP_1250,
            ShutterSpeedEnum.SP_1000,
            ShutterSpeedEnum.SP_800,
            ShutterSpeedEnum.SP_640,
            ShutterSpeedEnum.SP_500,
            ShutterSpeedEnum.SP_400,
            ShutterSpeedEnum.SP_320,
            ShutterSpeedEnum.SP_240,
            ShutterSpeedEnum.SP_200,
            ShutterSpeedEnum.SP_160,
            ShutterSpeedEnum.SP_120,
            ShutterSpeedEnum.SP_100,
            ShutterSpeedEnum.SP_80,
            ShutterSpeedEnum.SP_60,
            ShutterSpeedEnum.SP_50,
            ShutterSpeedEnum.SP_48,
            ShutterSpeedEnum.SP_40,
            ShutterSpeedEnum.SP_30,
            ShutterSpeedEnum.SP_25,
            ShutterSpeedEnum.SP_24,
            ShutterSpeedEnum.SP_20,
            ShutterSpeedEnum.SP_15,
            ShutterSpeedEnum.SP_12_5,
            ShutterSpeedEnum.SP_10,
            ShutterSpeedEnum.SP_8,
            ShutterSpeedEnum.SP_6_25,
            ShutterSpeedEnum.SP_5,
            ShutterSpeedEnum.SP_4,
            ShutterSpeedEnum.SP_3,
            ShutterSpeedEnum.SP_2_5,
            ShutterSpeedEnum.SP_2,
            ShutterSpeedEnum.SP_1_67,
            ShutterSpeedEnum.SP_1_25,
            ShutterSpeedEnum.SP_1S,
            ShutterSpeedEnum.SP_1_3S,
            ShutterSpeedEnum.SP_1_6S,
            ShutterSpeedEnum.SP_2S,
            ShutterSpeedEnum.SP_2_5S,
            ShutterSpeedEnum.SP_3S,
            ShutterSpeedEnum.SP_3_2S,
            ShutterSpeedEnum.SP_4S,
            ShutterSpeedEnum.SP_5S,
            ShutterSpeedEnum.SP_6S,
            ShutterSpeedEnum.SP_8S,
        )
        // In photo mode fps is ignored, and every entry is returned in table order.
        if (isPhoto) {
            return list
        }
        // For video a new list is filled, so the table built above is never changed.
        val videoShutterList = arrayListOf<ShutterSpeedEnum>()
        list.forEach {
            // An entry is kept only if isVideoShutter accepts it and its value, taken as an Int,
            // is at least fps. For example, with fps 30 an accepted entry whose value converts to
            // 25 is dropped, and one converting to 30 or more is kept. Because && short-circuits,
            // value is only converted for entries that pass isVideoShutter. An fps of 0 or less
            // keeps every entry that isVideoShutter accepts.
            if (ShutterSpeedEnum.isVideoShutter(it) && it.value.toInt() >= fps) {
                //过滤掉值超出帧率的快门
                videoShutterList.add(it)
            }
        }
        // Order follows the full table, and the list is empty if no entry passes both checks.
        return videoShutterList
    }

    /**
     * Empty by default; CameraSupport_XL719 does not override this, so it inherits the empty list
     * as well.
     */
    override fun getApertureList(): ArrayList<LrisEnum> {
        return arrayListOf()
    }

    override fun getEvList(): ArrayList<EvEnum> {
        return arrayListOf(
            EvEnum.MINUS_3,
            EvEnum.MINUS_2_7,
            EvEnum.MINUS_2_3,
            EvEnum.MINUS_2,
            EvEnum.MINUS_1_7,
            EvEnum.MINUS_1_3,
            EvEnum.MINUS_1,
            EvEnum.MINUS_0_7,
            EvEnum.MINUS_0_3,
            EvEnum.ZERO,
            EvEnum.POSITIVE_0_3,
            EvEnum.POSITIVE_0_7,
            EvEnum.POSITIVE_1,
            EvEnum.POSITIVE_1_3,
            EvEnum.POSITIVE_1_7,
            EvEnum.POSITIVE_2,
            EvEnum.POSITIVE_2_3,
            EvEnum.POSITIVE_2_7,
            EvEnum.POSITIVE_3,
        )
    }

    /**
     * Both arguments are ignored here; CameraSupport_XL719 overrides this with a pattern-dependent
     * list.
     */
    override fun getImageISOList(isPhoto: Boolean, pattern: Int): ArrayList<ImageISOEnum> {
        return arrayListOf()
    }

    /**
     * This getter and the HDR, night and short-video resolution getters below return empty lists
     * until a subclass overrides them.
     */
    override fun getPersonalPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf()
    }

    override fun getPersonalVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf()
    }

    override fun getFollowPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf()
    }

    override fun getFollowVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf()
    }

    override fun getHdrVideoRevolutionList(): ArrayList<HdrVideoRevolutionEnum> {
        return arrayListOf()
    }

    override fun getHdrPicList(): ArrayList<PicResolutionEnum> {
        return arrayListOf()
    }

    /**
     * A single 16:9 entry by default; the video list below uses the _NANO variants for 4K and
     * 2.7K.
     */
    override fun getPicResolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf(PicResolutionEnum.PR_3840_2160_16X9)
    }

    override fun getVideoResolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf(
            VideoResolutionEnum.VR_4K_3840_2160_NANO,
            VideoResolutionEnum.VR_2K7_2720_1528_NANO,
            VideoResolutionEnum.VR_1080P_1920_1080,
        )
    }

    override fun getNightPicRevolutionList(): ArrayList<PicResolutionEnum> {
        return arrayListOf()
    }

    override fun getNightVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf()
    }

    override fun getShortVideoRevolutionList(): ArrayList<VideoResolutionEnum> {
        return arrayListOf()
    }

    /**
     * Unlike the other getters, this returns a read-only List, so callers cannot add to or remove
     * from it. CameraSupport_XL719 inherits it unchanged.
     */
    override fun getTimelapsePicRevolutionList(): List<PicResolutionEnum> {
        return listOf(PicResolutionEnum.PR_3840_2160_16X9)
    }
}
