/*
 * Wraps a list of CaptionGroup under one type value and is Parcelable, but the parcel carries only
 * type, so groups come back empty after a round trip.
 */
package com.ixteto.creation.edit.caption

import android.os.Parcel
import android.os.Parcelable

/**
 * Equality and hashCode come from type alone, since groups is declared in the body.
 */
data class CaptionData(var type: Int) : Parcelable {
    var groups: ArrayList<CaptionGroup> = ArrayList()

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CaptionData> {
        override fun createFromParcel(parcel: Parcel): CaptionData {
            return CaptionData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CaptionData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
    }

}
