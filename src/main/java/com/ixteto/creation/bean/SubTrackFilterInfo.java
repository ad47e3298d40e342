/*
 * Holds a single filter name and carries it across a Parcel as one string, which may be null.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 副轨滤镜
 */
public class SubTrackFilterInfo implements Parcelable {
    private String filterName;

    public SubTrackFilterInfo() {}

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The wire format is a single string. writeString and readString keep null distinct from an
     * empty string, so an unset name stays null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterName);
    }

    /**
     * Refills an existing instance, while the CREATOR path builds a new one through the protected
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.filterName = source.readString();
    }

    protected SubTrackFilterInfo(Parcel in) {
        this.filterName = in.readString();
    }

    public static final Parcelable.Creator<SubTrackFilterInfo> CREATOR = new Parcelable.Creator<SubTrackFilterInfo>() {
        @Override
        public SubTrackFilterInfo createFromParcel(Parcel source) {
            return new SubTrackFilterInfo(source);
        }

        @Override
        public SubTrackFilterInfo[] newArray(int size) {
            return new SubTrackFilterInfo[size];
        }
    };
}
