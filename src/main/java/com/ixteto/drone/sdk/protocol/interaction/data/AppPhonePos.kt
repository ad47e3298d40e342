/*
 * Gson-mapped phone position under keys PhoneLat, PhoneLon and PhoneHgt; each value defaults to
 * 0.0 and may be null.
 */
package com.ixteto.drone.sdk.protocol.interaction.data

import com.google.gson.annotations.SerializedName

class AppPhonePos {
    @SerializedName("PhoneLat")
    var PhoneLat: Double? = 0.0
    @SerializedName("PhoneLon")
    var PhoneLon: Double? = 0.0
    @SerializedName("PhoneHgt")
    var PhoneHgt: Double? = 0.0
}
