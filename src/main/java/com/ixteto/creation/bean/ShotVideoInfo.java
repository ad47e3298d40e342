package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixteto.album.gallery.bean.MaterialBean;

/**
 * One shot of a template (read from its info.json): its index, the length it takes from its medium (duration,
 * microseconds) at a speed, an optional filter package and transition package after it; then the medium the
 * user put in it, and a converted copy of that medium where one is needed.
 */
public class ShotVideoInfo implements Parcelable {
    private int shot;
    private long duration;
    private float speed = 1f;
    private String fx;
    private String trans;
    private String videoClipPath = "";
    private boolean convertFlag;
    private String converClipPath = "";
    // not saved in drafts (Gson): the path above is what a draft needs
    private transient MaterialBean data;

    public ShotVideoInfo() {
    }

    protected ShotVideoInfo(Parcel in) {
        shot = in.readInt();
        duration = in.readLong();
        speed = in.readFloat();
        fx = in.readString();
        trans = in.readString();
        videoClipPath = in.readString();
        convertFlag = in.readByte() != 0;
        converClipPath = in.readString();
        data = in.readParcelable(MaterialBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shot);
        dest.writeLong(duration);
        dest.writeFloat(speed);
        dest.writeString(fx);
        dest.writeString(trans);
        dest.writeString(videoClipPath);
        dest.writeByte((byte) (convertFlag ? 1 : 0));
        dest.writeString(converClipPath);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShotVideoInfo> CREATOR = new Creator<ShotVideoInfo>() {
        @Override
        public ShotVideoInfo createFromParcel(Parcel in) {
            return new ShotVideoInfo(in);
        }

        @Override
        public ShotVideoInfo[] newArray(int size) {
            return new ShotVideoInfo[size];
        }
    };

    /** The length of the shot on the timeline: its duration played at its speed. */
    public long getDurationBySpeed() {
        return speed > 0 ? (long) (duration / speed) : duration;
    }

    public MaterialBean getData() {
        return data;
    }

    public void setData(MaterialBean data) {
        this.data = data;
    }

    public int getShot() {
        return shot;
    }

    public void setShot(int shot) {
        this.shot = shot;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getVideoClipPath() {
        return videoClipPath;
    }

    public void setVideoClipPath(String videoClipPath) {
        this.videoClipPath = videoClipPath;
    }

    public boolean isConvertFlag() {
        return convertFlag;
    }

    public void setConvertFlag(boolean convertFlag) {
        this.convertFlag = convertFlag;
    }

    public String getConverClipPath() {
        return converClipPath;
    }

    public void setConverClipPath(String converClipPath) {
        this.converClipPath = converClipPath;
    }
}
