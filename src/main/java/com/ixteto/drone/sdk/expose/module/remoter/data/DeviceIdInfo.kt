/*
 * Mutable wrapper around one integer device id; equality compares that id.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

data class DeviceIdInfo(
    /*码表数字*/
    var deviceId:Int

)
