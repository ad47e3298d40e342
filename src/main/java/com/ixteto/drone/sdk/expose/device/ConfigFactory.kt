/*
 * Maps a linked device to the transport Config its Protocol is opened with; both USB connection
 * types share one fixed local UDP configuration.
 */
package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.Type
import com.ixteto.drone.sdk.protocol.interaction.common.Config

object ConfigFactory {

    fun buildConfig(device: IDevice): Config {
        return when (device.type()) {
            Type.DEV_USB_ACCESSORY, Type.DEV_USB_HOST -> {
                // connect type, ip, client port, server port, buffer size
                Config(
                        "UDP",
                        "127.0.0.1",
                        15682,
                        15681,
                        8192)
            }
            else -> {
                // Any other device type fails here, so buildProtocol in DeviceManagerImpl throws
                // before a Protocol is created.
                throw UnsupportedOperationException()
            }
        }
    }
}
