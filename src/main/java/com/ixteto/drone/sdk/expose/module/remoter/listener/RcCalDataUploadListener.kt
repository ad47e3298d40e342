/*
 * Declares one callback that is handed a RemoteControllerAckData value.
 */
package com.ixteto.drone.sdk.expose.module.remoter.listener

import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData

interface RcCalDataUploadListener {
    fun onRcCalDataChange(data: RemoteControllerAckData)
}
