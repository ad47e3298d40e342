package com.ixteto.map.ixtetoMap.map.model.interfaces;

import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;

/**
 * Contains the settings for the configuration and appearance of all map UI elements
 */
public interface IIxtetoUISettings {

    /**
     * Every setting here is read and written for a given IxtetoMapType.
     */
    float getZoomRate(IxtetoMapType mapType);
    void setZoomRate(IxtetoMapType mapType, float zoomRate);

    /**
     * Separate from isGestureScaleByMapCenter: one refers to the screen centre, the other to the
     * map centre.
     */
    boolean isZoomInByScreenCenter(IxtetoMapType mapType);
    void setZoomInByScreenCenter(IxtetoMapType mapType, boolean zoomInByScreenCenter);

    boolean isGestureScaleByMapCenter(IxtetoMapType mapType);
    void setGestureScaleByMapCenter(IxtetoMapType mapType, boolean gestureScaleByMapCenter);

    boolean isCompassEnabled(IxtetoMapType mapType);
    void setCompassEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isMyLocationButtonEnabled(IxtetoMapType mapType);
    void setMyLocationButtonEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isIndoorSwitchEnabled(IxtetoMapType mapType);
    void setIndoorSwitchEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isZoomControlsEnabled(IxtetoMapType mapType);
    void setZoomControlsEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isZoomGesturesEnabled(IxtetoMapType mapType);
    void setZoomGesturesEnabled(IxtetoMapType mapType, boolean enableGesture);

    //It means horizontally scrolling and vertical scrolling

    /**
     * enabled: enable or disable the gestures
     * */
    boolean isScrollGesturesEnabled(IxtetoMapType mapType);
    void setScrollGesturesEnabled(IxtetoMapType mapType, boolean enabled);

    //pitch

    /**
     * enabled: enable or disable the gestures
     * */
    boolean isTiltGesturesEnabled(IxtetoMapType mapType);
    void setTiltGesturesEnabled(IxtetoMapType mapType, boolean enabled);

    //bearing
    /**
     * enabled: enable or disable the gestures
     * */
    boolean isRotateGesturesEnabled(IxtetoMapType mapType);
    void setRotateGesturesEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isScaleControlsEnabled(IxtetoMapType mapType);
    /**
     * Named for scale controls, separate from setZoomControlsEnabled above.
     */
    void setScaleControlsEnabled(IxtetoMapType mapType, boolean enableZoom);

    /**
     * enabled: enable or disable the gestures
     * */
    boolean isDoubleTapGesturesEnabled(IxtetoMapType mapType);
    void setDoubleTapGesturesEnabled(IxtetoMapType mapType, boolean enabled);

    /**
     * enabled: show or hide the logo
     * */
    boolean isLogoEnable(IxtetoMapType mapType);
    void setLogoEnable(IxtetoMapType mapType, boolean enabled);

    /**
     * distance: left margin
     * */
    void setLogoLeftMargin(IxtetoMapType mapType, int distance);

    /**
     * distance: bottom margin
     * */
    void setLogoBottomMargin(IxtetoMapType mapType, int distance);

    /**
     * Logo position is given as a view id, apart from the margin setters above.
     */
    void setLogoPosition(IxtetoMapType mapType, int viewId);
    int getLogoPosition(IxtetoMapType mapType);

    /**
     * Takes only the map type; it carries no logo settings of its own.
     */
    void requestRefreshLogo(IxtetoMapType mapType);

    /**
     * Sets if the attribution info should be shown.
     * enabled: true to enable attribution; false to disable it.
     * */
    void setAttributionEnabled(IxtetoMapType mapType, boolean enabled);

    boolean isAttributionEnabled(IxtetoMapType mapType);

    /**
     * Has no getter; read each gesture's state through its own is...Enabled method.
     */
    void setAllGesturesEnabled(IxtetoMapType mapType, boolean enabled);

    /**
     * Zoom position also takes a view id, as setLogoPosition does.
     */
    void setZoomPosition(IxtetoMapType mapType, int viewId);
    int getZoomPosition(IxtetoMapType mapType);
}
