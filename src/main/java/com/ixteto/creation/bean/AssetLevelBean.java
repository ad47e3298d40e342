package com.ixteto.creation.bean;

import android.graphics.PointF;

import java.util.List;
import java.util.UUID;

/**
 * The outline of a caption on the preview, under a tag of its own.
 */
public class AssetLevelBean {
    private final String tag = UUID.randomUUID().toString();
    private List<PointF> data;

    public AssetLevelBean(List<PointF> data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public List<PointF> getData() {
        return data;
    }

    public void setData(List<PointF> data) {
        this.data = data;
    }
}
