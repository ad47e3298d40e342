/*
 * Groups one main-track ShotVideoInfo with a list of sub-track ShotVideoInfo entries and flattens
 * both into a Parcel, main entry first, then the list.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 保存 录制数据
 */
public class ShotDataInfo implements Parcelable {
    //main
    private ShotVideoInfo mainTrackVideoInfo;
    //sub
    private List<ShotVideoInfo> subTrackVideoInfos;

    public ShotDataInfo() {}

    public ShotVideoInfo getMainTrackVideoInfo() {
        return mainTrackVideoInfo;
    }

    public void setMainTrackVideoInfo(ShotVideoInfo mainTrackVideoInfo) {
        this.mainTrackVideoInfo = mainTrackVideoInfo;
    }

    public List<ShotVideoInfo> getSubTrackVideoInfos() {
        return subTrackVideoInfos;
    }

    public void setSubTrackVideoInfos(List<ShotVideoInfo> subTrackVideoInfos) {
        this.subTrackVideoInfos = subTrackVideoInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The main entry goes through writeParcelable, which records its class name and allows
        // null, unlike the typed list that follows.
        dest.writeParcelable(this.mainTrackVideoInfo, flags);
        // writeTypedList stores each element's contents without its class name, so the reader must
        // supply ShotVideoInfo.CREATOR. A null list is written as a marker that
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.subTrackVideoInfos);
    }

    /**
     * Replaces both fields in write order, matching the Parcel constructor. Any change to the wire
     * format must be made in all three places.
     */
    public void readFromParcel(Parcel source) {
        this.mainTrackVideoInfo = source.readParcelable(ShotVideoInfo.class.getClassLoader());
        this.subTrackVideoInfos = source.createTypedArrayList(ShotVideoInfo.CREATOR);
    }

    protected ShotDataInfo(Parcel in) {
        this.mainTrackVideoInfo = in.readParcelable(ShotVideoInfo.class.getClassLoader());
        this.subTrackVideoInfos = in.createTypedArrayList(ShotVideoInfo.CREATOR);
    }

    public static final Parcelable.Creator<ShotDataInfo> CREATOR = new Parcelable.Creator<ShotDataInfo>() {
        @Override
        public ShotDataInfo createFromParcel(Parcel source) {
            return new ShotDataInfo(source);
        }

        @Override
        public ShotDataInfo[] newArray(int size) {
            return new ShotDataInfo[size];
        }
    };
}
