/*
 * Sends panorama and custom-task commands to the camera through BaseCameraRequest.request.
 * Panorama attributes go out as a PanoramaAttr body and come back parsed into that class, while
 * start and stop send no body. The task-record setter and getter both use the "action" key, with
 * the value as a raw string. The class keeps no state, so nothing here tracks whether a panorama
 * is running.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaAttr
import com.ixteto.drone.sdk.expose.module.camera.infc.PanoramaManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

class PanoramaManagerImpl(mProtocol: IProtocol) : BaseCameraRequest(mProtocol), PanoramaManager {

    /**
     * This one key is used both to write the task action and to read it back.
     */
    private val keyAction = "action"

    /**
     * 设置全景拍摄设置
     */
    override fun setPanoramaAttr(attr: PanoramaAttr, callback: CallbackWithNoParam?) {
        request("SetPanoramaAttr", attr, callback)
    }

    /**
     * 获取全景拍摄设置
     */
    override fun getPanoramaAttr(callback: CallbackWithOneParam<PanoramaAttr>) {
        request("GetPanoramaAttr", null, PanoramaAttr::class.java, callback)
    }

    /**
     * 开始全景拍摄
     */
    override fun startTakePanoramaPhoto(callback: CallbackWithNoParam?) {
        // Start and stop are separate commands with no body; this class does not check their
        // order.
        request("StartTakePanoramaPhoto", null, callback)
    }

    /**
     * 停止全景拍摄
     */
    override fun stopTakePanoramaPhoto(callback: CallbackWithNoParam?) {
        request("StopTakePanoramaPhoto", null, callback)
    }

    /**
     * 设置录像/拍照自定义任务
     */
    override fun setTaskRecord(action: String, callback: CallbackWithNoParam?) {
        // The action string is not checked here and is sent as {"action": action}.
        val attr = JsonObject()
        attr.addProperty(keyAction, action)
        request("SetTaskRecord", attr, callback)
    }

    /**
     * 获取录像/拍照自定义任务状态
     */
    override fun getTaskRecord(callback: CallbackWithOneParam<String>) {
        request("GetTaskRecord", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // The action comes back as a raw string, not mapped to an enum, and the reply must
                // contain the "action" key.
                val attr = data[keyAction].asString
                callback.onSuccess(attr)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

}
