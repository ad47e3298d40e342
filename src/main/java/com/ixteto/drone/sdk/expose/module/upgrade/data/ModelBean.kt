package com.ixteto.drone.sdk.expose.module.upgrade.data

/** Firmware versions of one drone component, as the upgrade server's check expects them. */
data class ModelBean(
    val devices: String?,
    val magicCode: String?,
    val hwVersion: String?,
    val loaderCode: String?,
    val bootCode: String?,
    val appCode: String?
)
