/*
 * A plain holder for one song, with public fields and matching getters and setters. albumId has no
 * accessors and is read as a field. There is no logic or checking, so any field may be null or 0.
 */
package com.ixteto.creation.edit.music.bean;

import com.ixteto.meishe.manager.api.Material;

/**
 * A song of the music picker, from the device (MediaStore) or from the materials (with its Material for the
 * download). duration in milliseconds, size in bytes.
 */
public class MusicBean {
    public String songName;
    public String singer;
    /**
     * Both duration and size are ints, so a size above about 2 GiB does not fit.
     */
    public int duration;
    public int size;
    public long albumId;
    public String albumPath;
    public String songPath;
    public String songUrl;
    public Material material;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }
}
