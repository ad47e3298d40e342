// Stand-in for the Meishe video SDK (com.meicam.sdk): what captions, compound captions and stickers share,
// a time range on the timeline and a place on the picture (canonical coordinates: pixels of the timeline's
// picture, origin at its centre, y up). Nothing is drawn.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NvsTimelineItem {
    long inPoint;
    long outPoint;
    float zValue;
    float scaleX = 1f;
    float scaleY = 1f;
    float rotationZ;
    final PointF translation = new PointF();
    private final Map<String, Object> attachments = new HashMap<>();

    NvsTimelineItem(long inPoint, long duration) {
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    /** Moves the start, keeping it before the end; returns the start that results. */
    public long changeInPoint(long newInPoint) {
        inPoint = Math.max(0, Math.min(newInPoint, outPoint - 1));
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        outPoint = Math.max(newOutPoint, inPoint + 1);
        return outPoint;
    }

    public void movePosition(long delta) {
        long d = Math.max(-inPoint, delta);
        inPoint += d;
        outPoint += d;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float value) {
        zValue = value;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(float angle) {
        rotationZ = angle;
    }

    public void setAttachment(String key, Object value) {
        attachments.put(key, value);
    }

    public Object getAttachment(String key) {
        return attachments.get(key);
    }

    /** The size of the item's box before scaling, in picture pixels. */
    abstract PointF baseSize();

    /** The four corners of a w x h box about centre c, scaled and turned as the item is: top left, bottom left, bottom right, top right. */
    List<PointF> corners(float cx, float cy, float w, float h) {
        List<PointF> list = new ArrayList<>();
        float hw = w * scaleX / 2, hh = h * scaleY / 2;
        float[][] offsets = {{-hw, hh}, {-hw, -hh}, {hw, -hh}, {hw, hh}};
        double r = Math.toRadians(-rotationZ);
        for (float[] o : offsets) {
            float x = (float) (o[0] * Math.cos(r) - o[1] * Math.sin(r));
            float y = (float) (o[0] * Math.sin(r) + o[1] * Math.cos(r));
            list.add(new PointF(translation.x + cx + x, translation.y + cy + y));
        }
        return list;
    }

    /** The corners of the item's box in canonical coordinates. */
    public List<PointF> getBoundingRectangleVertices() {
        PointF size = baseSize();
        return corners(0, 0, size.x, size.y);
    }
}
