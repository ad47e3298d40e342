package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * Fields are mutable, so equality and hash change after reassignment.
 */
data class VersionBean (
    var ComponetName: String,
    var Software: String,
    var Hardware: String,
    var Bootloader: String,
    var SerialNumber: String
)
