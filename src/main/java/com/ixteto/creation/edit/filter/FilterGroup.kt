/*
 * One subtype bucket of FilterBean items. subType alone decides equality, hash and what is
 * parceled, so items comes back empty from CREATOR, and two groups with the same subType are equal
 * whatever they hold.
 */
package com.ixteto.creation.edit.filter

import android.os.Parcel
import android.os.Parcelable

data class FilterGroup(var subType: String) : Parcelable {
    override fun toString(): String {
        return "FilterGroup(subType=$subType)"
    }
    var items = arrayListOf<FilterBean>()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGroup) return false

        if (subType != other.subType) return false

        return true
    }

    override fun hashCode(): Int {
        return subType.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<FilterGroup> {
        override fun createFromParcel(parcel: Parcel): FilterGroup {
            // The non-null assertion holds for parcels from writeToParcel, which always writes the
            // non-null subType.
            return FilterGroup(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterGroup?> {
            return arrayOfNulls(size)
        }
    }
}
