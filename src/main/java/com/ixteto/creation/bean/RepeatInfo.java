/*
 * Holds a start, end, count and origin duration as plain values and flattens them into a Parcel in
 * that order: float, float, int, float.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 反复播放
 */
public class RepeatInfo implements Parcelable {
    private float start;
    private float end;
    private int count;
    private float originDuration;

    /**
     * Every field stays at zero until the setters are called.
     */
    public RepeatInfo() {}

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getOriginDuration() {
        return originDuration;
    }

    public void setOriginDuration(float originDuration) {
        this.originDuration = originDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. Swapping the int and float slots would not fail; it
     * would silently reinterpret the four bytes, so count would be read back as a float bit
     * pattern.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.start);
        dest.writeFloat(this.end);
        dest.writeInt(this.count);
        dest.writeFloat(this.originDuration);
    }

    /**
     * Overwrites all four fields of an existing instance in write order. It duplicates the Parcel
     * constructor, so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.start = source.readFloat();
        this.end = source.readFloat();
        this.count = source.readInt();
        this.originDuration = source.readFloat();
    }

    protected RepeatInfo(Parcel in) {
        this.start = in.readFloat();
        this.end = in.readFloat();
        this.count = in.readInt();
        this.originDuration = in.readFloat();
    }

    public static final Parcelable.Creator<RepeatInfo> CREATOR = new Parcelable.Creator<RepeatInfo>() {
        @Override
        public RepeatInfo createFromParcel(Parcel source) {
            return new RepeatInfo(source);
        }

        @Override
        public RepeatInfo[] newArray(int size) {
            return new RepeatInfo[size];
        }
    };
}
