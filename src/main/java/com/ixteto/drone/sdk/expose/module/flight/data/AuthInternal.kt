/*
 * Mutable holder of four nullable strings, each null until assigned.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class AuthInternal {
    var service_key: String? = null
    var service_secret: String? = null
    var device_id: String? = null
    var device_type: String? = null
}
