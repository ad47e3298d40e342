// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the properties a Line is created with.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.Map;
import java.util.List;

public class LineOptions extends Options<Line> {

    public LineOptions withDraggable(boolean draggable) {
        properties.put("draggable", draggable);
        return this;
    }

    public LineOptions withLatLngs(List<LatLng> value) {
        properties.put("geometry", value);
        return this;
    }

    public LineOptions withLineJoin(String value) {
        properties.put("line-join", value);
        return this;
    }

    public LineOptions withLineOpacity(Float value) {
        properties.put("line-opacity", value);
        return this;
    }

    public LineOptions withLineColor(String value) {
        properties.put("line-color", value);
        return this;
    }

    public LineOptions withLineWidth(Float value) {
        properties.put("line-width", value);
        return this;
    }

    public LineOptions withLineGapWidth(Float value) {
        properties.put("line-gap-width", value);
        return this;
    }

    public LineOptions withLineOffset(Float value) {
        properties.put("line-offset", value);
        return this;
    }

    public LineOptions withLineBlur(Float value) {
        properties.put("line-blur", value);
        return this;
    }

    public LineOptions withLinePattern(String value) {
        properties.put("line-pattern", value);
        return this;
    }

    @Override
    Line build(long id) {
        // A missing geometry is not checked: the line builds and is simply never drawn, unlike
        // Mapbox, which throws.
        return new Line(id, properties);
    }
}
