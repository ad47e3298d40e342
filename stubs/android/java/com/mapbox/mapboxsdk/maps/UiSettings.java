// Stand-in for the Mapbox Maps SDK's UiSettings (part of the map renderer stand-in): which gestures and
// map ornaments are on. MapView reads the gesture switches.
package com.mapbox.mapboxsdk.maps;

/**
 * The compass, logo and attribution switches and the logo margins only store values in this stub;
 * in the Mapbox SDK they show, hide or move views on the map.
 */
public final class UiSettings {

    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean doubleTapGesturesEnabled = true;
    private final int[] logoMargins = new int[4];
    private float zoomRate = 1.0f;

    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isLogoEnabled() { return logoEnabled; }
    public void setLogoEnabled(boolean enabled) { logoEnabled = enabled; }
    public boolean isAttributionEnabled() { return attributionEnabled; }
    public void setAttributionEnabled(boolean enabled) { attributionEnabled = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isDoubleTapGesturesEnabled() { return doubleTapGesturesEnabled; }
    public void setDoubleTapGesturesEnabled(boolean enabled) { doubleTapGesturesEnabled = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = tiltGesturesEnabled = zoomGesturesEnabled = enabled;
        scrollGesturesEnabled = doubleTapGesturesEnabled = enabled;
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
        logoMargins[0] = left;
        logoMargins[1] = top;
        logoMargins[2] = right;
        logoMargins[3] = bottom;
    }

    public int getLogoMarginLeft() { return logoMargins[0]; }
    public float getZoomRate() { return zoomRate; }
    public void setZoomRate(float zoomRate) { this.zoomRate = zoomRate; }
}
