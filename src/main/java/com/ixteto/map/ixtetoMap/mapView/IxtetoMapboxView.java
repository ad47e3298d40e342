/*
 * Wraps the Mapbox MapView for IIxtetoMapView callers, passing each lifecycle call to its Mapbox
 * counterpart. setMapOptions does nothing. The IxtetoMapboxMap wrapper exists only after Mapbox
 * hands a map to the getMapAsync callback, and it then also serves getIxtetoMap.
 */
package com.ixteto.map.ixtetoMap.mapView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.ixteto.map.ixtetoMap.map.IxtetoMapboxMap;
import com.ixteto.map.ixtetoMap.map.IIxtetoMap;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMapOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

/**
 * Adapts the Mapbox MapView to IIxtetoMapView. All eight lifecycle calls are forwarded, including
 * start and stop.
 */
public class IxtetoMapboxView extends MapView implements IIxtetoMapView{

    /**
     * Reassigned on every getIxtetoMapAsync callback, so the latest wrapper is the one returned.
     */
    private IxtetoMapboxMap mMap;

    public IxtetoMapboxView(Context context) {
        super(context);
    }

    public IxtetoMapboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxtetoMapboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Options reach Mapbox only through this constructor, since setMapOptions ignores its
     * argument.
     */
    public IxtetoMapboxView(Context context, MapboxMapOptions mapboxMapOptions) {
        super(context, mapboxMapOptions);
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

    @Override
    public void onMapStart() {
        super.onStart();
    }

    @Override
    public void onMapStop() {
        super.onStop();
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

    @Override
    public void setMapOptions(IxtetoMapOptions options) {
        
    }

    @Override
    public IIxtetoMap getIxtetoMap() {
        // Null until a getIxtetoMapAsync callback has fired.
        return mMap;
    }

    @Override
    public void getIxtetoMapAsync(IxtetoMapReadyCallback callback) {
        // The callback runs when Mapbox delivers the map, not necessarily before this method
        // returns, unlike the AMap adapter.
        this.getMapAsync(mapboxMap -> {
            // Each call makes a fresh wrapper, so two async requests give their callers two
            // different wrapper objects.
            mMap = new IxtetoMapboxMap(mapboxMap);
            callback.onMapReady(mMap);
        } );
    }

    @Override
    public MapView getIxtetoMapView() {
        return this;
    }

}
