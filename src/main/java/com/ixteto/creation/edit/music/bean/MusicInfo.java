/*
 * Holds a music clip's place on the timeline, its trimmed range of the file, fades, volume and
 * beat flag, with original values stored beside the current ones. The Parcel constructor and
 * writeToParcel move all seventeen fields in one fixed order, and clone reuses that round trip to
 * copy. The setters store values as given, without checking order or range.
 */
package com.ixteto.creation.edit.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music clip of the free editor (times in microseconds): where it lies on the timeline, the range of the
 * file it plays, fades and volume, the song's length (duration, ms); the original values are those before the user trimmed it.
 */
public class MusicInfo implements Parcelable {
    private String title;
    private String artist;
    private int duration;
    private String filePath;
    private String imagePath;
    /**
     * The timeline span of the clip; outPoint minus inPoint is how long it plays on the timeline.
     */
    private long inPoint;
    private long outPoint;
    private long originalInPoint;
    private long originalOutPoint;
    /**
     * The part of the file that is played.
     */
    private long trimIn;
    private long trimOut;
    private long originalTrimIn;
    private long originalTrimOut;
    private long fadeInDuration;
    private long fadeOutDuration;
    /**
     * Volume starts at 1; the fade lengths start at 0, and needBeat starts false.
     */
    private float volume = 1f;
    private boolean needBeat;

    public MusicInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A new field needs a matching line in
     * both, or every later value shifts into the wrong field.
     */
    protected MusicInfo(Parcel in) {
        title = in.readString();
        artist = in.readString();
        duration = in.readInt();
        filePath = in.readString();
        imagePath = in.readString();
        inPoint = in.readLong();
        outPoint = in.readLong();
        originalInPoint = in.readLong();
        originalOutPoint = in.readLong();
        trimIn = in.readLong();
        trimOut = in.readLong();
        originalTrimIn = in.readLong();
        originalTrimOut = in.readLong();
        fadeInDuration = in.readLong();
        fadeOutDuration = in.readLong();
        volume = in.readFloat();
        // The boolean is stored as a byte, and any non-zero byte reads as true.
        needBeat = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeInt(duration);
        dest.writeString(filePath);
        dest.writeString(imagePath);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeLong(originalInPoint);
        dest.writeLong(originalOutPoint);
        dest.writeLong(trimIn);
        dest.writeLong(trimOut);
        dest.writeLong(originalTrimIn);
        dest.writeLong(originalTrimOut);
        dest.writeLong(fadeInDuration);
        dest.writeLong(fadeOutDuration);
        dest.writeFloat(volume);
        dest.writeByte((byte) (needBeat ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    /** A copy of every value. */
    public MusicInfo clone() {
        // Writes this object into a pooled Parcel, reads a new instance back from it, and recycles
        // the Parcel in finally even if reading throws. Because it depends on both parcel methods,
        // any field they leave out is also left out of the copy.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Rewinds to the start; without this, reading would begin after the data just written.
            parcel.setDataPosition(0);
            return new MusicInfo(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Unlike the other times, this is an int in milliseconds. Multiply by 1000 before comparing it
     * with trim values: 180 000 ms is 180 000 000.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public long getOriginalInPoint() {
        return originalInPoint;
    }

    public void setOriginalInPoint(long originalInPoint) {
        this.originalInPoint = originalInPoint;
    }

    public long getOriginalOutPoint() {
        return originalOutPoint;
    }

    public void setOriginalOutPoint(long originalOutPoint) {
        this.originalOutPoint = originalOutPoint;
    }

    public long getTrimIn() {
        return trimIn;
    }

    /**
     * Sets only trimIn; nothing here adjusts trimOut, inPoint or outPoint to match.
     */
    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public long getOriginalTrimIn() {
        return originalTrimIn;
    }

    public void setOriginalTrimIn(long originalTrimIn) {
        this.originalTrimIn = originalTrimIn;
    }

    public long getOriginalTrimOut() {
        return originalTrimOut;
    }

    public void setOriginalTrimOut(long originalTrimOut) {
        this.originalTrimOut = originalTrimOut;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    /**
     * In microseconds like the other times; nothing here limits a fade to the clip's length.
     */
    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Stored as given, with no clamping.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isNeedBeat() {
        return needBeat;
    }

    public void setNeedBeat(boolean needBeat) {
        this.needBeat = needBeat;
    }
}
