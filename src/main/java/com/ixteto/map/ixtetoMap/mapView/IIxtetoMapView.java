/*
 * Declares a map view that hides which map library backs it. The host forwards its lifecycle calls
 * here and obtains the IIxtetoMap directly or through IxtetoMapReadyCallback. It can also get the
 * Android View to place in a layout.
 */
package com.ixteto.map.ixtetoMap.mapView;

import android.os.Bundle;
import android.view.View;

import com.ixteto.map.ixtetoMap.map.IIxtetoMap;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMapOptions;

public interface IIxtetoMapView {

    void onMapCreate(Bundle savedInstanceState);

    void onMapResume();

    void onMapPause();

    void onMapStart();

    void onMapStop();

    void onMapSaveInstanceState(Bundle outState);

    void onMapDestroy();

    void onMapLowMemory();

    void setMapOptions(IxtetoMapOptions options);

    /**
     * May be null before the map is ready, so use getIxtetoMapAsync when unsure.
     */
    IIxtetoMap getIxtetoMap();

    void getIxtetoMapAsync(IxtetoMapReadyCallback callback);

    View getIxtetoMapView();


    /**
     * Receives the wrapped map once it exists; the two adapters call it either at once or later.
     */
    interface IxtetoMapReadyCallback {
        void onMapReady(IIxtetoMap aMap);
    }

}
