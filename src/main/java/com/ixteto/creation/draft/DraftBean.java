/*
 * Holds one saved draft: its kind, id, name, media paths, template data, timestamp, size and its
 * clip, sticker, music and caption lists. It travels two ways. DraftUtils stores lists of it as
 * Gson JSON, keyed by field names, so renaming a field loses that value in drafts already saved.
 * Screens pass it in intents as a Parcelable, so the Parcel constructor, readFromParcel and
 * writeToParcel must handle the same fields in the same order.
 */
package com.ixteto.creation.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixteto.creation.bean.CreateDraftBean;
import com.ixteto.creation.edit.caption.CaptionInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.sticker.StickerInfo;

import java.util.ArrayList;
import java.util.List;

public class DraftBean implements Parcelable {

    /**
     * Chooses which screen DraftActivity opens for this draft; null when unset.
     */
    private DraftType type;

    /**
     * Key that DraftUtils uses to replace, delete and look up stored drafts; two drafts with the
     * same id collide.
     */
    private long id = 0;

    private String name = "";

    /**
     * The first path gives the thumbnail shown in the draft list.
     */
    private List<String> filePathList = new ArrayList<>();

    private CreateDraftBean mTemplateClips;

    /**
     * Sort key for the draft list, newest first, and the date shown on each row.
     */
    private long updateTime = 0;

    private int originWidth = 0;
    private int originHeight = 0;

    /**
     * Its size is passed to the editor as numList.
     */
    private ArrayList<ClipInfo> clipInfoList = new ArrayList<>();

    private ArrayList<StickerInfo> stickerDataList = new ArrayList<>();

    private ArrayList<MusicInfo> musicInfoList = new ArrayList<>();

    private ArrayList<CaptionInfo> captionDataList = new ArrayList<>();

    /**
     * Gson can build instances through this constructor, so keys missing from stored JSON keep the
     * defaults above, such as empty lists and an empty name.
     */
    public DraftBean() {
    }

    /**
     * The type arrives as an ordinal, or -1 for null, so it depends on DraftType keeping the same
     * constant order on both sides.
     */
    protected DraftBean(Parcel in) {
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : DraftType.values()[tmpType];
        id = in.readLong();
        name = in.readString();
        filePathList = in.createStringArrayList();
        mTemplateClips = in.readParcelable(CreateDraftBean.class.getClassLoader());
        updateTime = in.readLong();
        originWidth = in.readInt();
        originHeight = in.readInt();
        clipInfoList = in.createTypedArrayList(ClipInfo.CREATOR);
        stickerDataList = in.createTypedArrayList(StickerInfo.CREATOR);
        musicInfoList = in.createTypedArrayList(MusicInfo.CREATOR);
        captionDataList = in.createTypedArrayList(CaptionInfo.CREATOR);
    }

    /**
     * The lists given here are stored as passed, and originWidth and originHeight keep their value
     * of 0.
     */
    public DraftBean(DraftType type, long id, String name, List<String> filePathList, CreateDraftBean templateClips, long updateTime, ArrayList<ClipInfo> clipInfoList, ArrayList<StickerInfo> stickerDataList, ArrayList<MusicInfo> musicInfoList, ArrayList<CaptionInfo> captionDataList) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.filePathList = filePathList;
        mTemplateClips = templateClips;
        this.updateTime = updateTime;
        this.clipInfoList = clipInfoList;
        this.stickerDataList = stickerDataList;
        this.musicInfoList = musicInfoList;
        this.captionDataList = captionDataList;
    }


    public DraftType getType() {
        return type;
    }

    public void setType(DraftType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public CreateDraftBean getMTemplateClips() {
        return mTemplateClips;
    }

    public void setMTemplateClips(CreateDraftBean mTemplateClips) {
        this.mTemplateClips = mTemplateClips;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<ClipInfo> getClipInfoList() {
        return clipInfoList;
    }

    public void setClipInfoList(ArrayList<ClipInfo> clipInfoList) {
        this.clipInfoList = clipInfoList;
    }

    public ArrayList<StickerInfo> getStickerDataList() {
        return stickerDataList;
    }

    public void setStickerDataList(ArrayList<StickerInfo> stickerDataList) {
        this.stickerDataList = stickerDataList;
    }

    public ArrayList<MusicInfo> getMusicInfoList() {
        return musicInfoList;
    }

    public void setMusicInfoList(ArrayList<MusicInfo> musicInfoList) {
        this.musicInfoList = musicInfoList;
    }

    public ArrayList<CaptionInfo> getCaptionDataList() {
        return captionDataList;
    }

    public void setCaptionDataList(ArrayList<CaptionInfo> captionDataList) {
        this.captionDataList = captionDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 so that readers can tell it apart from ordinal 0.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // writeStringList and writeTypedList also encode a null list, so a null list reads back as
        // null.
        dest.writeStringList(this.filePathList);
        dest.writeParcelable(this.mTemplateClips, flags);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.originWidth);
        dest.writeInt(this.originHeight);
        dest.writeTypedList(this.clipInfoList);
        dest.writeTypedList(this.stickerDataList);
        dest.writeTypedList(this.musicInfoList);
        dest.writeTypedList(this.captionDataList);
    }

    /**
     * Overwrites this instance from a parcel in the same order as the Parcel constructor; the two
     * must change together.
     */
    public void readFromParcel(Parcel source) {
        int tmpType = source.readInt();
        this.type = tmpType == -1 ? null : DraftType.values()[tmpType];
        this.id = source.readLong();
        this.name = source.readString();
        this.filePathList = source.createStringArrayList();
        this.mTemplateClips = source.readParcelable(CreateDraftBean.class.getClassLoader());
        this.updateTime = source.readLong();
        this.originWidth = source.readInt();
        this.originHeight = source.readInt();
        this.clipInfoList = source.createTypedArrayList(ClipInfo.CREATOR);
        this.stickerDataList = source.createTypedArrayList(StickerInfo.CREATOR);
        this.musicInfoList = source.createTypedArrayList(MusicInfo.CREATOR);
        this.captionDataList = source.createTypedArrayList(CaptionInfo.CREATOR);
    }

    /**
     * Rebuilds drafts passed through intents, such as the CREATION draft that DraftActivity hands
     * to MaterialCutActivity.
     */
    public static final Parcelable.Creator<DraftBean> CREATOR = new Parcelable.Creator<DraftBean>() {
        @Override
        public DraftBean createFromParcel(Parcel source) {
            return new DraftBean(source);
        }

        @Override
        public DraftBean[] newArray(int size) {
            return new DraftBean[size];
        }
    };
}
