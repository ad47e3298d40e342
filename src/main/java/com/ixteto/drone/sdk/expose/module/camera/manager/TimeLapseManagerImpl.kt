/*
 * Turns each time-lapse (motion delay shot) operation into a named camera command with a small
 * JSON parameter object, and hands it to the inherited request. Start, pause, resume and stop all
 * send the PromptTone value, and start also sends the shot type. Setters report only success or
 * failure through a CallbackWithNoParam. Getters send no parameters and unwrap one field from the
 * JSON reply before passing it to a typed callback, reading it under the same key the matching
 * setter writes.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.TimeLapseManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

class TimeLapseManagerImpl(mProtocol: IProtocol) : BaseCameraRequest(mProtocol), TimeLapseManager {

  // json key
  private val keyType = "Type"
  /**
   * These are case-sensitive JSON member names. Changing one changes both the request a setter
   * builds and the field its getter reads back.
   */
  private val keyPromptTone = "PromptTone"
  private val keyInterval = "Interval"
  private val keyDuration = "Duration"
  private val keyPicType = "PicType"

  /**
   * Sends type.value under Type, not the enum constant's name, together with the prompt tone.
   */
  override fun startMotionDelayShot(
      type: TimeLapseTypeEnum, promptTone: Int, callback: CallbackWithNoParam?) {

    val paramJson = JsonObject()
    paramJson.addProperty(keyType, type.value)
    paramJson.addProperty(keyPromptTone, promptTone)

    request("StartMotionDelayShot", paramJson, callback)
  }

  override fun pauseMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyPromptTone, promptTone)

    request("PauseMotionDelayShot", paramJson, callback)
  }

  override fun resumeMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyPromptTone, promptTone)

    request("ResumeMotionDelayShot", paramJson, callback)
  }

  override fun stopMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyPromptTone, promptTone)

    request("StopMotionDelayShot", paramJson, callback)
  }

  override fun setMotionDelayShotInterval(interval: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyInterval, interval)

    request("SetMotionDelayShotInterval", paramJson, callback)
  }

  /**
   * Passes null parameters and adapts the raw JSON reply by reading the Interval element as an
   * Int. Any request failure is forwarded unchanged. If the reply has no Interval member, Gson's
   * get returns null and asInt throws, so neither callback method is reached.
   */
  override fun getMotionDelayShotInterval(callback: CallbackWithOneParam<Int>) {
    request("GetMotionDelayShotInterval", null, object : CallbackWithJsonObject {
      override fun onSuccess(data: JsonObject) {
        val value = data.get(keyInterval).asInt
        callback.onSuccess(value)
      }

      override fun onFailure(error: IxtetoError?) {
        callback.onFailure(error)
      }
    })
  }

  override fun setMotionDelayShotDuration(duration: Int, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyDuration, duration)

    request("SetMotionDelayShotDuration", paramJson, callback)
  }

  override fun getMotionDelayShotDuration(callback: CallbackWithOneParam<Int>) {
    request("GetMotionDelayShotDuration", null, object : CallbackWithJsonObject {
      override fun onSuccess(data: JsonObject) {
        val value = data.get(keyDuration).asInt
        callback.onSuccess(value)
      }

      override fun onFailure(error: IxtetoError?) {
        callback.onFailure(error)
      }
    })
  }

  /**
   * The photo type is sent as a plain string under PicType. getMotionDelayShotKeepPhoto reads it
   * back with asString under the same key.
   */
  override fun setMotionDelayShotKeepPhoto(type: String, callback: CallbackWithNoParam?) {
    val paramJson = JsonObject()
    paramJson.addProperty(keyPicType, type)

    request("SetMotionDelayShotKeepPhoto", paramJson, callback)
  }

  override fun getMotionDelayShotKeepPhoto(callback: CallbackWithOneParam<String>) {
    request("GetMotionDelayShotKeepPhoto", null, object : CallbackWithJsonObject {
      override fun onSuccess(data: JsonObject) {
        val value = data.get(keyPicType).asString
        callback.onSuccess(value)
      }

      override fun onFailure(error: IxtetoError?) {
        callback.onFailure(error)
      }
    })
  }
}
