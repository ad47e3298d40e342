package com.ixteto.drone.sdk.expose.activate.data

/** Payload of the account token (JWT): issued-at, not-before and expiry in seconds. */
class TokenPayloadBean {
    var iat: Long = 0
    var nbf: Long = 0
    var exp: Long = 0

    override fun toString(): String {
        return "TokenPayloadBean(iat=$iat, nbf=$nbf, exp=$exp)"
    }
}
