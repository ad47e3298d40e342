/*
 * Routes one set of map UI-setting calls to one of two SDK backends: each method takes an
 * IxtetoMapType and forwards to either the Mapbox UiSettings or the AMap UiSettings kept in the
 * two fields. Both fields start null and are filled only through setMapboxSettings and
 * setAMapSettings; until the matching one is set, setters do nothing and getters return a fixed
 * fallback value. Many options exist on only one backend, and for the other type the setter is a
 * no-op and the getter returns a constant. The two fields are independent, so a caller must attach
 * the settings object that matches the type it later passes.
 */
package com.ixteto.map.ixtetoMap.map.model;

import com.amap.api.maps.UiSettings;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoUISettings;

public class IxtetoUISettings implements IIxtetoUISettings {

    /**
     * Mapbox backend settings, written fully qualified because the imported UiSettings name
     * already refers to the AMap class; null until setMapboxSettings is called.
     */
    private com.mapbox.mapboxsdk.maps.UiSettings mMapboxSettings;
    /**
     * AMap backend settings, used by every GAODE branch; null until setAMapSettings is called, and
     * each branch checks for null before use.
     */
    private UiSettings mAMapSettings;

    @Override
    public void setCompassEnabled(IxtetoMapType type, boolean enabled) {
        // Switching on a null type throws NullPointerException; a type matching neither case falls
        // through and changes nothing, the same as a missing backend object.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setCompassEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setCompassEnabled(enabled);
                }
                break;
            }
        }
    }

    /**
     * Has no effect for any type; no backend object is touched.
     */
    @Override
    public void requestRefreshLogo(IxtetoMapType type) {
    }

    @Override
    public void setDoubleTapGesturesEnabled(IxtetoMapType type, boolean enabled) {
        // Only the Mapbox settings receive this flag; a GAODE call leaves the AMap settings
        // unchanged.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setDoubleTapGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                break;
            }
        }
    }

    @Override
    public boolean isDoubleTapGesturesEnabled(IxtetoMapType type) {
        // Reports Mapbox's own value when attached; GAODE, or MAPBOX before settings are attached,
        // falls through to true.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isDoubleTapGesturesEnabled();
                }
                break;
            }

            case GAODE:{
                break;
            }
        }

        return true;
    }

    @Override
    public void setMyLocationButtonEnabled(IxtetoMapType type, boolean enabled) {
        // Only the AMap settings hold this button; a MAPBOX call is ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setMyLocationButtonEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setScrollGesturesEnabled(IxtetoMapType type, boolean enabled) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setScrollGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setScrollGesturesEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setZoomGesturesEnabled(IxtetoMapType type, boolean enabled) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setZoomGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setZoomGesturesEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setTiltGesturesEnabled(IxtetoMapType type, boolean enabled) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setTiltGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setTiltGesturesEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setRotateGesturesEnabled(IxtetoMapType type, boolean enabled) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setRotateGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setRotateGesturesEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setAllGesturesEnabled(IxtetoMapType type, boolean enabled) {
        // Uses each SDK's own bulk switch rather than calling the per-gesture setters above one by
        // one.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setAllGesturesEnabled(enabled);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setAllGesturesEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setLogoPosition(IxtetoMapType type, int position) {
        // The single int means different things per backend: for MAPBOX it becomes all four logo
        // margins (left, top, right, bottom), so 16 puts a margin of 16 on every side; for GAODE
        // it is handed to AMap unchanged as its logo position value.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setLogoMargins(position, position, position, position);
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setLogoPosition(position);
                }
                break;
            }
        }
    }

    @Override
    public float getZoomRate(IxtetoMapType type) {
        // Only Mapbox has a zoom rate; GAODE, or MAPBOX without settings, gives 0.0F.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.getZoomRate();
                }
                break;
            }

            case GAODE:{

                break;
            }
        }

        return 0.0F;
    }

    @Override
    public void setZoomRate(IxtetoMapType type, float zoomRate) {
        // The GAODE case stores nothing, so getZoomRate(GAODE) still returns 0.0F afterward.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setZoomRate(zoomRate);
                }
                break;
            }

            case GAODE:{

                break;
            }
        }
    }

    @Override
    public boolean isCompassEnabled(IxtetoMapType type) {
        // If the matching backend object is missing, the compass is reported as enabled (true).
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isCompassEnabled();
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isCompassEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean isMyLocationButtonEnabled(IxtetoMapType type) {
        // MAPBOX returns false even before any settings are attached, while GAODE without AMap
        // settings returns true, so the two fallbacks differ.
        switch (type){
            case MAPBOX:{
                return false;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isMyLocationButtonEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean isScrollGesturesEnabled(IxtetoMapType type) {
        // This getter and the zoom, tilt and rotate getters below share one pattern: the backend's
        // live value when attached, otherwise true.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isScrollGesturesEnabled();
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isScrollGesturesEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean isZoomGesturesEnabled(IxtetoMapType type) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isZoomGesturesEnabled();
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isZoomGesturesEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean isTiltGesturesEnabled(IxtetoMapType type) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isTiltGesturesEnabled();
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isTiltGesturesEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean isRotateGesturesEnabled(IxtetoMapType type) {
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isRotateGesturesEnabled();
                }
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isRotateGesturesEnabled();
                }
                break;
            }
        }

        return true;
    }

    @Override
    public int getLogoPosition(IxtetoMapType type) {
        // For MAPBOX only the left margin is read; after setLogoPosition(MAPBOX, 16) it returns 16
        // because all four margins were written equal, but margins set another way report only the
        // left one.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.getLogoMarginLeft();
                }
                break;
            }

            // For GAODE this returns the same value passed to setLogoPosition, read back from
            // AMap.
            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.getLogoPosition();
                }
                break;
            }
        }

        // Zero is returned for a missing backend object and for any type with no case.
        return 0;
    }

    @Override
    public void setZoomInByScreenCenter(IxtetoMapType type, boolean zoom) {
        // Only AMap receives this flag; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setZoomInByScreenCenter(zoom);
                }
                break;
            }
        }
    }

    @Override
    public boolean isZoomInByScreenCenter(IxtetoMapType type) {
        // Neither backend is queried, so the result is false for every type, whatever
        // setZoomInByScreenCenter stored in AMap.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                break;
            }
        }

        return false;
    }

    @Override
    public void setLogoBottomMargin(IxtetoMapType type, int margin) {
        // AMap only; the Mapbox logo is placed through setLogoPosition instead, which sets all
        // four margins at once.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setLogoBottomMargin(margin);
                }
                break;
            }
        }
    }

    @Override
    public void setLogoLeftMargin(IxtetoMapType type, int margin) {
        // AMap only; a MAPBOX call is ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setLogoLeftMargin(margin);
                }
                break;
            }
        }
    }

    @Override
    public void setGestureScaleByMapCenter(IxtetoMapType type, boolean scale) {
        // Only AMap receives this flag; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setGestureScaleByMapCenter(scale);
                }
                break;
            }
        }
    }

    @Override
    public boolean isGestureScaleByMapCenter(IxtetoMapType type) {
        // AMap's value is returned when attached; MAPBOX, or GAODE without settings, gives false.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isGestureScaleByMapCenter();
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void setLogoEnable(IxtetoMapType type, boolean enabled) {
        // Only the Mapbox logo can be shown or hidden here; a GAODE call changes nothing.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setLogoEnabled(enabled);
                }
                break;
            }

            case GAODE:{

                break;
            }
        }
    }

    @Override
    public boolean isLogoEnable(IxtetoMapType type) {
        // GAODE, or MAPBOX without settings, reports the logo as enabled (true).
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isLogoEnabled();
                }
                break;
            }

            case GAODE:{
                break;
            }
        }

        return true;
    }

    @Override
    public void setScaleControlsEnabled(IxtetoMapType type, boolean enabled) {
        // Scale controls exist only on the AMap side; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setScaleControlsEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public boolean isScaleControlsEnabled(IxtetoMapType type) {
        // This getter and the zoom-control, zoom-position and indoor-switch getters below follow
        // one rule: AMap's value when attached, otherwise false or 0.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isScaleControlsEnabled();
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void setZoomPosition(IxtetoMapType type, int position) {
        // The position int is passed to AMap unchanged; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setZoomPosition(position);
                }
                break;
            }
        }
    }

    @Override
    public int getZoomPosition(IxtetoMapType type) {
        // MAPBOX always yields 0, as does GAODE before AMap settings are attached.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.getZoomPosition();
                }
                break;
            }
        }

        return 0;
    }

    @Override
    public void setZoomControlsEnabled(IxtetoMapType type, boolean enabled) {
        // Only AMap receives this flag; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setZoomControlsEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public boolean isZoomControlsEnabled(IxtetoMapType type) {
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isZoomControlsEnabled();
                }
                break;
            }
        }

        return false;
    }

    @Override
    public boolean isIndoorSwitchEnabled(IxtetoMapType type) {
        // AMap's value is returned when attached; MAPBOX, or GAODE without settings, gives false.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    return mAMapSettings.isIndoorSwitchEnabled();
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void setIndoorSwitchEnabled(IxtetoMapType type, boolean enabled) {
        // Only AMap receives this flag; MAPBOX calls are ignored.
        switch (type){
            case MAPBOX:{
                break;
            }

            case GAODE:{
                if (null != mAMapSettings){
                    mAMapSettings.setIndoorSwitchEnabled(enabled);
                }
                break;
            }
        }
    }

    @Override
    public void setAttributionEnabled(IxtetoMapType type, boolean enabled) {
        // Only Mapbox receives this flag; a GAODE call changes nothing.
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    mMapboxSettings.setAttributionEnabled(enabled);
                }
                break;
            }

            case GAODE:{

                break;
            }
        }
    }

    @Override
    public boolean isAttributionEnabled(IxtetoMapType type) {
        // GAODE, or MAPBOX without settings, reports attribution as enabled (true).
        switch (type){
            case MAPBOX:{
                if (null != mMapboxSettings){
                    return mMapboxSettings.isAttributionEnabled();
                }
                break;
            }

            case GAODE:{

                break;
            }
        }

        return true;
    }

    /**
     * Returns the held object itself, so changes a caller makes on it show up in later calls
     * through this class.
     */
    public com.mapbox.mapboxsdk.maps.UiSettings getMapboxSettings() {
        return mMapboxSettings;
    }

    /**
     * Replaces the Mapbox backend for every later call; passing null detaches it, so MAPBOX
     * setters become no-ops and getters return their fallbacks.
     */
    public void setMapboxSettings(com.mapbox.mapboxsdk.maps.UiSettings mapboxSettings) {
        this.mMapboxSettings = mapboxSettings;
    }

    /**
     * Returns the held AMap object itself, or null if none is attached.
     */
    public UiSettings getAMapSettings() {
        return mAMapSettings;
    }

    /**
     * Replaces the AMap backend for every later GAODE call; passing null makes those calls fall
     * back the same way.
     */
    public void setAMapSettings(UiSettings AMapSettings) {
        mAMapSettings = AMapSettings;
    }
}
