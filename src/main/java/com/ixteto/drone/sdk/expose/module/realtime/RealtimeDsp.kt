/*
 * Declares reading the video transfer mode as a TransfMode and setting it from a TransferModeEnum,
 * with both results reported through callbacks.
 */
package com.ixteto.drone.sdk.expose.module.realtime

import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface RealtimeDsp {

    fun getAuVideoTransferMode(callback: CallbackWithOneParam<TransfMode>)

    fun setAuVideoTransferMode(mode: TransferModeEnum, callback: CallbackWithNoParam)
}
