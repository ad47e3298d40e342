/*
 * Gson-mapped holder for one integer flag under JSON key "Enable".
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.google.gson.annotations.SerializedName

data class PhotoSpeed(
    @SerializedName("Enable")
    var enable: Int = 0
)
