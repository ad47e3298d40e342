/*
 * Holds marker settings: icon and text style, halo, z-index, window offset, position, dragging and
 * a bitmap. Chained with* setters fill these settings and getters read them back. Float, String
 * and array fields stay null until set, while the int colour fields and the offsets start at 0.
 */
package com.ixteto.map.ixtetoMap.map.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

public class IxtetoMarkerOptions {
    /**
     * The boxed Float and String fields start as null, so a reader can tell an unset style from
     * one that was set.
     */
    private Float zIndex;
    private Float iconSize;
    private String iconImage;
    private Float iconRotate;
    /**
     * Array fields hold the caller's array itself, not a copy, so later edits to that array show
     * through the getter.
     */
    private Float[] iconOffset;
    private String iconAnchor;
    private String textField;
    private String[] textFont;
    private Float textSize;
    private Float textMaxWidth;
    private Float textLetterSpacing;
    private String textJustify;
    private Float textRadialOffset;
    private String textAnchor;
    private Float textRotate;
    private String textTransform;
    private Float[] textOffset;
    private Float iconOpacity;
    /**
     * The colour fields are primitive ints, so they start at 0 and never read back as null, unlike
     * the Float fields.
     */
    private int iconColor;
    private int iconHaloColor;
    private Float iconHaloWidth;
    private Float iconHaloBlur;
    private Float textOpacity;
    private int textColor;
    private int textHaloColor;
    private Float textHaloWidth;
    private Float textHaloBlur;
    private Context mContext;
    /**
     * Both offsets start at 0 and change only together, through withWindowOffSet.
     */
    private int offSetX = 0;
    private int offSetY = 0;
    /**
     * Starts as a fresh IxtetoLatLng, not null. withLatLng(null) replaces it with null.
     */
    private IxtetoLatLng position = new IxtetoLatLng();
    private boolean isDraggable;
    private Bitmap mBitmap;
    public Context getContext() {
        return mContext;
    }

    /**
     * Each with* method stores its argument and returns this, so calls chain, e.g. new
     * IxtetoMarkerOptions().withZIndex(2f).withIconSize(1.5f). A later call to the same method
     * overwrites the earlier value.
     */
    public IxtetoMarkerOptions withZIndex(Float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Named set* unlike the other setters, but it still returns this for chaining.
     */
    public IxtetoMarkerOptions setContext(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Sets both window offsets in one call. No method sets only one axis.
     */
    public IxtetoMarkerOptions withWindowOffSet(int x, int y) {
        this.offSetX = x;
        this.offSetY = y;
        return this;
    }

    public int getOffSetX() {
        return offSetX;
    }

    public int getOffSetY() {
        return offSetY;
    }

    /**
     * Returns null if withZIndex was never called.
     */
    public Float getzIndex() {
        return zIndex;
    }

    public IxtetoMarkerOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public IxtetoMarkerOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public String getIconImage() {
        return iconImage;
    }

    public IxtetoMarkerOptions withIconRotate(Float iconRotate) {
        this.iconRotate = iconRotate;
        return this;
    }

    public Float getIconRotate() {
        return iconRotate;
    }

    public IxtetoMarkerOptions withIconOffset(Float[] iconOffset) {
        this.iconOffset = iconOffset;
        return this;
    }

    public Float[] getIconOffset() {
        return iconOffset;
    }

    public IxtetoMarkerOptions withIconAnchor(String iconAnchor) {
        this.iconAnchor = iconAnchor;
        return this;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }

    public IxtetoMarkerOptions withTextField(String textField) {
        this.textField = textField;
        return this;
    }

    public String getTextField() {
        return textField;
    }

    public IxtetoMarkerOptions withTextFont(String[] textFont) {
        this.textFont = textFont;
        return this;
    }

    public String[] getTextFont() {
        return textFont;
    }

    public IxtetoMarkerOptions withTextSize(Float textSize) {
        this.textSize = textSize;
        return this;
    }

    public Float getTextSize() {
        return textSize;
    }

    public IxtetoMarkerOptions withTextMaxWidth(Float textMaxWidth) {
        this.textMaxWidth = textMaxWidth;
        return this;
    }

    public Float getTextMaxWidth() {
        return textMaxWidth;
    }

    public IxtetoMarkerOptions withTextLetterSpacing(Float textLetterSpacing) {
        this.textLetterSpacing = textLetterSpacing;
        return this;
    }

    public Float getTextLetterSpacing() {
        return textLetterSpacing;
    }

    public IxtetoMarkerOptions withTextJustify(String textJustify) {
        this.textJustify = textJustify;
        return this;
    }

    public String getTextJustify() {
        return textJustify;
    }

    public IxtetoMarkerOptions withTextRadialOffset(Float textRadialOffset) {
        this.textRadialOffset = textRadialOffset;
        return this;
    }

    public Float getTextRadialOffset() {
        return textRadialOffset;
    }

    public IxtetoMarkerOptions withTextAnchor(String textAnchor) {
        this.textAnchor = textAnchor;
        return this;
    }

    public String getTextAnchor() {
        return textAnchor;
    }

    public IxtetoMarkerOptions withTextRotate(Float textRotate) {
        this.textRotate = textRotate;
        return this;
    }

    public Float getTextRotate() {
        return textRotate;
    }

    public IxtetoMarkerOptions withTextTransform(String textTransform) {
        this.textTransform = textTransform;
        return this;
    }

    public String getTextTransform() {
        return textTransform;
    }

    public IxtetoMarkerOptions withTextOffset(Float[] textOffset) {
        this.textOffset = textOffset;
        return this;
    }

    public Float[] getTextOffset() {
        return textOffset;
    }


    public IxtetoMarkerOptions withIconOpacity(Float iconOpacity) {
        this.iconOpacity = iconOpacity;
        return this;
    }

    public Float getIconOpacity() {
        return iconOpacity;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException. The getter boxes the stored int and returns 0 if the colour was never
     * set.
     */
    public IxtetoMarkerOptions withIconColor(Integer iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public IxtetoMarkerOptions withIconHaloColor(Integer iconHaloColor) {
        this.iconHaloColor = iconHaloColor;
        return this;
    }

    public Integer getIconHaloColor() {
        return iconHaloColor;
    }

    public IxtetoMarkerOptions withIconHaloWidth(Float iconHaloWidth) {
        this.iconHaloWidth = iconHaloWidth;
        return this;
    }

    public Float getIconHaloWidth() {
        return iconHaloWidth;
    }

    public IxtetoMarkerOptions withIconHaloBlur(Float iconHaloBlur) {
        this.iconHaloBlur = iconHaloBlur;
        return this;
    }

    public Float getIconHaloBlur() {
        return iconHaloBlur;
    }

    public IxtetoMarkerOptions withTextOpacity(Float textOpacity) {
        this.textOpacity = textOpacity;
        return this;
    }

    public Float getTextOpacity() {
        return textOpacity;
    }

    /**
     * Unboxes like withIconColor, so a null textColor also throws NullPointerException.
     */
    public IxtetoMarkerOptions withTextColor(Integer textColor) {
        this.textColor = textColor;
        return this;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public IxtetoMarkerOptions withTextHaloColor(Integer textHaloColor) {
        this.textHaloColor = textHaloColor;
        return this;
    }

    public Integer getTextHaloColor() {
        return textHaloColor;
    }

    public IxtetoMarkerOptions withTextHaloWidth(Float textHaloWidth) {
        this.textHaloWidth = textHaloWidth;
        return this;
    }

    public Float getTextHaloWidth() {
        return textHaloWidth;
    }

    public IxtetoMarkerOptions withTextHaloBlur(Float textHaloBlur) {
        this.textHaloBlur = textHaloBlur;
        return this;
    }

    public Float getTextHaloBlur() {
        return textHaloBlur;
    }

    /**
     * Replaces the default position object rather than copying into it, so these options share the
     * caller's IxtetoLatLng.
     */
    public IxtetoMarkerOptions withLatLng(IxtetoLatLng position) {
        this.position = position;
        return this;
    }

    public IxtetoLatLng getLatLng() {
        return position;
    }

    public boolean getDraggable() {
        return isDraggable;
    }

    public IxtetoMarkerOptions withDraggable(boolean draggable) {
        isDraggable = draggable;
        return this;
    }
    public Bitmap getBitmap() {
        return mBitmap;
    }
    /**
     * Returns void, so unlike the with* methods it cannot be chained, and setBitmap is the only
     * way to set the bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
