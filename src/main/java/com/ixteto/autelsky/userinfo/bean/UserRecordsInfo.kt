/*
 * Holds a user's storage use and flight totals, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on the field
 * layout: one string followed by five ints in declaration order.
 */
package com.ixteto.autelsky.userinfo.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserRecordsInfo(
    @SerializedName("ixtetoId")
    val ixtetoId: String,
    @SerializedName("spaceInUse")
    val spaceInUse: Int,
    @SerializedName("spaceQuota")
    val spaceQuota: Int,
    @SerializedName("total_flights")
    var totalFlights: Int,
    @SerializedName("total_flyDistance")
    var totalFlyDistance: Int,
    @SerializedName("total_flyTimeDuration")
    var totalFlyTimeDuration: Int,
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. Any added, removed or
     * reordered field has to change both methods, or the values land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ixtetoId)
        out.writeInt(spaceInUse)
        out.writeInt(spaceQuota)
        out.writeInt(totalFlights)
        out.writeInt(totalFlyDistance)
        out.writeInt(totalFlyTimeDuration)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<UserRecordsInfo> {
        override fun createFromParcel(parcel: Parcel): UserRecordsInfo {
            // ixtetoId is non-null, so writeToParcel never writes null for it and the assertion
            // holds for parcels made by this class.
            return UserRecordsInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserRecordsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
