/*
 * Camera action code, angle and time, mapped by Gson to JSON keys with the same names.
 */
package com.ixteto.autelsky.main.dialog

import com.google.gson.annotations.SerializedName

data class CameraAction(@SerializedName("action") var action: Int,
                        @SerializedName("angle") var angle: Int,
                        @SerializedName("time") var time: Int)
