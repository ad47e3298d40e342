// Stand-in for the AMap (Gaode) Android SDK's UiSettings (part of the AMap stand-in): which gestures and
// controls are on.
package com.amap.api.maps;

public final class UiSettings {

    private boolean compass, myLocationButton, indoorSwitch = true, scaleControls, zoomControls = true;
    private boolean rotateGestures = true, scrollGestures = true, tiltGestures = true, zoomGestures = true;
    private boolean gestureScaleByMapCenter, zoomInByScreenCenter;
    private int logoPosition, zoomPosition = 1, logoLeftMargin, logoBottomMargin;

    /**
     * Every flag, position and margin here is only stored and read back. No compass, zoom buttons,
     * scale bar or logo are drawn, and the gestures are not switched, unlike in the AMap SDK.
     */
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isIndoorSwitchEnabled() { return indoorSwitch; }
    public void setIndoorSwitchEnabled(boolean enabled) { indoorSwitch = enabled; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
    public boolean isGestureScaleByMapCenter() { return gestureScaleByMapCenter; }
    public void setGestureScaleByMapCenter(boolean enabled) { gestureScaleByMapCenter = enabled; }
    public void setZoomInByScreenCenter(boolean enabled) { zoomInByScreenCenter = enabled; }
    public int getLogoPosition() { return logoPosition; }
    public void setLogoPosition(int position) { logoPosition = position; }
    public int getZoomPosition() { return zoomPosition; }
    public void setZoomPosition(int position) { zoomPosition = position; }
    public void setLogoLeftMargin(int margin) { logoLeftMargin = margin; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = scrollGestures = tiltGestures = zoomGestures = enabled;
    }
}
