/*
 * Parcelable holding a single int, type, that picks how the space around a clip is filled. It is
 * written and read as one int.
 */
package com.ixteto.creation.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the space around a clip that does not fill the picture is filled (2: a colour).
 */
public class BackGroundInfo implements Parcelable {
    /**
     * 0 on a new object. Only 2 has a stated meaning here: a colour.
     */
    private int type;

    public BackGroundInfo() {
    }

    protected BackGroundInfo(Parcel in) {
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets ClipInfo's readParcelable rebuild this object from a Parcel.
     */
    public static final Creator<BackGroundInfo> CREATOR = new Creator<BackGroundInfo>() {
        @Override
        public BackGroundInfo createFromParcel(Parcel in) {
            return new BackGroundInfo(in);
        }

        @Override
        public BackGroundInfo[] newArray(int size) {
            return new BackGroundInfo[size];
        }
    };
}
