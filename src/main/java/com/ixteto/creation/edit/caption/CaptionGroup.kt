/*
 * Groups CaptionBean items under a type and display name; as a Parcelable it writes and reads only
 * type, so typeName and beanList return at their defaults.
 */
package com.ixteto.creation.edit.caption

import android.os.Parcel
import android.os.Parcelable

/**
 * Generated equals compares type only, so groups with different names or beans but the same type
 * are equal.
 */
data class CaptionGroup(var type: Int) : Parcelable {
    var typeName: String = ""
    var beanList: ArrayList<CaptionBean> = ArrayList()

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CaptionGroup> {
        override fun createFromParcel(parcel: Parcel): CaptionGroup {
            return CaptionGroup(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CaptionGroup?> {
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
