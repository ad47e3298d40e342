/*
 * Holds a sticker subtype and its sticker list, and is passed through Android parcels as the
 * subtype string alone.
 */
package com.ixteto.creation.edit.sticker

import android.os.Parcel
import android.os.Parcelable

data class StickerGroup(
    var subType: String
)  : Parcelable {
    companion object CREATOR : Parcelable.Creator<StickerGroup> {
        override fun createFromParcel(parcel: Parcel): StickerGroup {
            return StickerGroup(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StickerGroup?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it is not parceled
     * either, so a group read back from a parcel starts empty.
     */
    var items: ArrayList<CustomStickerInfo> = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subType)
    }
}
