// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the properties a Fill is created with.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;
import java.util.List;

/**
 * build makes no check for geometry here, unlike the Mapbox plugin, which throws when it is
 * missing; such a fill is not drawn.
 */
public class FillOptions extends Options<Fill> {

    public FillOptions withDraggable(boolean draggable) {
        properties.put("draggable", draggable);
        return this;
    }

    public FillOptions withLatLngs(List<List<LatLng>> value) {
        properties.put("geometry", value);
        return this;
    }

    public FillOptions withFillOpacity(Float value) {
        properties.put("fill-opacity", value);
        return this;
    }

    public FillOptions withFillColor(String value) {
        properties.put("fill-color", value);
        return this;
    }

    public FillOptions withFillOutlineColor(String value) {
        properties.put("fill-outline-color", value);
        return this;
    }

    public FillOptions withFillPattern(String value) {
        properties.put("fill-pattern", value);
        return this;
    }

    @Override
    Fill build(long id) {
        return new Fill(id, properties);
    }
}
