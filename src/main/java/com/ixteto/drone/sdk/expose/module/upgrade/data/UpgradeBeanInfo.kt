package com.ixteto.drone.sdk.expose.module.upgrade.data

/** Body of the firmware check sent to the upgrade server. */
data class UpgradeBeanInfo(
    val action: String,
    val product: String,
    val langs: String,
    val list: List<ModelBean>,
    val app: AppInfoBean
)
