package com.ixteto.drone.sdk.expose.activate.data

/** One product registered to the user's account, as the community server lists it. */
class IxtetoRegProductInfo {
    var proCode: String? = null
    var aircraftSerialNumber: String? = null
    var deviceAlias: String? = null
    var picPath: String? = null
}
