/*
 * Pairs a media path and duration with an optional MaterialBean and flattens all three into a
 * Parcel so they can pass between Android components. Writing and reading both follow the order
 * path, duration, data.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixteto.album.gallery.bean.MaterialBean;

public class EditBean implements Parcelable {
    private String path;
    private long duration;
    private MaterialBean data;

    /**
     * data stays null until setData is called. A null data is written as a null Parcelable and
     * comes back as null.
     */
    public EditBean(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public MaterialBean getData() {
        return data;
    }

    public void setData(MaterialBean data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.data, 0);
    }

    protected EditBean(Parcel in) {
        this.path = in.readString();
        this.duration = in.readLong();
        // The MaterialBean class loader lets readParcelable resolve the nested type from its
        // recorded class name.
        this.data = in.readParcelable(MaterialBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<EditBean> CREATOR = new Parcelable.Creator<EditBean>() {
        @Override
        public EditBean createFromParcel(Parcel source) {
            return new EditBean(source);
        }

        @Override
        public EditBean[] newArray(int size) {
            return new EditBean[size];
        }
    };
}
