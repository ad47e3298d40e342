// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): one annotation on the
// map, its id and its style properties by Mapbox property name. Colours are kept as "rgba(...)" strings.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class Annotation {

    private final long id;
    final Map<String, Object> properties;

    Annotation(long id, Map<String, Object> properties) {
        this.id = id;
        this.properties = new HashMap<>(properties);
    }

    public long getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    <V> V get(String name) {
        return (V) properties.get(name);
    }

    void set(String name, Object value) {
        properties.put(name, value);
    }

    int colorAsInt(String name) {
        return ColorUtils.rgbaToColor((String) properties.get(name));
    }

    static Float[] toArray(PointF point) {
        return point == null ? null : new Float[]{point.x, point.y};
    }

    static PointF toPoint(Float[] values) {
        return values == null ? null : new PointF(values[0], values[1]);
    }
}
