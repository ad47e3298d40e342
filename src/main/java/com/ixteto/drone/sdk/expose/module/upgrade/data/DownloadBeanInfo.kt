package com.ixteto.drone.sdk.expose.module.upgrade.data

/**
 * One firmware package from the upgrade server's check: `status` is the check's code (1 upgrade,
 * 2 downgrade, 3 up to date), `endpoint` the component, then size, URL, MD5, notes, the package's
 * file name and version.
 */
data class DownloadBeanInfo(
    val status: Int,
    val endpoint: Int,
    val itemsize: Long,
    val itemurl: String,
    val itemmd5: String,
    val release_notes: String,
    val header_info: String,
    val package_version: String
)
