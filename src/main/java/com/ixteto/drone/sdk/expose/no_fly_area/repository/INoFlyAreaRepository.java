/*
 * Declares five lookups that return nothing and hand their result to a NoFlyZoneListener of the
 * matching type: a list of AuthAreaBean for a position and serial string, a map from each
 * NoFlyAreaEntity to its list of NoFlyAreaPointEntity for a position (with or without a country),
 * a Boolean for a country, and a list of country strings.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository;

import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaBean;
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity;
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity;
import java.lang.ref.WeakReference;

/**
 * Listeners are passed as WeakReference. A listener that is held only here may be garbage
 * collected before its result arrives.
 */
public interface INoFlyAreaRepository {
    void getAuthFlyArea(double lat, double lng, String sn, WeakReference<NoFlyZoneListener<java.util.List<AuthAreaBean>>> listener);

    void getNoFlyArea(double latitude, double longitude, String country, WeakReference<NoFlyZoneListener<java.util.Map<NoFlyAreaEntity, java.util.List<NoFlyAreaPointEntity>>>> listener);

    void doFetchCountryNoFlyState(String country, WeakReference<NoFlyZoneListener<Boolean>> listener);

    void getTmpFlyArea(double latitude, double longitude, WeakReference<NoFlyZoneListener<java.util.Map<NoFlyAreaEntity, java.util.List<NoFlyAreaPointEntity>>>> listener);

    void getNfzEnabledCountrys(WeakReference<NoFlyZoneListener<java.util.List<String>>> listener);
}
