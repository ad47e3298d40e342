/*
 * The template moves between screens as a Parcelable: the Parcel constructor reads the fields in
 * the same order as writeToParcel writes them, then rebuilds totalShotVideoInfos, which is never
 * written. The shots exist twice: shotInfos as parsed and shotDataInfos grouped by track.
 * totalShotVideoInfos is a flat list built from shotDataInfos, and setShotDataInfos does not
 * rebuild it, so updateTotalShotVideoInfos has to follow. resetTemplateVideoInfo walks the flat
 * list.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded template, read with Gson from the info.json of its unpacked package: name, cover, preview video
 * and music (file names in the package, resolved against it to coverUrl, videoPath and musicFilePath), the
 * aspect ratio it is made for ("16v9", ...) and its shots. shotDataInfos groups the shots by track (built by
 * MimoFileDataUtil), totalShotVideoInfos lists them all in order, one slot each.
 */
public class MiMoLocalData implements Parcelable {
    private String id;
    private String name;
    private String cover;
    private String preview;
    private String music;
    private String supportedAspectRatio;
    private List<ShotVideoInfo> shotInfos = new ArrayList<>();
    private boolean local;
    private String sourceDir;
    private String coverUrl;
    private String videoPath;
    private String musicFilePath;
    private List<ShotDataInfo> shotDataInfos = new ArrayList<>();
    private List<ShotVideoInfo> totalShotVideoInfos = new ArrayList<>();

    public MiMoLocalData() {
    }

    /**
     * Must keep the exact order of writeToParcel; a field added in one place only shifts every
     * later read.
     */
    protected MiMoLocalData(Parcel in) {
        id = in.readString();
        name = in.readString();
        cover = in.readString();
        preview = in.readString();
        music = in.readString();
        supportedAspectRatio = in.readString();
        // createTypedArrayList gives null where a null list was written, so these lists may be
        // null after unparceling.
        shotInfos = in.createTypedArrayList(ShotVideoInfo.CREATOR);
        local = in.readByte() != 0;
        sourceDir = in.readString();
        coverUrl = in.readString();
        videoPath = in.readString();
        musicFilePath = in.readString();
        shotDataInfos = in.createTypedArrayList(ShotDataInfo.CREATOR);
        // Rebuilt from the shot groups just read, so the flat list holds the same ShotVideoInfo
        // objects as the groups.
        updateTotalShotVideoInfos();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(preview);
        dest.writeString(music);
        dest.writeString(supportedAspectRatio);
        // Each ShotVideoInfo writes itself, including its picked MaterialBean.
        dest.writeTypedList(shotInfos);
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeString(sourceDir);
        dest.writeString(coverUrl);
        dest.writeString(videoPath);
        dest.writeString(musicFilePath);
        // totalShotVideoInfos is not written; the Parcel constructor derives it again.
        dest.writeTypedList(shotDataInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MiMoLocalData> CREATOR = new Creator<MiMoLocalData>() {
        @Override
        public MiMoLocalData createFromParcel(Parcel in) {
            return new MiMoLocalData(in);
        }

        @Override
        public MiMoLocalData[] newArray(int size) {
            return new MiMoLocalData[size];
        }
    };

    /** Lists the shots of every track again, main track shot first, in the order of shotDataInfos. */
    public void updateTotalShotVideoInfos() {
        // For example, groups {main A, subs [B, C]} and {main D, no subs} give [A, B, C, D]; the
        // entries are the same objects, not copies, so changes made through the flat list show in
        // the groups.
        List<ShotVideoInfo> list = new ArrayList<>();
        if (shotDataInfos != null) {
            for (ShotDataInfo info : shotDataInfos) {
                if (info.getMainTrackVideoInfo() != null) list.add(info.getMainTrackVideoInfo());
                if (info.getSubTrackVideoInfos() != null) list.addAll(info.getSubTrackVideoInfos());
            }
        }
        // Replaces the list reference, so a list returned earlier keeps its old contents.
        totalShotVideoInfos = list;
    }

    /** Forgets the converted copies of the shots' media; the media picked stay. */
    public void resetTemplateVideoInfo() {
        // Goes through the getter so the list is built first if it is null; videoClipPath and the
        // picked MaterialBean are left as they are.
        for (ShotVideoInfo info : getTotalShotVideoInfos()) {
            info.setConvertFlag(false);
            info.setConverClipPath("");
        }
    }

    public List<ShotVideoInfo> getTotalShotVideoInfos() {
        // Rebuilds only when the field is null; an empty list is returned as it is, even if
        // shotDataInfos has been filled since.
        if (totalShotVideoInfos == null) updateTotalShotVideoInfos();
        return totalShotVideoInfos;
    }

    public List<ShotDataInfo> getShotDataInfos() {
        return shotDataInfos;
    }

    /**
     * Does not refresh totalShotVideoInfos.
     */
    public void setShotDataInfos(List<ShotDataInfo> shotDataInfos) {
        this.shotDataInfos = shotDataInfos;
    }

    public List<ShotVideoInfo> getShotInfos() {
        return shotInfos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public String getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPreview() {
        return preview;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getMusic() {
        return music;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }
}
