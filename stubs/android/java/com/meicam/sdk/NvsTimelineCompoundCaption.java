// Stand-in for the Meishe video SDK (com.meicam.sdk): a compound caption (several texts laid out by a
// package) on the timeline. The stand-in holds the texts one above the other. Not drawn.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NvsTimelineCompoundCaption extends NvsTimelineItem {
    private final String packageId;
    private final List<String> texts;

    NvsTimelineCompoundCaption(long inPoint, long duration, String packageId, int captionCount) {
        super(inPoint, duration);
        this.packageId = packageId;
        texts = new ArrayList<>(Arrays.asList(new String[Math.max(1, captionCount)]));
        for (int i = 0; i < texts.size(); i++) texts.set(i, "");
    }

    public String getCaptionStylePackageId() {
        return packageId;
    }

    public int getCaptionCount() {
        return texts.size();
    }

    public String getText(int index) {
        return index >= 0 && index < texts.size() ? texts.get(index) : null;
    }

    public void setText(int index, String text) {
        if (index >= 0 && index < texts.size()) texts.set(index, text == null ? "" : text);
    }

    private PointF lineSize(int index) {
        String t = texts.get(index);
        return new PointF(NvsTimelineCaption.FONT_SIZE * 0.6f * Math.max(4, t.length()) + 20, NvsTimelineCaption.FONT_SIZE + 20);
    }

    @Override
    PointF baseSize() {
        float w = 0, h = 0;
        for (int i = 0; i < texts.size(); i++) {
            PointF s = lineSize(i);
            w = Math.max(w, s.x);
            h += s.y;
        }
        return new PointF(w, h);
    }

    /** The corners of the whole caption; the bounding type is not told apart. */
    public List<PointF> getCompoundBoundingVertices(int boundingType) {
        return getBoundingRectangleVertices();
    }

    /** The corners of one text of the caption, the texts stacked from the top. */
    public List<PointF> getCaptionBoundingVertices(int captionIndex, int boundingType) {
        if (captionIndex < 0 || captionIndex >= texts.size()) return new ArrayList<>();
        float top = baseSize().y / 2;
        for (int i = 0; i < captionIndex; i++) top -= lineSize(i).y;
        PointF s = lineSize(captionIndex);
        return corners(0, top - s.y / 2, s.x, s.y);
    }
}
