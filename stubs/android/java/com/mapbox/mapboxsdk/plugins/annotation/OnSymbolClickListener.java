// Stand-in for the Mapbox annotation plugin (part of the map renderer stand-in): told when a symbol is tapped.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener {
    boolean onAnnotationClick(Symbol symbol);
}
