/*
 * Holds version details for one component; each SerializedName maps a capitalized JSON key,
 * spelled as given, onto a lowerCamel property.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

import com.google.gson.annotations.SerializedName

data class VersionBean (
    @SerializedName("ComponetName") var componetName: String,
    @SerializedName("Software") var software: String,
    @SerializedName("Hardware") var hardware: String,
    @SerializedName("Bootloader") var bootloader: String,
    @SerializedName("SerialNumber") var serialNumber: String
)
