/*
 * Holds one filter material entry: its type, group subtype, name, uuid, thumbnail and material and
 * licence paths, all set field by field after construction. Only type takes part in equality,
 * hashing and parceling, so a bean rebuilt by CREATOR has every other field at its default.
 */
package com.ixteto.creation.edit.filter

import android.os.Parcel
import android.os.Parcelable
import com.ixteto.meishe.manager.api.Material

/**
 * 滤镜类型数据
 */
data class FilterBean(var type: Int) : Parcelable {
    var subType: String = ""

    var name: String = ""

    var uuid: String = ""

    /**
     * Nullable, but starts as an empty string until a path is assigned.
     */
    var materialPath: String? = ""

    var thumbnail_url: String = ""

    var licPath: String? = ""

    var material: Material? = null

    var materialUrl = ""

    var material_size = 0L

    var licUrl = ""

    override fun toString(): String {
        return "FilterBean(type=$type, subType='$subType', name='$name', uuid='$uuid', material_size=$material_size, materialPath=$materialPath, thumbnail_url='$thumbnail_url', licPath=$licPath)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterBean) return false
        // Beans sharing a type are equal even when their name, uuid or paths differ.
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<FilterBean> {
        override fun createFromParcel(parcel: Parcel): FilterBean {
            return FilterBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<FilterBean?> {
            return arrayOfNulls(size)
        }
    }
}
