// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): the properties an
// annotation is created with.
package com.mapbox.mapboxsdk.plugins.annotation;

import java.util.HashMap;
import java.util.Map;

public abstract class Options<T extends Annotation> {

    final Map<String, Object> properties = new HashMap<>();

    abstract T build(long id);
}
