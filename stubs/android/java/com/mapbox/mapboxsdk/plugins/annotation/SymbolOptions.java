// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the properties a Symbol is created with.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;

public class SymbolOptions extends Options<Symbol> {

    public SymbolOptions withDraggable(boolean draggable) {
        properties.put("draggable", draggable);
        return this;
    }

    public SymbolOptions withLatLng(LatLng value) {
        properties.put("geometry", value);
        return this;
    }

    public SymbolOptions withSymbolSortKey(Float value) {
        properties.put("symbol-sort-key", value);
        return this;
    }

    public SymbolOptions withIconSize(Float value) {
        properties.put("icon-size", value);
        return this;
    }

    public SymbolOptions withIconImage(String value) {
        properties.put("icon-image", value);
        return this;
    }

    public SymbolOptions withIconRotate(Float value) {
        properties.put("icon-rotate", value);
        return this;
    }

    public SymbolOptions withIconOffset(Float[] value) {
        properties.put("icon-offset", value);
        return this;
    }

    public SymbolOptions withIconAnchor(String value) {
        properties.put("icon-anchor", value);
        return this;
    }

    public SymbolOptions withTextField(String value) {
        properties.put("text-field", value);
        return this;
    }

    public SymbolOptions withTextFont(String[] value) {
        properties.put("text-font", value);
        return this;
    }

    public SymbolOptions withTextSize(Float value) {
        properties.put("text-size", value);
        return this;
    }

    public SymbolOptions withTextMaxWidth(Float value) {
        properties.put("text-max-width", value);
        return this;
    }

    public SymbolOptions withTextLetterSpacing(Float value) {
        properties.put("text-letter-spacing", value);
        return this;
    }

    public SymbolOptions withTextJustify(String value) {
        properties.put("text-justify", value);
        return this;
    }

    public SymbolOptions withTextAnchor(String value) {
        properties.put("text-anchor", value);
        return this;
    }

    public SymbolOptions withTextRotate(Float value) {
        properties.put("text-rotate", value);
        return this;
    }

    public SymbolOptions withTextTransform(String value) {
        properties.put("text-transform", value);
        return this;
    }

    public SymbolOptions withTextOffset(Float[] value) {
        properties.put("text-offset", value);
        return this;
    }

    public SymbolOptions withIconOpacity(Float value) {
        properties.put("icon-opacity", value);
        return this;
    }

    public SymbolOptions withIconColor(String value) {
        properties.put("icon-color", value);
        return this;
    }

    public SymbolOptions withIconHaloColor(String value) {
        properties.put("icon-halo-color", value);
        return this;
    }

    public SymbolOptions withIconHaloWidth(Float value) {
        properties.put("icon-halo-width", value);
        return this;
    }

    public SymbolOptions withIconHaloBlur(Float value) {
        properties.put("icon-halo-blur", value);
        return this;
    }

    public SymbolOptions withTextOpacity(Float value) {
        properties.put("text-opacity", value);
        return this;
    }

    public SymbolOptions withTextColor(String value) {
        properties.put("text-color", value);
        return this;
    }

    public SymbolOptions withTextHaloColor(String value) {
        properties.put("text-halo-color", value);
        return this;
    }

    public SymbolOptions withTextHaloWidth(Float value) {
        properties.put("text-halo-width", value);
        return this;
    }

    public SymbolOptions withTextHaloBlur(Float value) {
        properties.put("text-halo-blur", value);
        return this;
    }

    public SymbolOptions withTextRadialOffset(Float value) {
        // Stored only: no Symbol getter reads it and drawing ignores it, unlike Mapbox, which
        // moves text this many ems from the anchor.
        properties.put("text-radial-offset", value);
        return this;
    }

    @Override
    Symbol build(long id) {
        // A missing position is not checked: the symbol builds and is never drawn or hit, unlike
        // Mapbox, which throws.
        return new Symbol(id, properties);
    }
}
