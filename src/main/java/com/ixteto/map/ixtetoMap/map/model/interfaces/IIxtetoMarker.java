/*
 * Declares the operations on a map marker, which pairs an icon with a text label at one position.
 * The icon and the text each have their own color, halo, opacity, offset, anchor and rotation
 * settings, and the text adds layout settings such as font, maximum width, letter spacing and
 * transform. Every getter pairs with a setter of the same value type. Only getOptions needs no map
 * type.
 */
package com.ixteto.map.ixtetoMap.map.model.interfaces;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

/**
 * Marker
 */
public interface IIxtetoMarker {

    /**
     * Every member except getOptions takes the IxtetoMapType of the map the call applies to.
     */
    void remove(IxtetoMapType mapType);

    /**
     * The icon can be given either as a String image name or as a Bitmap, through separate getter
     * and setter pairs.
     */
    String getIconImage(IxtetoMapType mapType);
    Bitmap getIconBitmap(IxtetoMapType mapType);
    IxtetoMarkerOptions getOptions();
    void setIconImage(IxtetoMapType mapType, String iconImage);
    void setIconBitmap(IxtetoMapType mapType, Bitmap iconBitmap);

    /**
     * Rotation, size, opacity, blur and width values use boxed Float, so null fits these types,
     * unlike the int colors and the float z-index.
     */
    Float getIconRotate(IxtetoMapType mapType);
    void setIconRotate(IxtetoMapType mapType, Float iconRotate);

    Float getIconSize(IxtetoMapType mapType);
    void setIconSize(IxtetoMapType mapType, Float iconSize);

    Float getIconOpacity(IxtetoMapType mapType);
    void setIconOpacity(IxtetoMapType mapType, Float iconOpacity);

    String getIconAnchor(IxtetoMapType mapType);
    void setIconAnchor(IxtetoMapType mapType, String iconAnchor);

    /**
     * Icon and text colors here are plain ints only, with no String overloads like those on the
     * circle, polygon and polyline types.
     */
    int getIconColor(IxtetoMapType mapType);
    void setIconColor(IxtetoMapType mapType, int iconColor);

    int getIconHaloColor(IxtetoMapType mapType);
    void setIconHaloColor(IxtetoMapType mapType, int iconHaloColor);

    Float getIconHaloBlur(IxtetoMapType mapType);
    void setIconHaloBlur(IxtetoMapType mapType, Float iconHaloBlur);

    Float getIconHaloWidth(IxtetoMapType mapType);
    void setIconHaloWidth(IxtetoMapType mapType, Float iconHaloWidth);

    /**
     * Offsets are Android PointF values, each holding an x and a y float.
     */
    PointF getIconOffset(IxtetoMapType mapType);
    void setIconOffset(IxtetoMapType mapType, PointF iconOffset);

    String getTextJustify(IxtetoMapType mapType);
    void setTextJustify(IxtetoMapType mapType, String textJustify);

    Float getTextMaxWidth(IxtetoMapType mapType);
    void setTextMaxWidth(IxtetoMapType mapType, Float textMaxWidth);

    /**
     * The font is a String array rather than a single name, so more than one font name can be
     * supplied.
     */
    String[] getTextFont(IxtetoMapType mapType);
    void setTextFont(IxtetoMapType mapType, String[] textFont);

    Float getTextLetterSpacing(IxtetoMapType mapType);
    void setTextLetterSpacing(IxtetoMapType mapType, Float textLetterSpacing);

    String getTextTransform(IxtetoMapType mapType);
    void setTextTransform(IxtetoMapType mapType, String textTransform);

    PointF getTextOffset(IxtetoMapType mapType);
    void setTextOffset(IxtetoMapType mapType, PointF offset);

    String getTextAnchor(IxtetoMapType mapType);
    void setTextAnchor(IxtetoMapType mapType, String textAnchor);

    String getTextField(IxtetoMapType mapType);
    void setTextField(IxtetoMapType mapType, String textField);

    int getTextColor(IxtetoMapType mapType);
    void setTextColor(IxtetoMapType mapType, int textColor);

    int getTextHaloColor(IxtetoMapType mapType);
    void setTextHaloColor(IxtetoMapType mapType, int textColor);

    Float getTextHaloBlur(IxtetoMapType mapType);
    void setTextHaloBlur(IxtetoMapType mapType, Float textHaloBlur);

    Float getTextHaloWidth(IxtetoMapType mapType);
    void setTextHaloWidth(IxtetoMapType mapType, Float getTextHaloWidth);

    Float getTextSize(IxtetoMapType mapType);
    void setTextSize(IxtetoMapType mapType, Float textSize);

    /**
     * A primitive float, so it cannot be null as the boxed Float getters can; it pairs with
     * getzIndex in IIxtetoMarkerOptions.
     */
    float getZIndex(IxtetoMapType mapType);
    void setZIndex(IxtetoMapType mapType, float zIndex);

    /**
     * The position uses IxtetoLatLng, the same type that IIxtetoMarkerOptions exposes for a
     * marker's location.
     */
    IxtetoLatLng getLatLng(IxtetoMapType mapType);
    void setLatLng(IxtetoMapType mapType, IxtetoLatLng latLng);

    Float getTextOpacity(IxtetoMapType mapType);
    void setTextOpacity(IxtetoMapType mapType, Float opacity);

    Float getTextRotate(IxtetoMapType mapType);
    void setTextRotate(IxtetoMapType mapType, Float textRotate);
}
