/*
 * Sends named camera commands with parameters to the device and turns each reply into a callback
 * result. Each request overload chooses a transport from isHttp. When HTTP is supported, it posts
 * a JSON CameraMsg to a local endpoint and parses the body as a CameraAckMsg. Otherwise it sends a
 * CameraMsg tagged with a category through mProtocol and reads the CameraAckMsg acknowledgement.
 * The three overloads differ only in callback shape: error only, the raw result object, or the
 * result decoded into a given class, and status 0 is success on both transports.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseRequest
import com.ixteto.drone.sdk.expose.module.util.ErrorUtil
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CameraAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CameraMsg
import com.ixteto.drone.sdk.protocol.translate.http.HttpCallBack
import com.ixteto.drone.sdk.protocol.translate.http.MyCallBack
import com.ixteto.drone.sdk.protocol.translate.http.OkHttpUtils

import okhttp3.Request
import okhttp3.Response

abstract class BaseCameraRequest(
        mProtocol: IProtocol
) : BaseRequest(mProtocol) {

    private val url = "http://127.0.0.1:8081/camera"
    /**
     * This is a getter, so the transport is chosen again on every request from the protocol's
     * current answer rather than fixed when the object is built.
     */
    protected val isHttp: Boolean
        get() = mProtocol.cameraSupportHttp()

    // exposure/mode setting commands are sent with category type 1
    private fun cateType(method: String): Int {
        // Only the listed setter names get category 1, for example "SetShutterSpeed"; any other
        // method, such as "GetAllSettings", gets 0. The category is attached only on the protocol
        // path, and HTTP messages are built without it.
        return when (method) {
            "SetCameraMode",
            "SetCameraPattern",
            "SetImageISO",
            "SetWhiteBalance",
            "SetImageExposure",
            "SetISOMode",
            "SetIRIS",
            "SetShutterSpeed" -> 1
            else -> 0
        }
    }

    /**
     * Status 0 maps to NORMAL. Any other status, or a null reply over HTTP, maps to
     * COMMAND_FAILED.
     */
    protected fun <P> request(method: String, params: P, callback: CallbackWithNoParam?) {
        IxtetoLog.d(tag, "method=$method params=$params")
        if (isHttp)
            duHttpRequest(gson.toJson(CameraMsg(method, params)), object : HttpCallBack {
                override fun onSuccess(msg: CameraAckMsg?) {
                    if (msg?.status == 0)
                        callback?.onResult(IxtetoError.NORMAL)
                    else
                        callback?.onResult(IxtetoError.COMMAND_FAILED)
                }

                // Reached when duHttpRequest sees a request exception or an error response,
                // neither of which carries detail here.
                override fun onFailure() {
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }

            })
        else
            mProtocol.send(CameraMsg(method, params, cateType(method)), object : MsgSendMonitor() {
                override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                    // Expects the acknowledgement to be a non-null CameraAckMsg; a null or
                    // differently typed dst throws at this cast instead of reaching the callback.
                    val ack = dst as CameraAckMsg
                    IxtetoLog.d(tag, "onSuccess: $dst")
                    when (ack.status) {
                        0 -> callback?.onResult(IxtetoError.NORMAL)
                        else -> callback?.onResult(IxtetoError.COMMAND_FAILED)
                    }
                }

                override fun onFailed(msg: BaseMsg, reason: Int) {
                    IxtetoLog.d(tag, "onFailed: method=$method reason=$reason")
                    // Only this overload maps the protocol's failure reason through
                    // ErrorUtil.error, so callers can see why the send failed; the other two
                    // overloads report COMMAND_FAILED for every reason.
                    callback?.onResult(ErrorUtil.error(reason))
                }
            })
    }

    protected fun <P> request(method: String, params: P, callback: CallbackWithJsonObject) {
        IxtetoLog.d(tag, "method=$method params=$params callback=$callback")
        if (isHttp)
            duHttpRequest(gson.toJson(CameraMsg(method, params)), object : HttpCallBack {
                override fun onSuccess(msg: CameraAckMsg?) {
                    // Over HTTP any non-zero status counts as failure.
                    if (msg?.status != 0)
                        callback.onFailure(IxtetoError.COMMAND_FAILED)
                    else
                        msg?.result?.let { callback.onSuccess(it) }
                }

                override fun onFailure() {
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }

            })
        else
            mProtocol.send(CameraMsg(method, params, cateType(method)), object : MsgSendMonitor() {
                override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                    val ack = dst as CameraAckMsg
                    IxtetoLog.d(tag, "onSuccess: $dst")
                    when (ack.status) {
                        0 -> {
                            // A status-0 acknowledgement whose result is null invokes neither
                            // onSuccess nor onFailure, here or on the HTTP path above, so the
                            // caller gets no reply at all.
                            ack.result?.let {
                                callback.onSuccess(it)
                            }
                        }
                        else -> callback.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                }

                override fun onFailed(msg: BaseMsg, reason: Int) {
                    IxtetoLog.d(tag, "onFailed: method=$method reason=$reason")
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            })
    }

    /**
     * Posts the JSON body to the local camera endpoint and adapts the HTTP client's callbacks to
     * HttpCallBack. The reply body is parsed with Gson into a CameraAckMsg, and if parsing yields
     * null, no callback fires. A request exception and an error response both collapse to a bare
     * onFailure.
     */
    private fun duHttpRequest(jsonStr: String, callback: HttpCallBack) {
        OkHttpUtils.getInstance()
                .PostWithJson(url, jsonStr, object : MyCallBack {
                    override fun onSuccess(response: String) {
                        val cameraAckMsg = gson.fromJson(response, CameraAckMsg::class.java)
                        cameraAckMsg?.let { callback.onSuccess(cameraAckMsg) }
                    }

                    override fun onLoadingBefore(request: Request?) {

                    }

                    override fun onFailure(request: Request, e: Exception) {
                        callback.onFailure()
                    }

                    override fun onError(response: Response) {
                        callback.onFailure()
                    }
                })
    }

    /**
     * The reply result is decoded with Gson into clz. On both paths, any status other than 0 is a
     * failure.
     */
    protected fun <T, P> request(method: String, params: P, clz: Class<T>, callback: CallbackWithOneParam<T>) {
        IxtetoLog.d(tag, "method=$method params=$params callback=$callback")
        if (isHttp)
            duHttpRequest(gson.toJson(CameraMsg(method, params)), object : HttpCallBack {
                // A null msg has a null status, so it falls into the else branch and reports
                // COMMAND_FAILED.
                override fun onSuccess(msg: CameraAckMsg?) {
                    when (msg?.status) {
                        0 -> {
                            // Decodes the raw result into clz with the shared gson instance; for
                            // example, a GetMainSettings reply becomes a CameraMainSettings handed
                            // straight to the caller.
                            callback.onSuccess(gson.fromJson(msg?.result, clz))
                        }
                        else -> callback.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                }

                override fun onFailure() {
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }

            })
        else
            mProtocol.send(CameraMsg(method, params, cateType(method)),
                    object : MsgSendMonitor() {
                        override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                            val ack = dst as CameraAckMsg
                            IxtetoLog.d(tag, "onSuccess: $dst")
                            when (ack.status) {
                                0 -> callback.onSuccess(gson.fromJson(ack.result, clz))
                                else -> callback.onFailure(IxtetoError.COMMAND_FAILED)
                            }
                        }

                        override fun onFailed(msg: BaseMsg, reason: Int) {
                            IxtetoLog.d(tag, "onFailed: method=$method reason=$reason")
                            // The reason is only logged; the caller sees COMMAND_FAILED whatever
                            // caused the send to fail.
                            callback.onFailure(IxtetoError.COMMAND_FAILED)
                        }
                    })
    }
}
