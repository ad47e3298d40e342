/*
 * Wraps video configuration commands for the camera, passing each command name and its parameters
 * to the inherited request. For some replies it also keeps a copy in the shared CameraState.
 * Encoder configuration is cached when read, and live screen direction is cached both when read
 * and when a set succeeds. Source configuration is returned without caching. Anti-flicker has no
 * command of its own: it is written and read through the video source configuration commands,
 * sending only the AntiFlicker field and picking that field out of the full reply.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfigurationOptions
import com.ixteto.drone.sdk.expose.module.camera.infc.VideoConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

class VideoConfigManagerImpl(mProtocol: IProtocol, private val cameraState: CameraState) :
    BaseCameraRequest(mProtocol), VideoConfigManager {

  // json key
  private val keyDir = "Dir"
  private val keyAntiFlicker = "AntiFlicker"

  override fun getVideoEncoderConfiguration(callback: CallbackWithOneParam<VideoEncoderConfiguration>?) {
    request("GetVideoEncoderConfiguration", null, VideoEncoderConfiguration::class.java,
        object : CallbackWithOneParam<VideoEncoderConfiguration> {
          // The state is updated before the caller's callback runs, so code inside the callback
          // already sees the new configuration. With a null callback the state is still refreshed.
          override fun onSuccess(data: VideoEncoderConfiguration) {
            cameraState.videoEncoderConfiguration = data
            callback?.onSuccess(data)
          }

          override fun onFailure(error: IxtetoError?) {
            callback?.onFailure(error)
          }
        })
  }

  override fun getVideoSourceConfiguration(callback: CallbackWithOneParam<VideoSourceConfiguration>) {
    request("GetVideoSourceConfiguration", null, VideoSourceConfiguration::class.java, callback)
  }

  override fun setVideoSourceConfiguration(config: VideoSourceConfiguration, callback: CallbackWithNoParam?) {
    // The configuration object is handed to request as is, unlike the other setters, which build a
    // JsonObject.
    request("SetVideoSourceConfiguration", config, callback)
  }

  override fun getVideoSourceConfigurationOptions(callback: CallbackWithOneParam<VideoSourceConfigurationOptions>) {
    request("GetVideoSourceConfigurationOptions", null, VideoSourceConfigurationOptions::class.java, callback)
  }

  override fun setLiveScreenDir(dir: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyDir, dir)

    request("SetLiveScreenDir", paramJson, object : CallbackWithNoParam {
      // NORMAL is the success code here. For any other code the cached direction stays unchanged
      // and the code is still forwarded.
      override fun onResult(code: IxtetoError) {
        // cache the direction only once the camera has accepted it
        if (code == IxtetoError.NORMAL) {
          cameraState.liveScreenDir = dir
        }
        callback?.onResult(code)
      }
    })
  }

  override fun getLiveScreenDir(callback: CallbackWithOneParam<Int>?) {
    request("GetLiveScreenDir", null, object : CallbackWithJsonObject {
      override fun onSuccess(data: JsonObject) {
        val value = data.get(keyDir).asInt
        // The caller is notified before the cache is written, the reverse of
        // getVideoEncoderConfiguration. Inside the callback, cameraState.liveScreenDir therefore
        // still holds the previous value.
        callback?.onSuccess(value)
        cameraState.liveScreenDir = value
      }

      override fun onFailure(error: IxtetoError?) {
        callback?.onFailure(error)
      }
    })
  }

  override fun setAntiFlicker(antiFlicker: AntiFlickerEnum, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    // Only AntiFlicker goes into the parameters, even though the command sent is the whole
    // SetVideoSourceConfiguration.
    paramJson.addProperty(keyAntiFlicker, antiFlicker.value)

    // anti-flicker is part of the video source configuration
    request("SetVideoSourceConfiguration", paramJson, object : CallbackWithNoParam {
      // Forwards the result unchanged and leaves CameraState untouched.
      override fun onResult(code: IxtetoError) {
        callback?.onResult(code)
      }
    })
  }

  override fun getAntiFlicker(callback: CallbackWithOneParam<AntiFlickerEnum>) {
    request("GetVideoSourceConfiguration", null, VideoSourceConfiguration::class.java,
        object : CallbackWithOneParam<VideoSourceConfiguration> {
          override fun onSuccess(data: VideoSourceConfiguration) {
            // Only the antiFlicker field of the fetched configuration is used. It is mapped back
            // to the enum through AntiFlickerEnum.find.
            callback.onSuccess(AntiFlickerEnum.find(data.antiFlicker))
          }

          override fun onFailure(error: IxtetoError?) {
            callback.onFailure(error)
          }
        })
  }
}
