/*
 * Wraps a single integer Enable flag, defaulting to 0.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class WifiEnable(var Enable: Int = 0)
