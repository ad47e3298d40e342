// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): a point symbol: icon and text at a position.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;

public class Symbol extends Annotation {

    Symbol(long id, Map<String, Object> properties) {
        super(id, properties);
    }

    public LatLng getLatLng() {
        return get("geometry");
    }

    public void setLatLng(LatLng value) {
        set("geometry", value);
    }

    public Float getSymbolSortKey() {
        return get("symbol-sort-key");
    }

    public void setSymbolSortKey(Float value) {
        set("symbol-sort-key", value);
    }

    public Float getIconSize() {
        return get("icon-size");
    }

    public void setIconSize(Float value) {
        set("icon-size", value);
    }

    public String getIconImage() {
        return get("icon-image");
    }

    public void setIconImage(String value) {
        set("icon-image", value);
    }

    public Float getIconRotate() {
        return get("icon-rotate");
    }

    public void setIconRotate(Float value) {
        set("icon-rotate", value);
    }

    public PointF getIconOffset() {
        return toPoint(get("icon-offset"));
    }

    public void setIconOffset(PointF value) {
        set("icon-offset", toArray(value));
    }

    public String getIconAnchor() {
        return get("icon-anchor");
    }

    public void setIconAnchor(String value) {
        set("icon-anchor", value);
    }

    public String getTextField() {
        return get("text-field");
    }

    public void setTextField(String value) {
        set("text-field", value);
    }

    public String[] getTextFont() {
        return get("text-font");
    }

    /**
     * Never read when drawing, so text keeps the paint's typeface, unlike Mapbox, which takes
     * glyphs from these font names.
     */
    public void setTextFont(String[] value) {
        set("text-font", value);
    }

    public Float getTextSize() {
        return get("text-size");
    }

    public void setTextSize(Float value) {
        set("text-size", value);
    }

    public Float getTextMaxWidth() {
        return get("text-max-width");
    }

    /**
     * Never read when drawing, so text stays on one line, unlike Mapbox, which wraps it at this
     * width in ems.
     */
    public void setTextMaxWidth(Float value) {
        set("text-max-width", value);
    }

    public Float getTextLetterSpacing() {
        return get("text-letter-spacing");
    }

    public void setTextLetterSpacing(Float value) {
        set("text-letter-spacing", value);
    }

    public String getTextJustify() {
        return get("text-justify");
    }

    public void setTextJustify(String value) {
        set("text-justify", value);
    }

    public String getTextAnchor() {
        return get("text-anchor");
    }

    /**
     * Not used when drawing: text is always centred on the position, unlike Mapbox, which places
     * it by this anchor.
     */
    public void setTextAnchor(String value) {
        set("text-anchor", value);
    }

    public Float getTextRotate() {
        return get("text-rotate");
    }

    public void setTextRotate(Float value) {
        set("text-rotate", value);
    }

    public String getTextTransform() {
        return get("text-transform");
    }

    /**
     * Not applied: text draws as given, unlike Mapbox, which can turn it upper- or lowercase.
     */
    public void setTextTransform(String value) {
        set("text-transform", value);
    }

    public PointF getTextOffset() {
        return toPoint(get("text-offset"));
    }

    public void setTextOffset(PointF value) {
        set("text-offset", toArray(value));
    }

    public Float getIconOpacity() {
        return get("icon-opacity");
    }

    public void setIconOpacity(Float value) {
        set("icon-opacity", value);
    }

    public String getIconColor() {
        return get("icon-color");
    }

    public int getIconColorAsInt() {
        return colorAsInt("icon-color");
    }

    /**
     * Stored only: icons keep their own colours, unlike Mapbox, which tints SDF icons with this.
     */
    public void setIconColor(String value) {
        set("icon-color", value);
    }

    public void setIconColor(int color) {
        set("icon-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public String getIconHaloColor() {
        return get("icon-halo-color");
    }

    public int getIconHaloColorAsInt() {
        return colorAsInt("icon-halo-color");
    }

    public void setIconHaloColor(String value) {
        set("icon-halo-color", value);
    }

    public void setIconHaloColor(int color) {
        set("icon-halo-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public Float getIconHaloWidth() {
        return get("icon-halo-width");
    }

    public void setIconHaloWidth(Float value) {
        set("icon-halo-width", value);
    }

    public Float getIconHaloBlur() {
        return get("icon-halo-blur");
    }

    public void setIconHaloBlur(Float value) {
        set("icon-halo-blur", value);
    }

    public Float getTextOpacity() {
        return get("text-opacity");
    }

    public void setTextOpacity(Float value) {
        set("text-opacity", value);
    }

    public String getTextColor() {
        return get("text-color");
    }

    public int getTextColorAsInt() {
        return colorAsInt("text-color");
    }

    public void setTextColor(String value) {
        set("text-color", value);
    }

    public void setTextColor(int color) {
        set("text-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public String getTextHaloColor() {
        return get("text-halo-color");
    }

    public int getTextHaloColorAsInt() {
        return colorAsInt("text-halo-color");
    }

    public void setTextHaloColor(String value) {
        set("text-halo-color", value);
    }

    public void setTextHaloColor(int color) {
        set("text-halo-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color));
    }

    public Float getTextHaloWidth() {
        return get("text-halo-width");
    }

    public void setTextHaloWidth(Float value) {
        set("text-halo-width", value);
    }

    public Float getTextHaloBlur() {
        return get("text-halo-blur");
    }

    public void setTextHaloBlur(Float value) {
        set("text-halo-blur", value);
    }
}
