/*
 * Turns camera commands into named requests, sent through the inherited request helper with either
 * a JsonObject or a settings object as payload, and keeps the shared CameraState cache in step
 * with the device. Getters for photo and recording settings replace the cached object as a whole.
 * The narrow setters send a partial payload under the same command name as the full settings
 * setter, then patch one cached field only when the result code is IxtetoError.NORMAL. Those
 * patches use safe calls, so until a getter has filled the cache, a successful change reaches the
 * device but leaves the cache null. In most methods the caller's nullable callback runs after the
 * cache update.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordPacket
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

/**
 * The protocol goes to BaseCameraRequest for sending requests; cameraState is written by
 * successful getters and setters here, and other holders of the same instance see those writes.
 */
class CameraCmdManagerImpl(mProtocol: IProtocol, private val cameraState: CameraState) :
    CameraCmdManager, BaseCameraRequest(mProtocol) {

    /**
     * JSON field names sent to or read from the device; the BurstModeSettings,
     * TimelapseModeSettings and AEBModeSettings keys name inner objects that wrap the per-mode
     * fields.
     */
    private val keyPromptTone = "PromptTone"
    private val keyFocusFirst = "FocusFirst"
    private val keyPicType = "PicType"
    private val keyResolution = "Resolution"
    private val keyBurstModeSettings = "BurstModeSettings"
    private val keyNumPhotosPerSecond = "NumPhotosPerSecond"
    private val keyTimelapseModeSettings = "TimelapseModeSettings"
    private val keyInterval = "Interval"
    private val keyAEBModeSettings = "AEBModeSettings"
    private val keyNumPhotosAtOnce = "NumPhotosAtOnce"

    /**
     * Field names for recording and encoder payloads; AutoSnapshot names an inner object holding
     * Interval and Enable.
     */
    private val keyAutoSnapshot = "AutoSnapshot"
    private val keyEnable = "Enable"
    private val keyFileFormat = "FileFormat"
    private val keyEncoding = "Encoding"
    private val keyStreamId = "StreamId"

    /**
     * Carries the strings "Enable" or "Disable" for the super night commands, not a number.
     */
    private val keyStatus = "Status"

    /**
     * promptTone and focusFirst are sent as given, with no range check, and nothing is cached for
     * photo or recording start and stop.
     */
    override fun startTakePhotos(promptTone: Int, focusFirst: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPromptTone, promptTone)
            addProperty(keyFocusFirst, focusFirst)
        }
        request("StartTakePhotos", jsonObject, callback)
    }

    override fun stopTakePhotos(promptTone: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPromptTone, promptTone)
        }
        request("StopTakePhotos", jsonObject, callback)
    }

    override fun startRecording(promptTone: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPromptTone, promptTone)
        }
        request("StartRecording", jsonObject, callback)
    }

    override fun stopRecording(promptTone: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPromptTone, promptTone)
        }
        request("StopRecording", jsonObject, callback)
    }

    /**
     * The result is cached before it is forwarded, so cameraState is refreshed even when callback
     * is null; on failure the old cache is kept.
     */
    override fun getPhotoTakingSettings(callback: CallbackWithOneParam<PhotoTakingSettings>?) {
        request(
            "GetPhotoTakingSettings",
            null,
            PhotoTakingSettings::class.java,
            object : CallbackWithOneParam<PhotoTakingSettings> {
                override fun onSuccess(data: PhotoTakingSettings) {
                    cameraState.photoTakingSettings = data
                    callback?.onSuccess(data)
                }

                override fun onFailure(error: IxtetoError) {
                    callback?.onFailure(error)
                }
            }
        )

    }

    /**
     * The full object is sent but not cached, so cameraState keeps its old value until the next
     * getPhotoTakingSettings.
     */
    override fun setPhotoTakingSettings(settings: PhotoTakingSettings, callback: CallbackWithNoParam?) {
        request("SetPhotoTakingSettings", settings, callback)
    }

    override fun getRecordingSettings(callback: CallbackWithOneParam<RecordingSettings>?) {
        request(
            "GetRecordingSettings",
            null,
            RecordingSettings::class.java,
            object : CallbackWithOneParam<RecordingSettings> {
                override fun onSuccess(data: RecordingSettings) {
                    cameraState.recordingSettings = data
                    callback?.onSuccess(data)
                }

                override fun onFailure(error: IxtetoError) {
                    callback?.onFailure(error)
                }
            }
        )

    }

    override fun setRecordingSettings(settings: RecordingSettings, callback: CallbackWithNoParam?) {
        request("SetRecordingSettings", settings, callback)
    }

    /**
     * The callback is non-null and passed straight through, so the result is not cached.
     */
    override fun getRecordPacket(callback: CallbackWithOneParam<RecordPacket>) {
        request("GetRecordPacket", null, RecordPacket::class.java, callback)
    }

    /**
     * Like the other full setters, this does not touch cameraState.
     */
    override fun setRecordPacket(settings: RecordPacket, callback: CallbackWithNoParam?) {
        request("SetRecordPacket", settings, callback)
    }

    /**
     * Only PicType goes into the payload, so the device changes that one field of its photo
     * settings; the cache is patched only on NORMAL and only if photoTakingSettings is already
     * cached.
     */
    override fun setPicType(picType: PicTypeEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPicType, picType.value)
        }
        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL)
                    cameraState.photoTakingSettings?.picType = picType.value
                callback?.onResult(code)
            }
        })
    }

    /**
     * The resolution value goes under the Resolution key, and on success the same value is written
     * into the cached photo settings.
     */
    override fun setPicResolution(picResolution: PicResolutionEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyResolution, picResolution.value)
        }
        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL)
                    cameraState.photoTakingSettings?.setResolution(picResolution.value)
                callback?.onResult(code)
            }
        })
    }

    /**
     * Builds a nested payload, for example num 5 gives
     * {"BurstModeSettings":{"NumPhotosPerSecond":5}}; the inner val shadows the outer name, but
     * add is called on the outer apply receiver, so the inner object is attached to the outer one.
     */
    override fun setBurstSetting(num: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            val jsonObject = JsonObject().apply {
                addProperty(keyNumPhotosPerSecond, num)
            }
            add(keyBurstModeSettings, jsonObject)
        }

        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // The safe-call chain skips the patch when either the settings or their burst
                // section is not cached.
                if (code == IxtetoError.NORMAL) {
                    cameraState.photoTakingSettings?.burstModeSettings?.numPhotosPerSecond =
                        num
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * Same nested shape as the burst setter, for example interval 3 gives
     * {"TimelapseModeSettings":{"Interval":3}}.
     */
    override fun setTimelapseSetting(interval: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            val jsonObject = JsonObject().apply {
                addProperty(keyInterval, interval)
            }
            add(keyTimelapseModeSettings, jsonObject)
        }
        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    cameraState.photoTakingSettings?.timelapseModeSettings?.interval = interval
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * Same nested shape again, with NumPhotosAtOnce inside AEBModeSettings.
     */
    override fun setAebSetting(num: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            val jsonObject = JsonObject().apply {
                addProperty(keyNumPhotosAtOnce, num)
            }
            add(keyAEBModeSettings, jsonObject)
        }

        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    cameraState.photoTakingSettings?.aebModeSettings?.numPhotosAtOnce = num
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * Partial recording-settings payload carrying only FileFormat; on success the cached recording
     * settings take the same value.
     */
    override fun setVideoFileFormat(type: VideoTypeEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyFileFormat, type.value)
        }
        request("SetRecordingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    cameraState.recordingSettings?.setFileFormat(type.value)
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * The Boolean is encoded as 1 or 0 in both the request and the cache, and both Interval and
     * Enable are sent inside the AutoSnapshot object.
     */
    override fun setVideoPivSetting(enable: Boolean, interval: VideoPivEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            val jsonObject = JsonObject().apply {
                addProperty(keyInterval, interval.value)
                addProperty(keyEnable, if (enable) 1 else 0)
            }
            add(keyAutoSnapshot, jsonObject)
        }

        request("SetRecordingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    cameraState.recordingSettings?.autoSnapshot?.setEnable(if (enable) 1 else 0)
                    cameraState.recordingSettings?.autoSnapshot?.interval = interval.value
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * Stream 0 is targeted, and Resolution is the enum value followed by "p" and the fps; if value
     * were "1080" and fps 30, the string would be "1080p30".
     */
    override fun setVideoResolutionAndFps(resolution: VideoResolutionEnum, fps: Int, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyStreamId, 0)
            addProperty(keyResolution, resolution.value + "p" + fps)
        }
        request("SetVideoEncoderConfiguration", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    // The cached configuration is replaced by a copy rather than changed in place;
                    // if nothing was cached, cloneEncoderConfiguration returns null, so the cache
                    // stays null.
                    cameraState.videoEncoderConfiguration =
                        cloneEncoderConfiguration(resolution.value + "p" + fps)
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * Copies every field of the cached configuration except resolution, which comes from the
     * argument; returns null when no configuration is cached.
     */
    private fun cloneEncoderConfiguration(resolution: String): VideoEncoderConfiguration? {
        return cameraState.videoEncoderConfiguration?.let {
            VideoEncoderConfiguration(
                it.streamId,
                it.bitrate,
                it.bitrateType,
                it.encoding,
                it.govLength,
                it.profile,
                it.quality,
                resolution
            )
        }
    }

    /**
     * Targets stream 0 like the resolution setter, but patches the cached configuration in place.
     */
    override fun setVideoEncoding(encoding: VideoEncoderEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyEncoding, encoding.value)
            addProperty(keyStreamId, 0)
        }
        request("SetVideoEncoderConfiguration", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    cameraState.videoEncoderConfiguration?.setEncoding(encoding.value)
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * The protocol capability check runs first; when it fails, the callback gets
     * COMMAND_IS_NOT_SUPPORTED_FOR_CURRENT_VERSION and no request is sent.
     */
    override fun setDspVideoEncoding(encoding: VideoEncoderEnum, callback: CallbackWithNoParam?) {
        if (!mProtocol.dspSupportH265Decoder()) {
            callback?.onResult(IxtetoError.COMMAND_IS_NOT_SUPPORTED_FOR_CURRENT_VERSION)
            return
        }
        val jsonObject = JsonObject().apply {
            addProperty(keyEncoding, encoding.value)
            // Stream 1 is targeted here, while the other encoder setters use stream 0.
            addProperty(keyStreamId, 1)
        }
        request("SetVideoEncoderConfiguration", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    // On success both the DSP decoder type and the encoding of the single cached
                    // encoder configuration are updated.
                    cameraState.setDspDecoderType(encoding)
                    cameraState.videoEncoderConfiguration?.setEncoding(encoding.value)
                }
                callback?.onResult(code)
            }
        })
    }

    /**
     * The Boolean is sent as a string rather than 1 or 0, and nothing is cached.
     */
    override fun setSuperNightSetting(enable: Boolean, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyStatus, if (enable) "Enable" else "Disable")
        }
        request("SetSuperNightSetting", jsonObject, callback)
    }

    /**
     * Any Status other than exactly "Enable" is reported as false; the callback is non-null and
     * called directly.
     */
    override fun getSuperNightSetting(callback: CallbackWithOneParam<Boolean>) {
        request("GetSuperNightSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                data.get(keyStatus).asString.apply {
                    callback.onSuccess(this == "Enable")
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * Sends the same request and makes the same cache patch as setPicType.
     */
    override fun setCommonPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPicType, picType.value)
        }
        request("SetPhotoTakingSettings", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL)
                    cameraState.photoTakingSettings?.picType = picType.value
                callback?.onResult(code)
            }
        })
    }

    /**
     * Fetches the full photo settings, replaces the cache, then maps only picType to an enum
     * through PicTypeEnum.find.
     */
    override fun getCommonPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>) {
        request(
            "GetPhotoTakingSettings",
            null,
            PhotoTakingSettings::class.java,
            object : CallbackWithOneParam<PhotoTakingSettings> {
                override fun onSuccess(data: PhotoTakingSettings) {
                    cameraState.photoTakingSettings = data
                    callback.onSuccess(PicTypeEnum.find(data.picType))
                }

                override fun onFailure(error: IxtetoError) {
                    callback.onFailure(error)
                }
            }
        )
    }

    /**
     * Uses its own command, and on success caches the enum itself in timeLapseFormat instead of a
     * photoTakingSettings field.
     */
    override fun setMotionDelayPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyPicType, picType.value)
        }
        request("SetMotionDelayShotKeepPhoto", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL)
                    cameraState.timeLapseFormat = picType
                callback?.onResult(code)
            }
        })
    }


    /**
     * PicType is read as a string; unlike the other getters, the callback receives the value
     * before the cache is set, and find runs once for each.
     */
    override fun getMotionDelayPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>?) {

        request("GetMotionDelayShotKeepPhoto", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                data.get(keyPicType).asString.apply {
                    callback?.onSuccess(PicTypeEnum.find(this))
                    cameraState.timeLapseFormat = PicTypeEnum.find(this)
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * The format is sent as an int, so RAW becomes 1 and every other type becomes 0; nothing is
     * cached.
     */
    override fun setPanoramaPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject().apply {
            addProperty(keyFileFormat, if (picType == PicTypeEnum.RAW) 1 else 0)
        }
        request("SetPanoSnapSetting", jsonObject, callback)
    }

    /**
     * Only 1 maps back to RAW and any other int becomes JPG, so a type other than RAW or JPG set
     * through setPanoramaPhotoFormat reads back as JPG.
     */
    override fun getPanoramaPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>) {
        request("GetPanoSnapSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                data.get(keyFileFormat).asInt.apply {
                    callback.onSuccess(if (this == 1) PicTypeEnum.RAW else PicTypeEnum.JPG)
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

}
