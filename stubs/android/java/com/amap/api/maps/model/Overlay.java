// Stand-in for the AMap (Gaode) Android SDK (part of the AMap stand-in): what markers, lines, polygons
// and circles share: an id and the map's list of overlays, which remove() leaves.
package com.amap.api.maps.model;

import java.util.Collection;

public abstract class Overlay {

    private static int count;
    private final String id;
    private final Collection<Object> owner;

    Overlay(String kind, Collection<Object> owner) {
        this.id = kind + (count++);
        this.owner = owner;
        owner.add(this);
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.remove(this);
    }
}
