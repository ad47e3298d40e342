/*
 * Callback that is handed the IDevice whose state changed.
 */
package com.ixteto.drone.sdk.linkage.common

interface OnDeviceChangedListener {
    fun onChanged(device: IDevice)
}
