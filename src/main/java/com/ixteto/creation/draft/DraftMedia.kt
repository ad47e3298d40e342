/*
 * Carries one media file's metadata as a Parcelable MediaInfo. It is built either from the camera
 * SDK's media object, which also derives a composite file name, or from a Parcel. writeToParcel
 * and the Parcel constructor must list the fields in the same order, because a Parcel is read back
 * by position. The getters only return the stored fields.
 */
package com.ixteto.creation.draft

import android.os.Parcel
import android.os.Parcelable

import com.ixteto.autelsky.proxy.MediaInfo
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

class DraftMedia() : MediaInfo {
    private var mFileTimeString: String = ""
    private var mPath: String = ""
    private var mPlayUrl: String = ""
    private var mFileType: Int = -1
    private var mFileName: String = ""
    private var mCodingType: String = ""
    private var mResolution: String = ""
    private var mFileSize: Long = 0
    private var mDuringTime: Long = 0
    private var mFps: Int = 0

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Null strings become empty,
     * so the string getters return non-null values after a round trip.
     */
    constructor(parcel: Parcel) : this() {
        mFileSize = parcel.readLong()
        mFileTimeString = parcel.readString() ?: ""
        mPath = parcel.readString() ?: ""
        mPlayUrl = parcel.readString() ?: ""
        mDuringTime = parcel.readLong()
        mFileType = parcel.readInt()
        mFileName = parcel.readString() ?: ""
        mCodingType = parcel.readString() ?: ""
        mFps = parcel.readInt()
        mResolution = parcel.readString() ?: ""
    }


    constructor(mediaInfo: com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo, importType: Int) : this() {
        mFileSize = mediaInfo.fileSize
        mFileTimeString = mediaInfo.timeStr ?: ""
        mPath = mediaInfo.path ?: ""
        mPlayUrl = mediaInfo.playUrl ?: ""
        mDuringTime = mediaInfo.duration.toLong()
        mFileType = mediaInfo.fileType.value
        // Falls back to 2 when no import video type is stored.
        val mImportVideoType = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_IMPORT_VIDEO_TYPE, 2)
        // The name is type_storedImportType_importType_time_originalName, with spaces, colons and
        // dashes in the time turned into underscores. For example, type 1, nothing stored,
        // importType 3, time "12:30:05" and name "a.mp4" give "1_2_3_12_30_05_a.mp4".
        mFileName =
            mFileType.toString() + "_" + mImportVideoType + "_" + importType.toString() + "_" + mFileTimeString.replace(" ", "_").replace(":", "_").replace("-", "_") + "_" + (mediaInfo.fileName ?: "")
        mCodingType = mediaInfo.codingType ?: ""
        mFps = mediaInfo.fps
        mResolution = mediaInfo.resolution ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract that the Parcel constructor reads back. Adding or
     * moving a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeLong(mFileSize)
        dest?.writeString(mFileTimeString)
        dest?.writeString(mPath)
        dest?.writeString(mPlayUrl)
        dest?.writeLong(mDuringTime)
        dest?.writeInt(mFileType)
        dest?.writeString(mFileName)
        dest?.writeString(mCodingType)
        dest?.writeInt(mFps)
        dest?.writeString(mResolution)
    }

    /**
     * Named CREATOR so that Android finds the static creator field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<DraftMedia> {
        override fun createFromParcel(parcel: Parcel): DraftMedia {
            return DraftMedia(parcel)
        }

        override fun newArray(size: Int): Array<DraftMedia?> {
            return arrayOfNulls(size)
        }
    }

    override fun getFileSize(): Long {
        return mFileSize
    }

    override fun getFileTimeString(): String? {
        return mFileTimeString
    }

    override fun getMediaPath(): String? {
        return mPath
    }

    override fun getVideoPlayUrl(): String? {
        return mPlayUrl
    }

    override fun getDuration(): Long {
        return mDuringTime
    }

    override fun getType(): Int {
        return mFileType
    }

    override fun getFileNameString(): String? {
        return mFileName
    }
    override fun getCodingType(): String? {
        return mCodingType
    }

    override fun getFps(): Int {
        return mFps
    }

    override fun getRevolution(): String? {
        return mResolution
    }

    override fun toString(): String {
        return "MediaProxy(mFileSize=$mFileSize, mFileTimeString='$mFileTimeString', mPath='$mPath', mPlayUrl='$mPlayUrl', mDuringTime=$mDuringTime, mFileType=$mFileType, mFileName='$mFileName', mCodingType='$mCodingType', mFps=$mFps, mResolution='$mResolution')"
    }

}
