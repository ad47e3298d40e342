// Stand-in for the Mapbox Maps SDK's SymbolLayer (part of the map renderer stand-in).
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {

    public SymbolLayer(String id) {
        super(id);
    }
}
