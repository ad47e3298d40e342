package com.ixteto.drone.sdk.expose.activate.data

/** Why a community-server request failed: its error code and message. */
class IxtetoErrorReson(var errCode: Int = 0, var errMsg: String? = null)
