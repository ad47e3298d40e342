/*
 * Holds one caption material's type, names, paths, URLs and Material reference, and can travel in
 * a Parcel, though only type is written and read back.
 */
package com.ixteto.creation.edit.caption

import android.os.Parcel
import android.os.Parcelable
import com.ixteto.meishe.manager.api.Material

/**
 * Only type is a constructor property, so the generated equals and hashCode ignore every other
 * field, and two beans with the same type compare equal.
 */
data class CaptionBean(var type: Int) : Parcelable {
    var typeName: String = ""
    var uuid: String = ""
    var thumbnailPath: String = ""
    var materialPath: String? = ""
    var materialUrl: String = ""
    var licPath: String? = ""
    var licUrl: String = ""
    var material: Material? = null

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CaptionBean> {
        override fun createFromParcel(parcel: Parcel): CaptionBean {
            return CaptionBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CaptionBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only type, and createFromParcel reads that single int, so a round trip returns a bean
     * whose other fields are back at their defaults.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
    }
}
