/*
 * Mutable holder of mobile OS and app version, both defaulting to null.
 */
package com.ixteto.drone.sdk.expose.module.upgrade.data

data class AppInfoBean(var mobile_os: String? = null, var app_version: String? = null)
