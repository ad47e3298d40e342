/*
 * Wraps a bare file path as a MediaInfo. Every other metadata getter returns a placeholder, either
 * an empty string or -1. For parceling, the path is the only value written, and the Parcel
 * constructor reads it back in the same order.
 */
package com.ixteto.autelsky.proxy

import android.os.Parcel
import android.os.Parcelable

class PathMedia(private val mPath: String) : MediaInfo {

    /**
     * If the parcel holds a null string, the path becomes empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {

    }

    override fun getMediaPath(): String {
        return mPath
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getCodingType(): String {
        return ""
    }

    override fun getDuration(): Long {
        return -1L
    }

    override fun getFileNameString(): String {
        return ""
    }

    override fun getFileSize(): Long {
        return -1L
    }

    override fun getFileTimeString(): String {
        return ""
    }

    override fun getFps(): Int {
        return -1
    }

    override fun getRevolution(): String? {
        return ""
    }

    override fun getType(): Int {
        return -1
    }

    override fun getVideoPlayUrl(): String {
        return ""
    }

    /**
     * Android uses this Parcelable.Creator to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PathMedia> {
        override fun createFromParcel(parcel: Parcel): PathMedia {
            return PathMedia(parcel)
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<PathMedia?> {
            return arrayOfNulls(size)
        }

    }
}
