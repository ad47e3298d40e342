// Stand-in for the AMap (Gaode) Android SDK's Marker (part of the AMap stand-in): a marker the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;

public final class Marker extends Overlay {

    private LatLng position;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private float zIndex;
    private float anchorU;
    private float anchorV;
    private float alpha = 1f;
    private boolean flat;
    private boolean infoWindowShown;

    /**
     * The options' draggable flag and info-window offset are not copied here, though AMap's Marker
     * keeps its draggable setting.
     */
    public Marker(MarkerOptions options, Collection<Object> owner) {
        super("Marker", owner);
        position = options.position;
        icon = options.icon;
        rotateAngle = options.rotateAngle;
        zIndex = options.zIndex;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (icon != null) icons.add(icon);
        return icons;
    }

    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void setFlat(boolean flat) { this.flat = flat; }
    /**
     * Only records a flag here, while AMap's Marker actually shows its info window on the map.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
}
