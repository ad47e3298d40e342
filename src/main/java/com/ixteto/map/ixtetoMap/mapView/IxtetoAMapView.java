/*
 * Wraps the AMap MapView so it can be used through IIxtetoMapView. Six lifecycle methods pass
 * straight to the matching MapView calls, while onMapStart, onMapStop and setMapOptions do
 * nothing. Both getters share one IxtetoAMapMap, built lazily around getMap().
 */
package com.ixteto.map.ixtetoMap.mapView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;
import com.ixteto.map.ixtetoMap.map.IxtetoAMapMap;
import com.ixteto.map.ixtetoMap.map.IIxtetoMap;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMapOptions;

/**
 * Adapts the AMap MapView to IIxtetoMapView. The host must forward its lifecycle calls here.
 */
public class IxtetoAMapView extends MapView implements IIxtetoMapView {

    /**
     * Built on the first getIxtetoMap or getIxtetoMapAsync call and reused after that.
     */
    private IxtetoAMapMap mMap;


    public IxtetoAMapView(Context context) {
        super(context);
    }

    public IxtetoAMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxtetoAMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMapCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapResume() {
        super.onResume();
    }

    @Override
    public void onMapPause() {
        super.onPause();
    }

    /**
     * MapView receives no call on start or stop here.
     */
    @Override
    public void onMapStart() {

    }

    @Override
    public void onMapStop() {

    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMapDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapLowMemory() {
        super.onLowMemory();
    }

    /**
     * The options argument is ignored.
     */
    @Override
    public void setMapOptions(IxtetoMapOptions options) {

    }

    @Override
    public IIxtetoMap getIxtetoMap() {
        // Because the wrapper is built on demand, this never returns null, unlike what the
        // interface allows.
        if (mMap == null) {
            mMap = new IxtetoAMapMap(getMap());
        }
        return mMap;
    }

    @Override
    public void getIxtetoMapAsync(IxtetoMapReadyCallback callback) {
        if (mMap == null) {
            mMap = new IxtetoAMapMap(getMap());
        }
        // Calls back synchronously, before this method returns, using the same wrapper as
        // getIxtetoMap.
        callback.onMapReady(mMap);
    }

    /**
     * Narrows the interface's View return type to MapView; the result is this same object.
     */
    @Override
    public MapView getIxtetoMapView() {
        return this;
    }
}
