/*
 * Callback a USB worker uses to ask its owner to close a device that has failed.
 */
package com.ixteto.drone.sdk.linkage.usb

import com.ixteto.drone.sdk.linkage.common.IDevice

interface ChannelCloseListener {
    fun closeDevice(device: IDevice): Boolean
}
