// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the properties a Circle is created with.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;

/**
 * build makes no check for geometry here, unlike the Mapbox plugin, which throws when it is
 * missing; a circle built without a position is simply not drawn.
 */
public class CircleOptions extends Options<Circle> {

    public CircleOptions withDraggable(boolean draggable) {
        properties.put("draggable", draggable);
        return this;
    }

    public CircleOptions withLatLng(LatLng value) {
        properties.put("geometry", value);
        return this;
    }

    public CircleOptions withCircleRadius(Float value) {
        properties.put("circle-radius", value);
        return this;
    }

    public CircleOptions withCircleColor(String value) {
        properties.put("circle-color", value);
        return this;
    }

    public CircleOptions withCircleBlur(Float value) {
        properties.put("circle-blur", value);
        return this;
    }

    public CircleOptions withCircleOpacity(Float value) {
        properties.put("circle-opacity", value);
        return this;
    }

    public CircleOptions withCircleStrokeWidth(Float value) {
        properties.put("circle-stroke-width", value);
        return this;
    }

    public CircleOptions withCircleStrokeColor(String value) {
        properties.put("circle-stroke-color", value);
        return this;
    }

    public CircleOptions withCircleStrokeOpacity(Float value) {
        properties.put("circle-stroke-opacity", value);
        return this;
    }

    @Override
    Circle build(long id) {
        return new Circle(id, properties);
    }
}
