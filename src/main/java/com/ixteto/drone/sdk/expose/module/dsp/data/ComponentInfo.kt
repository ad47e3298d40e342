/*
 * A component summary read through Gson: a total count plus a list of VersionBean entries.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

import com.google.gson.annotations.SerializedName

data class ComponentInfo(
        @SerializedName("TotalComponet") var totalComponet: Int,
        @SerializedName("Version") val version: List<VersionBean>)
