// Stand-in for the Mapbox Maps SDK's Style (part of the map renderer stand-in): a loaded map style, keyed
// by its URI, with the images the app registers for its symbols. The plain renderer has no remote style
// JSON, so a style holds no layers of its own; it gives the background colour the map view draws.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mapbox.mapboxsdk.style.layers.Layer;

import java.util.HashMap;
import java.util.Map;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String uri;
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Layer> layers = new HashMap<>();
    boolean fullyLoaded;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    /** Keeps a copy: callers recycle their bitmap right after adding it. */
    public void addImage(String name, Bitmap image) {
        images.put(name, image.copy(Bitmap.Config.ARGB_8888, false));
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String layerId) {
        return (T) layers.get(layerId);
    }

    /** Satellite styles draw dark, outdoor and other styles light. */
    int backgroundColor() {
        if (uri != null && uri.contains("satellite-streets")) return Color.rgb(0x3A, 0x4A, 0x33);
        if (uri != null && uri.contains("satellite")) return Color.rgb(0x26, 0x33, 0x1F);
        return Color.rgb(0xEA, 0xE6, 0xDA);
    }
}
