/*
 * Holds string action, status and msg plus a list of country paths.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.bean

data class NfzData(val action: String, val status: String, val msg: String, val countrys: List<String>)
