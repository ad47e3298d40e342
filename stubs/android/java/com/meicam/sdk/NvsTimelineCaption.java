// Stand-in for the Meishe video SDK (com.meicam.sdk): a text caption on the timeline, keeping what the code
// sets on it. Not drawn.
package com.meicam.sdk;

import android.graphics.PointF;

/**
 * Keeps each value the app sets on a caption and hands it back, but sizes the caption from its
 * text length rather than from rendered text as the SDK does: each character counts 43.2 wide plus
 * 20 of padding, so "Hi" gives 106.4 by 92, and null or empty text counts as one character.
 */
public class NvsTimelineCaption extends NvsTimelineItem {
    static final float FONT_SIZE = 72f;

    private String text;
    private final String styleId;
    private String rendererId = "";
    private final PointF anchor = new PointF();
    private NvsColor backgroundColor = new NvsColor(0, 0, 0, 0);
    private float backgroundRadius;
    private float opacity = 1f;
    private String fontFamily = "";

    NvsTimelineCaption(String text, long inPoint, long duration, String styleId) {
        super(inPoint, duration);
        this.text = text;
        this.styleId = styleId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCaptionStylePackageId() {
        return styleId;
    }

    /** Applies an installed caption renderer package (its colours, font and outline); "" removes it. */
    public boolean applyModularCaptionRenderer(String rendererId) {
        if (rendererId != null && !rendererId.isEmpty()
                && !NvsStreamingContext.getInstance().getAssetPackageManager().isInstalled(rendererId)) return false;
        this.rendererId = rendererId == null ? "" : rendererId;
        return true;
    }

    public String getModularCaptionRendererId() {
        return rendererId;
    }

    public PointF getAnchorPoint() {
        return new PointF(anchor.x, anchor.y);
    }

    public void setAnchorPoint(PointF point) {
        anchor.set(point);
    }

    public NvsColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(NvsColor color) {
        backgroundColor = color;
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    public void setBackgroundRadius(float radius) {
        backgroundRadius = radius;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    public PointF getCaptionTranslation() {
        return new PointF(translation.x, translation.y);
    }

    public void setCaptionTranslation(PointF point) {
        translation.set(point);
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String family) {
        fontFamily = family == null ? "" : family;
    }

    @Override
    PointF baseSize() {
        int chars = Math.max(1, text == null ? 0 : text.length());
        return new PointF(FONT_SIZE * 0.6f * chars + 20, FONT_SIZE + 20);
    }
}
