/*
 * Carries every attribute of an album item across three hand-off paths: the copy constructor, the
 * Parcel constructor paired with writeToParcel, and Java serialization. The rendered-pair helpers
 * decide which side of a pair a bean is on only from whether its name contains the rendered
 * marker, and they then read or clear the matching link. Collections find items through equals and
 * hashCode, which key on the name and ignore the selection flags.
 */
package com.ixteto.album.gallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixteto.album.R;
import com.ixteto.autelsky.proxy.MediaInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * One album item: a local file (from 2) or a drone file (from 0 SD card, 1 eMMC). type is 1 for a
 * photo and 2 for a video; mediaType is the camera mode that made it (6..11 are short videos).
 * A short video may be paired with its rendered copy ("name_rendered.ext"): the original holds
 * the rendered bean and the rendered one holds the original, and showWrapBean says whether the
 * pair is shown through the other bean. Parcelable for intents, Serializable for the hand-off
 * file of AlbumUtils.saveAlbums.
 */
public class MaterialBean implements Parcelable, Serializable {
    /**
     * Kept fixed so that hand-off files written earlier still deserialize within Java
     * serialization's compatibility rules; changing it makes those files unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * isRenderedVideo looks for this marker anywhere in name, and getOriginVideoPath strips it out
     * of path.
     */
    private static final String RENDERED = "_rendered";

    /**
     * path is the file location; url starts equal to it in the full constructor and can later be
     * set to something else with setUrl.
     */
    private String path;
    private String url;
    private String name;
    private String displayName;
    private String formatDate;
    private String formatDuration;
    private long id;
    private int type;
    private int mediaType;
    private long fileSize;
    private long date;
    private long duration;
    private int width;
    private int height;
    private int pos;
    private int folderPos;
    private int from;
    private MediaInfo mediaInfo;
    private boolean download;
    private boolean check;
    private boolean delete;
    private boolean grey;
    private boolean in;
    private boolean showWrapBean;
    /**
     * The two links of a rendered pair; a bean normally uses only one of them, and getWrapBean
     * picks which one from the bean's own name.
     */
    private MaterialBean renderedMaterialBean;
    private MaterialBean originMaterialBean;

    public MaterialBean() {
    }

    /**
     * Shallow copy: sharing the strings does no harm because they are immutable, but mediaInfo and
     * both pair links point at the same objects as in other, so changes made through them show in
     * both beans.
     */
    public MaterialBean(MaterialBean other) {
        path = other.path;
        url = other.url;
        name = other.name;
        displayName = other.displayName;
        formatDate = other.formatDate;
        formatDuration = other.formatDuration;
        id = other.id;
        type = other.type;
        mediaType = other.mediaType;
        fileSize = other.fileSize;
        date = other.date;
        duration = other.duration;
        width = other.width;
        height = other.height;
        pos = other.pos;
        folderPos = other.folderPos;
        from = other.from;
        mediaInfo = other.mediaInfo;
        download = other.download;
        check = other.check;
        delete = other.delete;
        grey = other.grey;
        in = other.in;
        showWrapBean = other.showWrapBean;
        renderedMaterialBean = other.renderedMaterialBean;
        originMaterialBean = other.originMaterialBean;
    }

    /**
     * date is in seconds and duration in milliseconds.
     */
    public MaterialBean(String path, String formatDate, long id, String displayName, String name, int type,
                        long size, long date, long duration, String formatDuration) {
        this.path = path;
        // url starts as the same string as path, so a local item needs no separate URL unless
        // setUrl changes it.
        this.url = path;
        this.formatDate = formatDate;
        this.id = id;
        this.displayName = displayName;
        this.name = name;
        this.type = type;
        this.fileSize = size;
        this.date = date;
        this.duration = duration;
        this.formatDuration = formatDuration;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * value after it.
     */
    protected MaterialBean(Parcel in) {
        path = in.readString();
        url = in.readString();
        name = in.readString();
        displayName = in.readString();
        formatDate = in.readString();
        formatDuration = in.readString();
        id = in.readLong();
        type = in.readInt();
        mediaType = in.readInt();
        fileSize = in.readLong();
        date = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        pos = in.readInt();
        folderPos = in.readInt();
        from = in.readInt();
        mediaInfo = in.readParcelable(MaterialBean.class.getClassLoader());
        // Six slots, matching the array that writeToParcel writes; Parcel.readBooleanArray throws
        // when the stored length differs, so both sides must change together.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        download = flags[0];
        check = flags[1];
        delete = flags[2];
        grey = flags[3];
        this.in = flags[4];
        showWrapBean = flags[5];
        // Each pair link comes back as a new nested bean, or null if none was written, so after
        // unparcelling a bean no longer shares its pair object with the sender.
        renderedMaterialBean = in.readParcelable(MaterialBean.class.getClassLoader());
        originMaterialBean = in.readParcelable(MaterialBean.class.getClassLoader());
    }

    /**
     * The write order below is the parcel format that the Parcel constructor reads; flags are
     * passed on to mediaInfo and to the nested beans.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(formatDate);
        dest.writeString(formatDuration);
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(mediaType);
        dest.writeLong(fileSize);
        dest.writeLong(date);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(pos);
        dest.writeInt(folderPos);
        dest.writeInt(from);
        dest.writeParcelable(mediaInfo, flags);
        dest.writeBooleanArray(new boolean[]{download, check, delete, grey, in, showWrapBean});
        dest.writeParcelable(renderedMaterialBean, flags);
        dest.writeParcelable(originMaterialBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name when it rebuilds beans from a Parcel; newArray
     * builds typed arrays.
     */
    public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel in) {
            return new MaterialBean(in);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };

    /**
     * Only 2 counts, so a freshly built bean with type 0 and a photo with type 1 both read as not
     * a video.
     */
    public boolean isVideoType() {
        return type == 2;
    }

    /**
     * Decided by the name field, not by path, and the marker may appear anywhere in the name; a
     * null name means not rendered.
     */
    public boolean isRenderedVideo() {
        return name != null && name.contains(RENDERED);
    }

    /**
     * For a rendered video, the path of the original it was made from ("a_rendered.mp4" → "a.mp4").
     */
    public String getOriginVideoPath() {
        // Null when path is null; replace removes every occurrence of the marker in the path
        // string.
        return path == null ? null : path.replace(RENDERED, "");
    }

    /**
     * The other bean of the pair: the original for a rendered video, the rendered one otherwise.
     */
    public MaterialBean getWrapBean() {
        // Returns null when this side of the pair was never set or has been cleared.
        return isRenderedVideo() ? originMaterialBean : renderedMaterialBean;
    }

    /**
     * Clears only this bean's own link; the partner bean keeps pointing back here until it is
     * cleared too.
     */
    public void setWrapBeanNull() {
        if (isRenderedVideo()) {
            originMaterialBean = null;
        } else {
            renderedMaterialBean = null;
        }
    }

    /**
     * The badge of a panorama file (names starting with PANOR), or -1 for any other name.
     */
    public int getPanoramaIcon(String name) {
        // Checks the argument, not this bean's name, and toUpperCase makes the match ignore case:
        // "panorama_01.jpg" becomes "PANORAMA_01.JPG" and gets the badge, while "pano.jpg" returns
        // -1.
        if (name != null && name.toUpperCase().startsWith("PANOR")) {
            return R.drawable.album_ic_panorama;
        }
        return -1;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getFormatDuration() {
        return formatDuration;
    }

    public void setFormatDuration(String formatDuration) {
        this.formatDuration = formatDuration;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getFolderPos() {
        return folderPos;
    }

    public void setFolderPos(int folderPos) {
        this.folderPos = folderPos;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isGrey() {
        return grey;
    }

    public void setGrey(boolean grey) {
        this.grey = grey;
    }

    public boolean isIn() {
        return in;
    }

    public void setIn(boolean in) {
        this.in = in;
    }

    public boolean isShowWrapBean() {
        return showWrapBean;
    }

    public void setShowWrapBean(boolean showWrapBean) {
        this.showWrapBean = showWrapBean;
    }

    public MaterialBean getRenderedMaterialBean() {
        return renderedMaterialBean;
    }

    public void setRenderedMaterialBean(MaterialBean renderedMaterialBean) {
        this.renderedMaterialBean = renderedMaterialBean;
    }

    public MaterialBean getOriginMaterialBean() {
        return originMaterialBean;
    }

    public void setOriginMaterialBean(MaterialBean originMaterialBean) {
        this.originMaterialBean = originMaterialBean;
    }

    /**
     * The same file: same name and same path, or the same drone storage (a drone file keeps its
     * identity when its path turns local after a download).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MaterialBean)) return false;
        MaterialBean that = (MaterialBean) o;
        // Example: a drone photo from 0 named A.JPG and its downloaded bean, still from 0 but now
        // with a local path, compare equal; two local beans (from 2) named A.JPG must have
        // identical paths. Check and delete flags are ignored, so list lookups find an item
        // whatever its state.
        return Objects.equals(name, that.name)
                && (Objects.equals(path, that.path) || from != 2 && from == that.from);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, which keeps the contract because equal beans always share a name;
        // beans that differ only in path land in the same bucket.
        return Objects.hashCode(name);
    }
}
