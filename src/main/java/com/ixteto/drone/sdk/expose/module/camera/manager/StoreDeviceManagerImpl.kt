/*
 * Sends storage commands to the camera by name through the request helpers of BaseCameraRequest.
 * The commands read and set the storage type, query SD card and MMC status, and start formatting
 * either medium. Commands without input pass null as their data. Replies come back as a raw JSON
 * object, as a gson-bound class or with no value.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.infc.StoreDeviceManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

internal class StoreDeviceManagerImpl(mProtocol: IProtocol) : BaseCameraRequest(mProtocol),
    StoreDeviceManager {
    private val keyStorageType = "StorageType"

    override fun getStorageType(callback: CallbackWithOneParam<Int>) {
        // The raw JSON reply is unwrapped here: the integer under StorageType is passed on, and a
        // failure is forwarded with the same error object.
        request("GetStorageType", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val type = data.get(keyStorageType).asInt
                callback.onSuccess(type)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }
        })
    }

    override fun setStorageType(type: Int, callback: CallbackWithNoParam?) {
        val data = JsonObject()
        // The request body is {"StorageType": type}, the same key that getStorageType reads back.
        data.addProperty(keyStorageType, type)
        request("SetStorageType", data, callback)
    }

    override fun getSDCardStatus(callback: CallbackWithOneParam<SDCardStatus>) {
        // The request overload that takes a class binds the reply directly to SDCardStatus and
        // hands it to the callback.
        request("GetSDCardStatus", null, SDCardStatus::class.java, callback)
    }

    override fun getMMCStatus(callback: CallbackWithOneParam<MMCStatus>) {
        request("GetMMCStatus", null, MMCStatus::class.java, callback)
    }

    override fun startFormatSDCard(callback: CallbackWithNoParam?) {
        // The callback is nullable, so the format command can be sent without listening for its
        // reply.
        request("StartFormatSDCard", null, callback)
    }
    override fun startFormatMMC(callback: CallbackWithNoParam?) {
        request("StartFormatMMC", null, callback)
    }

}
