/*
 * Top-level filter catalog, keyed by an Int type, holding the groups that FilterManager appends in
 * order. Only type is parceled and compared, so groups comes back empty after unparceling and
 * never affects equality or hash.
 */
package com.ixteto.creation.edit.filter

import android.os.Parcel
import android.os.Parcelable

data class FilterData(var type: Int) : Parcelable {
    /**
     * Mutable list that FilterManager's init fills in place rather than replacing.
     */
    var groups = arrayListOf<FilterGroup>()
    override fun toString(): String {
        return "FilterData(type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterData) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<FilterData> {
        override fun createFromParcel(parcel: Parcel): FilterData {
            return FilterData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }
    }
}
