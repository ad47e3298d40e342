/*
 * Adapts an AMap instance to the wrapper map API. Wrapper options, coordinates and camera
 * positions are converted with AMapUtils before reaching AMap, and the overlays AMap returns are
 * wrapped in Ixteto objects. The constructor installs one AMap camera listener and the default
 * click and long-click handlers. The camera handler reads single-slot listener fields at event
 * time, and the click handlers write into the inherited mapClickLatlng. setAMapView must be called
 * before getWidth or getHeight. Info-window adapters and click listeners are map-wide, so each new
 * one replaces the previous one.
 */
package com.ixteto.map.ixtetoMap.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoArcOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircle;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCircleOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarker;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolyLine;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygon;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolygonOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoUISettings;
import com.ixteto.map.ixtetoMap.map.model.IxtetoVisibleRegion;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoArc;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.FindMyDroneBean;
import com.ixteto.map.ixtetoMap.map.unit.util.MapMarkerIconUtils;
import com.ixteto.map.ixtetoMap.map.unit.util.TransformUtils;
import com.ixteto.map.ixtetoMap.utils.AMapUtils;
import com.ixteto.ui.R;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager;
import com.mapbox.mapboxsdk.plugins.annotation.FillManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import java.util.List;
import java.util.Locale;

/**
 * Adapts an AMap instance to the AbsIxtetoMap interface. The Mapbox accessors further down return
 * null on this backend, and many of the update, delete-all and listener methods do nothing here.
 */
public class IxtetoAMapMap extends AbsIxtetoMap{
    /**
     * Every overlay, camera and projection call goes to this instance. It is fixed in the
     * constructor.
     */
    private final AMap mMap;
    /**
     * One settings wrapper shared by every caller of getUiSettings, which re-points it at AMap's
     * current UI settings on each call.
     */
    private final IxtetoUISettings mUISettings = new IxtetoUISettings();
    /**
     * Scratch point reused by every fromScreenLocation call instead of allocating a new one per
     * conversion.
     */
    private Point fromScreenPoint = new Point();
    private PointF toScreenPoint = new PointF();
    /**
     * Bearing last applied by rotate. It is written only when rotate actually moves the camera.
     */
    private float compassRotateDegree = 0;

    /**
     * Camera listeners are single slots read by the constructor's AMap callback, so a listener set
     * after construction still fires, but only the latest one.
     */
    private IIxtetoMap.IxtetoCameraMoveListener mCameraMoveListener;
    private IIxtetoMap.IxtetoCameraIdleListener mCameraIdleListener;
    private IIxtetoMap.OnCameraChangeListener mOnCameraChangeListener;
    private int mStyle;
    /**
     * Supplied later through setAMapView and read by getWidth and getHeight, which need it to be
     * set first.
     */
    private MapView mMapView;

    public IxtetoAMapMap(AMap mMap) {
        this.mMap = mMap;
        // One AMap camera listener fans out to the move, zoom-change and idle listeners stored in
        // the fields above.
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (mCameraMoveListener != null) {
                    mCameraMoveListener.onCameraMove();
                }
                if (mOnCameraChangeListener != null) {
                    // An exception thrown by the zoom listener is printed and swallowed here, so
                    // it does not propagate into AMap's camera callback.
                    try {
                        mOnCameraChangeListener.onCameraChange(cameraPosition.zoom);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // AMap's end-of-change event is reported to callers as the camera going idle.
                if (mCameraIdleListener != null) {
                    mCameraIdleListener.onCameraIdle();
                }
            }
        });
        // Default click handling copies the position into the inherited mapClickLatlng and lets
        // the base class dispatch it. Unlike setOnMapClickListener, this path does not set the
        // coordinate type.
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClickLatlng.setLatitude(latLng.latitude);
                mapClickLatlng.setLongitude(latLng.longitude);
                responseMapClick();
            }
        });
        // Long clicks reuse the same mapClickLatlng object as short clicks, so each event
        // overwrites the previous position.
        mMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                mapClickLatlng.setLatitude(latLng.latitude);
                mapClickLatlng.setLongitude(latLng.longitude);
                responseMapLongClick();
            }
        });
    }

    @Override
    public void setAMapView(MapView mapView) {
        this.mMapView = mapView;
    }

    @Override
    public void rotate(float rotateDegree) {
        // If the camera position or its target is missing, the call does nothing and
        // compassRotateDegree keeps its old value.
        if (mMap != null && mMap.getCameraPosition() != null && mMap.getCameraPosition().target != null) {
            // The centre is formatted to 5 decimal places before re-centring, so each rotate can
            // move the target by up to about a metre (0.00001 degree of latitude is about 1.1 m).
            LatLng latLng = new LatLng(
                    TransformUtils.doubleFormat(this.mMap.getCameraPosition().target.latitude, 5),
                    TransformUtils.doubleFormat(this.mMap.getCameraPosition().target.longitude, 5));
            // Zoom and tilt are carried over, so only the bearing changes.
            CameraPosition mCameraPosition = new CameraPosition(latLng, mMap.getCameraPosition().zoom, mMap.getCameraPosition().tilt, rotateDegree);
            // moveCamera applies the new bearing at once, without animation.
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
            compassRotateDegree = rotateDegree;
        }
    }

    @Override
    public IxtetoMarker addFindDroneInfoWindow(FindMyDroneBean findMyDroneBean, View infoWindowView, IxtetoMarker marker) {
        // The adapter applies to the whole map, so any marker whose info window opens afterwards
        // shows infoWindowView. It is installed before the null checks, so it is replaced even
        // when the method returns null.
        mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        if (marker == null) {
            return null;
        }

        Marker amapMarker = marker.getAMapMarker();
        if (amapMarker == null) {
            return null;
        }

        // A flat marker lies on the map surface and turns with the map instead of facing the
        // screen.
        amapMarker.setFlat(true);
        amapMarker.showInfoWindow();

        return marker;
    }


    @Override
    public boolean hideFindDroneInfoWindow(IxtetoMarker marker) {
        // Always reports true after hiding. The marker is expected to carry its AMap marker.
        marker.getAMapMarker().hideInfoWindow();
        return true;
    }

    @Override
    public void updateFindDroneInfoWindow(IxtetoMarker marker, View infoWindow) {
        // Installing a new adapter and calling showInfoWindow again makes AMap fetch the new view.
        // As in addFindDroneInfoWindow, the adapter is map-wide.
        mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        Marker amapMarker = marker.getAMapMarker();
        if (amapMarker == null) {
            return;
        }

        amapMarker.setFlat(true);
        amapMarker.showInfoWindow();

    }

    @Override
    public float getWidth() {
        // Pixel size of the view given to setAMapView.
        return mMapView.getWidth();
    }

    @Override
    public float getHeight() {
        return mMapView.getHeight();
    }

    @Override
    public float getMinZoomLevel() {
        return mMap.getMinZoomLevel();
    }

    @Override
    public void setMinZoomLevel(float zoomLevel) {
        mMap.setMinZoomLevel(zoomLevel);
    }

    @Override
    public float getMaxZoomLevel() {
        return mMap.getMaxZoomLevel();
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        mMap.setMaxZoomLevel(zoomLevel);
    }

    @Override
    public float getScalePerPixel() {
        return mMap.getScalePerPixel();
    }

    @Override
    public IxtetoMapStyle getMapStyle() {
        return AMapUtils.convertToIxtetoStyle(mMap.getMapType());
    }

    @Override
    public void setMapStyle(IxtetoMapStyle style) {
        int mapType = AMapUtils.convertToGDStyle(style);
        // Satellite imagery hides AMap's text labels and every other type shows them. This choice
        // uses the converted type before the fallback below, so a third type turns labels on and
        // is then drawn as satellite.
        if (mapType == AMap.MAP_TYPE_SATELLITE) {
            mMap.showMapText(false);
        }else {
            mMap.showMapText(true);
        }
        // Only normal and satellite are used; any other type falls back to satellite
        if (mapType != AMap.MAP_TYPE_NORMAL && mapType != AMap.MAP_TYPE_SATELLITE) {
            mapType = AMap.MAP_TYPE_SATELLITE;
        }
        mMap.setMapType(mapType);
    }

    @Override
    public void setMapStyle(IxtetoMapStyle style, IIxtetoMap.IxtetoStyleLoadedListener listener) {
        // Unlike the single-argument version, this overload has no label toggle and no fallback.
        // It calls the listener right away within the same call, so listener must be non-null.
        mMap.setMapType(AMapUtils.convertToGDStyle(style));
        listener.onStyleLoaded(style);
    }

    @Override
    public IxtetoLatLng fromScreenLocation(PointF pointF) {
        // Screen coordinates are truncated to ints, so (10.7, 20.2) becomes (10, 20).
        fromScreenPoint.set((int) pointF.x, (int) pointF.y);
        IxtetoLatLng ixtetoLatLng = new IxtetoLatLng(
                mMap.getProjection().fromScreenLocation(fromScreenPoint).latitude,
                mMap.getProjection().fromScreenLocation(fromScreenPoint).longitude
        );
        // AMap works in GCJ-02 coordinates, so the result is tagged as such.
        ixtetoLatLng.setCoordType(IxtetoLatLng.CoordType_GCJ02);
        return ixtetoLatLng;
    }

    @Override
    public PointF toScreenLocation(IxtetoLatLng ixtetoLatLng) {
        // The input's coordinate type is not checked, so the values are projected as if they were
        // already GCJ-02.
        Point point = mMap.getProjection().toScreenLocation(new LatLng(ixtetoLatLng.getLatitude(), ixtetoLatLng.getLongitude()));
        return new PointF(point.x, point.y);
    }

    @Override
    public void animateCamera(Context context, IxtetoCameraPosition ixtetoCameraPosition) {
        // Only a target tagged "gps" is converted. The converted value is written back into the
        // caller's IxtetoCameraPosition, so its target changes as a side effect.
        if (ixtetoCameraPosition.target != null && "gps".equals(ixtetoCameraPosition.target.getCoordType())){
            ixtetoCameraPosition.target = AMapUtils.gpsToGDLatlng(context, ixtetoCameraPosition.target);
        }
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(AMapUtils.convertToGDCameraPosition(ixtetoCameraPosition)));
    }

    @Override
    public void animateCamera(List<IxtetoLatLng> ixtetoLatLngs, int padding) {
        // Builds bounds enclosing every point and fits the camera to them, leaving padding pixels
        // of margin. moveCamera makes the change at once rather than animating it.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (IxtetoLatLng ixtetoLatLng : ixtetoLatLngs){
            boundsBuilder.include(AMapUtils.convertToGDLatlng(ixtetoLatLng));
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
    }

    @Override
    public IxtetoCameraPosition getCameraPosition() {
        return AMapUtils.convertToIxtetoCameraPosition(mMap.getCameraPosition());
    }

    @Override
    public IxtetoPolyLine addPolyline(IxtetoPolylineOptions ixtetoPolylineOptions) {
        Polyline polyline = mMap.addPolyline(AMapUtils.convertToGDLineOptions(ixtetoPolylineOptions));
        return new IxtetoPolyLine(polyline);
    }

    @Override
    public AMap getAMap(){
        return mMap;
    }

    @Override
    public void deletePolyline(IxtetoPolyLine polyline) {
        // Null-safe: a null wrapper or one without an AMap line is ignored.
        if (polyline != null && polyline.getAMapLine() != null) {
            polyline.getAMapLine().remove();
        }

    }

    @Override
    public void deletePolylines(List<IxtetoPolyLine> polylines) {
        // The list must be non-null, while null entries are skipped by deletePolyline.
        for (IxtetoPolyLine ixtetoPolyLine : polylines) {
            deletePolyline(ixtetoPolyLine);
        }
    }

    @Override
    public void deleteAllPolylines() {

    }

    @Override
    public void updatePolyline(IxtetoPolyLine polyline) {

    }

    @Override
    public void updatePolylines(List<IxtetoPolyLine> polylines) {

    }

    @Override
    public IxtetoPolygon addPolygon(IxtetoPolygonOptions ixtetoPolygonOptions) {
        return new IxtetoPolygon(mMap.addPolygon(AMapUtils.convertToGDPolygonOptions(ixtetoPolygonOptions)));
    }

    @Override
    public void deletePolygon(IxtetoPolygon polygon) {
        // Expects a wrapper made by addPolygon, whose AMap polygon is set.
        polygon.getAMapPolygon().remove();
    }

    @Override
    public void deletePolygons(List<IxtetoPolygon> polygons) {
        for (IxtetoPolygon polygon : polygons) {
            deletePolygon(polygon);
        }
    }

    @Override
    public void deleteAllPolygons() {

    }

    @Override
    public void updatePolygon(IxtetoPolygon polygon) {

    }

    @Override
    public void updatePolygons(List<IxtetoPolygon> polygons) {

    }

    @Override
    public IxtetoCircle addCircle(IxtetoCircleOptions ixtetoIxtetoCircleOptions) {
        return new IxtetoCircle(mMap.addCircle(AMapUtils.convertToGDCircleOptions(ixtetoIxtetoCircleOptions)));
    }

    @Override
    public void deleteCircle(IxtetoCircle circle) {
        // Expects a wrapper made by addCircle, whose AMap circle is set.
        circle.getAMapCircle().remove();
    }

    @Override
    public void deleteCircles(List<IxtetoCircle> circles) {
        for (IxtetoCircle circle : circles) {
            deleteCircle(circle);
        }
    }

    @Override
    public void deleteAllCircles() {

    }

    @Override
    public void updateCircle(IxtetoCircle circle) {

    }

    @Override
    public void updateCircles(List<IxtetoCircle> circles) {

    }

    @Override
    public IxtetoMarker addMarker(Context context, IxtetoMarkerOptions ixtetoMarkerOptions) {
        Bitmap bitmap = null;
        // A missing icon offset defaults to 0.5 on both axes. The default is written into the
        // caller's options object.
        Float[] iconOffset = ixtetoMarkerOptions.getIconOffset();
        float iconOffsetX = 0.5f;
        float iconOffsetY = 0.5f;
        if (iconOffset == null) {
            ixtetoMarkerOptions.withIconOffset(new Float[]{iconOffsetX, iconOffsetY});
        }

        // Known icon names map to bundled resources. An unknown name leaves bitmap null, so the
        // options keep any bitmap they already had.
        if (!TextUtils.isEmpty(ixtetoMarkerOptions.getIconImage())) {
            switch (ixtetoMarkerOptions.getIconImage()) {
                // All three drone variants share one icon.
                case "drone_marker_image":
                case "drone_marker_red_image":
                case "drone_marker_orange_image": {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_drone_mission);
                    break;
                }
                case "no_fly_area_click": {
                    Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_fly_area_click);
                    bitmap = MapMarkerIconUtils.scaleBitmap(decoded, 1.0);
                    break;
                }

                case "find_drone_location": {
                    Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_air_plane);
                    // Factor 0.5 halves the decoded icon in size, while the 1.0 factors elsewhere
                    // keep it unchanged.
                    bitmap = MapMarkerIconUtils.scaleBitmap(decoded, 0.5);
                    break;
                }

                case "home_marker_image": {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_home_marker);
                    // Home icons raise the second offset by 0.5 and overwrite any offset the
                    // caller set, so {0.5, 0.5} becomes {0.5, 1.0}.
                    ixtetoMarkerOptions.withIconOffset(new Float[]{iconOffsetX, iconOffsetY + 0.5f});
                    break;
                }

                // Matching is case-sensitive, and this name is written in upper case.
                case "HOME_MARKER_SELECT_IMAGE": {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_select_home_marker);
                    ixtetoMarkerOptions.withIconOffset(new Float[]{iconOffsetX, iconOffsetY + 0.5f});
                    break;
                }

                case "remote_marker_image": {
                    Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_remote_location);
                    bitmap = MapMarkerIconUtils.scaleBitmap(tempBitmap, 1.0);
                    break;
                }

                default: {
                    break;
                }
            }

            if (bitmap != null) {
                ixtetoMarkerOptions.setBitmap(bitmap);
            }
        }

        // The options, now carrying the chosen bitmap and offset, are converted and the returned
        // AMap marker is wrapped.
        Marker marker = mMap.addMarker(AMapUtils.convertToGDMarkerOptions(ixtetoMarkerOptions));
        return new IxtetoMarker(marker);
    }

    @Override
    public void deleteMarker(IxtetoMarker marker) {
        if (marker != null) {
            if (marker != null && marker.getAMapMarker() != null) {
                marker.getAMapMarker().remove();
            }
        }
    }

    @Override
    public void deleteMarkers(List<IxtetoMarker> markers) {
        // The list must be non-null, while null entries are skipped by deleteMarker.
        for (IxtetoMarker marker : markers) {
            deleteMarker(marker);
        }
    }

    @Override
    public void deleteAllMarkers() {

    }

    @Override
    public void updateMarker(IxtetoMarker marker) {

    }

    @Override
    public void updateMarkers(List<IxtetoMarker> markers) {

    }

    @Override
    public void clear() {
        // Removes every overlay from the AMap at once, so wrappers held by callers afterwards
        // refer to removed items.
        mMap.clear();
    }

    @Override
    public IxtetoUISettings getUiSettings(){
        // Re-pointed at AMap's live settings on every call, so changes made through the wrapper
        // reach the map.
        mUISettings.setAMapSettings(mMap.getUiSettings());
        return mUISettings;
    }

    @Override
    public void snapshot(final IxtetoSnapshotReadyCallback callback) {
        // Only the single-argument screenshot callback forwards the bitmap to the caller. The
        // variant that also passes a status is left empty.
        mMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                callback.onSnapshotReady(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {

            }
        });
    }

    @Override
    public void addOnCameraMoveListener(IxtetoCameraMoveListener ixtetoCameraMoveListener) {
        // add and set behave the same way: each replaces the single stored listener.
        mCameraMoveListener = ixtetoCameraMoveListener;
    }

    @Override
    public void setOnCameraMoveListener(IxtetoCameraMoveListener ixtetoCameraMoveListener) {
        this.mCameraMoveListener = ixtetoCameraMoveListener;
    }

    @Override
    public void addOnCameraIdleListener(IxtetoCameraIdleListener ixtetoCameraIdleListener) {
        this.mCameraIdleListener = ixtetoCameraIdleListener;
    }

    @Override
    public void setOnCameraIdleListener(IxtetoCameraIdleListener ixtetoCameraIdleListener) {
        this.mCameraIdleListener = ixtetoCameraIdleListener;
    }

    @Override
    public void setOnMapClickListener(IxtetoMapClickListener ixtetoMapClickListener) {
        // Replaces the constructor's click listener, so responseMapClick is no longer called. The
        // same mapClickLatlng object is passed on every click and overwritten by the next one, so
        // a listener that keeps it must copy it.
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClickLatlng.setLatitude(latLng.latitude);
                mapClickLatlng.setLongitude(latLng.longitude);
                mapClickLatlng.setCoordType(IxtetoLatLng.CoordType_GCJ02);
                ixtetoMapClickListener.onMapClick(mapClickLatlng);
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(IxtetoMapLongClickListener ixtetoMapLongClickListener) {
        // Replaces the constructor's long-click listener under the same rules: one reused
        // coordinate object, tagged GCJ-02.
        mMap.setOnMapLongClickListener(latLng -> {
            mapClickLatlng.setLatitude(latLng.latitude);
            mapClickLatlng.setLongitude(latLng.longitude);
            mapClickLatlng.setCoordType(IxtetoLatLng.CoordType_GCJ02);
            ixtetoMapLongClickListener.onMapLongClick(mapClickLatlng);
        });
    }

    @Override
    public void setOnMarkerClickListener(IxtetoMarkerClickListener ixtetoMarkerClickListener) {
        // A new IxtetoMarker is built for every click, so identity comparison with stored wrappers
        // will not match. Returning false leaves the event unconsumed, so AMap's default marker
        // handling still runs.
        mMap.setOnMarkerClickListener(aMarker -> {
            IxtetoMarker ixtetoMarker = new IxtetoMarker(aMarker);
            ixtetoMarkerClickListener.onMarkerClick(ixtetoMarker);
            return false;
        });
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener){
        // Receives only the zoom level, passed from the constructor's camera callback.
        mOnCameraChangeListener = listener;
    }

    @Override
    public MapboxMap getMapboxMap() {
        return null;
    }

    @Override
    public void setMapboxView(com.mapbox.mapboxsdk.maps.MapView mapView) {

    }

    @Override
    public FillManager getFillManagerMapbox() {
        return null;
    }

    @Override
    public CircleManager getCircleManagerMapbox() {
        return null;
    }

    @Override
    public LineManager getLineManagerMapbox() {
        return null;
    }

    @Override
    public SymbolManager getSymbolManagerMapbox() {
        return null;
    }

    @Override
    public void setMapLanguage(Locale locale) {

    }

    @Override
    public void setOnCircleClickListener(IxtetoCircleClickListener circleClickListener) {

    }

    @Override
    public void addOnCircleClickListener(IxtetoCircleClickListener circleClickListener) {

    }

    @Override
    public void setOnPolygonClickListener(IxtetoPolygonClickListener circleClickListener) {

    }

    @Override
    public void addOnPolygonClickListener(IxtetoPolygonClickListener clickListener) {

    }

    @Override
    public void setOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener infoWindowLongClickListener) {

    }

    @Override
    public void addOnInfoWindowLongClickListener(IxtetoInfoWindowLongClickListener infoWindowLongClickListener) {

    }

    @Override
    public void setOnInfoWindowClickListener(IxtetoInfoWindowClickListener mInfoWindowClickListener) {

    }

    @Override
    public void addOnInfoWindowClickListener(IxtetoInfoWindowClickListener mInfoWindowClickListener) {

    }

    @Override
    public void setOnPolylineClickListener(IxtetoPolylineClickListener ixtetoPolylineClickListener) {

    }

    @Override
    public void addOnPolylineClickListener(IxtetoPolylineClickListener ixtetoPolylineClickListener) {

    }

    @Override
    public void addOnMapTouchListener(IxtetoMapTouchListener ixtetoMapTouchListener) {

    }

    @Override
    public void setOnMapTouchListener(IxtetoMapTouchListener ixtetoMapTouchListener) {

    }

    @Override
    public boolean addImage(String name, Bitmap image) {
        // Reports success without storing the image. Marker icons on this backend come from the
        // name switch in addMarker.
        return true;
    }

    @Override
    public IIxtetoArc addArc(IxtetoArcOptions options) {
        // Arcs are not built on this backend, so callers get null.
        return null;
    }

    @Override
    public void addOnMarkerClickListener(IxtetoMarkerClickListener ixtetoMarkerClickListener) {

    }

    @Override
    public IxtetoVisibleRegion getVisibleRegion() {
        // No visible region is computed here, so callers get null.
        return null;
    }
}
