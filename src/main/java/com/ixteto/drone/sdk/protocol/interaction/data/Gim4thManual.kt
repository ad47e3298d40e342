/*
 * Gson-mapped manual rotation command with snake_case keys; ext always starts as four zeros.
 */
package com.ixteto.drone.sdk.protocol.interaction.data

import com.google.gson.annotations.SerializedName

class Gim4thManual {
    @SerializedName("rotate_dir")
    var rotateDir = 0
    @SerializedName("rotate_speed")
    var rotateSpeed = 0
    @SerializedName("start_rotate")
    var startRotate = 0
    @SerializedName("ext")
    var ext = IntArray(4)
}
