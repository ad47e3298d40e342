/*
 * Carries a single IP address string, keyed by the property name IP.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class LivedeckIpInfo(val IP: String)
