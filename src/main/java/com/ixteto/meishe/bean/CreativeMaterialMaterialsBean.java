/*
 * A plain mutable holder with a no-argument constructor and one getter/setter pair per field, so a
 * reflection-based JSON mapper can fill it. The snake_case fields keep the server's names. No
 * method checks, copies or transforms a value, so nulls and zeros from missing keys pass through
 * unchanged.
 */
package com.ixteto.meishe.bean;


/**
 * One creative material of the server's list (JSON field names), with where its package and licence were
 * saved on the phone (materialPath, licPath).
 */
public class CreativeMaterialMaterialsBean {
    private String uuid;
    private String name;
    private int type;
    private String subtype;
    private int duration;
    private String singer;
    /**
     * material_url and lic_url are remote sources. The matching local paths live in materialPath
     * and licPath, which only their setters fill.
     */
    private String material_url;
    private String lic_url;
    private String thumbnail_url;
    private String preview_video_url;
    private int material_size;
    /**
     * materialPath and licPath stay null until their setters are called, so a null path means the
     * file has not been recorded locally.
     */
    private String materialPath;
    private String licPath;

    /**
     * This constructor is the only one and takes no arguments, so mappers can instantiate the
     * class before filling its fields.
     */
    public CreativeMaterialMaterialsBean() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getLic_url() {
        return lic_url;
    }

    public void setLic_url(String lic_url) {
        this.lic_url = lic_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getPreview_video_url() {
        return preview_video_url;
    }

    public void setPreview_video_url(String preview_video_url) {
        this.preview_video_url = preview_video_url;
    }

    public int getMaterial_size() {
        return material_size;
    }

    public void setMaterial_size(int material_size) {
        this.material_size = material_size;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public String getLicPath() {
        return licPath;
    }

    public void setLicPath(String licPath) {
        this.licPath = licPath;
    }
}
