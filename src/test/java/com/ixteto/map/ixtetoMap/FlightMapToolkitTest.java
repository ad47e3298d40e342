/*
 * Exercises the Mapbox-backed map through the toolkit's interfaces. A map view comes from the
 * factory, optionally wrapped by ProxyFactory, and openMap opens it. The tests then drive camera
 * moves, projection between coordinates and pixels, markers, polylines and taps. openMap fixes the
 * view at 800 by 600 pixels, so the camera centre projects to (400, 300) and the pixel checks can
 * use plain numbers. Two tests need no map: one checks route changes on coordinates, the other the
 * end point of an arc.
 */
package com.ixteto.map.ixtetoMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixteto.map.ixtetoMap.base.ProxyFactory;
import com.ixteto.map.ixtetoMap.map.IIxtetoMap;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.model.IxtetoCameraPosition;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarker;
import com.ixteto.map.ixtetoMap.map.model.IxtetoMarkerOptions;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolyLine;
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.util.GraphUtils;
import com.ixteto.map.ixtetoMap.mapView.IIxtetoMapView;
import com.ixteto.map.ixtetoMap.mapView.IxtetoMapViewFactory;
import com.ixteto.map.ixtetoMap.utils.LocationUtils;
import com.mapbox.mapboxsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map toolkit as the flight map and the record replay join it (factory, proxy, Mapbox map). */
@RunWith(RobolectricTestRunner.class)
public class FlightMapToolkitTest {

    /**
     * Lays the view out before creating the map so that projection has a size, then asks for the
     * map. The callback links the Mapbox view and starts the style, whose loaded callback fills
     * loaded[0]. Idling the main looper runs those callbacks, and the returned one-slot array
     * stays empty if the map never arrived.
     */
    private static IIxtetoMap[] openMap(Application app, IIxtetoMapView mapView, IxtetoMapStyle style, IxtetoMapStyle[] loaded) {
        View view = mapView.getIxtetoMapView();
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        mapView.onMapCreate(null);
        IIxtetoMap[] map = new IIxtetoMap[1];
        mapView.getIxtetoMapAsync(ready -> {
            map[0] = ready;
            ready.setMapboxView((MapView) mapView.getIxtetoMapView());
            ready.setMapStyle(style, s -> loaded[0] = s);
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void markersLinesCameraAndProjectionThroughTheProxiedMapView() {
        Application app = RuntimeEnvironment.getApplication();
        // The proxy instance is cast to IIxtetoMapView, so the calls below pass through
        // ProxyFactory's instance before they reach the Mapbox view.
        IIxtetoMapView mapView = (IIxtetoMapView) new ProxyFactory(IxtetoMapViewFactory.Companion.getMapView(app, IxtetoMapType.MAPBOX)).getProxyInstance();
        IxtetoMapStyle[] loaded = new IxtetoMapStyle[1];
        IIxtetoMap map = openMap(app, mapView, IxtetoMapStyle.SATELLITE, loaded)[0];
        assertNotNull(map);
        assertEquals(IxtetoMapStyle.SATELLITE, loaded[0]);
        assertEquals(IxtetoMapStyle.SATELLITE, map.getMapStyle());

        IxtetoLatLng home = new IxtetoLatLng(22.5431, 113.9344);
        // Zoom 17 with bearing and tilt 0 puts home at the view centre, which is half of 800 by
        // 600, i.e. (400, 300).
        map.animateCamera(app, new IxtetoCameraPosition(home, 17, 0, 0));
        PointF centre = map.toScreenLocation(home);
        assertEquals(400, centre.x, 0.5);
        assertEquals(300, centre.y, 0.5);
        // A point 100 pixels right of centre on the same row lies east of home, at home's
        // latitude.
        IxtetoLatLng back = map.fromScreenLocation(new PointF(500, 300));
        assertTrue(back.getLongitude() > home.getLongitude());
        assertEquals(home.getLatitude(), back.getLatitude(), 1e-6);
        assertEquals(17, map.getCameraPosition().zoom, 1e-9);
        assertTrue(map.getScalePerPixel() > 0 && map.getScalePerPixel() < 2);

        // Added after the style has loaded; before that, addMarker returns null, as a later test
        // shows.
        IxtetoMarker drone = map.addMarker(app, new IxtetoMarkerOptions().withLatLng(home).withIconImage("drone_marker_image").withZIndex(10f));
        drone.setLatLng(IxtetoMapType.MAPBOX, new IxtetoLatLng(22.5432, 113.9345));
        drone.setIconRotate(IxtetoMapType.MAPBOX, 90f);
        // The new position and rotation are set on the marker object, then pushed to the map by
        // updateMarker.
        map.updateMarker(drone);
        assertEquals(22.5432, drone.getLatLng(IxtetoMapType.MAPBOX).getLatitude(), 1e-9);
        assertEquals(90f, drone.getIconRotate(IxtetoMapType.MAPBOX), 0f);

        IxtetoPolyLine track = map.addPolyline(new IxtetoPolylineOptions().withLatLngs(Arrays.asList(home, new IxtetoLatLng(22.5440, 113.9350)))
                .withLineColor(Color.GREEN).withLineWidth(1f));
        assertEquals(2, track.getLatLngs(IxtetoMapType.MAPBOX).size());
        assertEquals(Color.GREEN, track.getLineColorAsInt(IxtetoMapType.MAPBOX));
        map.deletePolyline(track);
        // Deleting the line leaves the line manager in place for later lines.
        assertTrue(map.getLineManagerMapbox() != null);

        // Fitting the two points with 50 pixels of padding keeps the north-east one at least 50
        // pixels from the right and top edges. So x is at most 800 − 50 = 750 and y at least 50,
        // with half a pixel of slack.
        map.animateCamera(Arrays.asList(home, new IxtetoLatLng(22.60, 114.00)), 50);
        PointF ne = map.toScreenLocation(new IxtetoLatLng(22.60, 114.00));
        assertTrue(ne.x <= 750.5 && ne.y >= 49.5);
    }

    @Test
    public void aTapOnTheMapReachesTheClickListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // This map view is not proxied, so the tap goes straight to the Mapbox view.
        IIxtetoMapView mapView = IxtetoMapViewFactory.Companion.getMapView(app, IxtetoMapType.MAPBOX);
        IIxtetoMap map = openMap(app, mapView, IxtetoMapStyle.NORMAL, new IxtetoMapStyle[1])[0];
        map.animateCamera(app, new IxtetoCameraPosition(new IxtetoLatLng(22.5431, 113.9344), 15, 0, 0));
        List<IxtetoLatLng> clicks = new ArrayList<>();
        map.setOnMapClickListener(latLng -> clicks.add(new IxtetoLatLng(latLng)));

        View view = mapView.getIxtetoMapView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same pixel 50 ms apart form one tap. The simulated second of
        // idling lets any delayed click dispatch run before the count is read.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 600, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, clicks.size());
        // The click must carry the same point that projecting (600, 300) gives. 600 is 200 pixels
        // east of the centre, so its longitude exceeds the centre's 113.9344.
        IxtetoLatLng expected = map.fromScreenLocation(new PointF(600, 300));
        assertEquals(expected.getLongitude(), clicks.get(0).getLongitude(), 1e-9);
        assertTrue(clicks.get(0).getLongitude() > 113.9344);
    }

    @Test
    public void noMarkersBeforeAStyleHasLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        IIxtetoMapView mapView = IxtetoMapViewFactory.Companion.getMapView(app, IxtetoMapType.MAPBOX);
        // There is no layout and no style request here, so the map exists but its style never
        // loads.
        mapView.onMapCreate(null);
        IIxtetoMap[] map = new IIxtetoMap[1];
        mapView.getIxtetoMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(map[0].addMarker(app, new IxtetoMarkerOptions().withLatLng(new IxtetoLatLng(1, 1))));
        // Without a style request the map still reports NORMAL.
        assertEquals(IxtetoMapStyle.NORMAL, map[0].getMapStyle());
    }

    @Test
    public void aFlightAlongOneAxisChangesTheRoute() {
        IxtetoLatLng home = new IxtetoLatLng(22.5431, 113.9344);
        // A move of 0.02° north with 0.0005° east counts as a route change, while 0.002° on each
        // axis does not.
        assertTrue(LocationUtils.isFlyRouteChange(home, new IxtetoLatLng(22.5631, 113.9349)));
        assertFalse(LocationUtils.isFlyRouteChange(home, new IxtetoLatLng(22.5451, 113.9364)));
    }

    @Test
    public void aClockwiseArcTurnsClockwiseOnScreen() {
        // From 3 o'clock a quarter turn clockwise ends at 6 o'clock, below the centre (y grows down).
        PointF cw = GraphUtils.getArcLastPoint(new PointF(100, 100), new PointF(110, 100), Math.PI / 2, true);
        assertEquals(100, cw.x, 1e-3);
        assertEquals(110, cw.y, 1e-3);
        // Counter-clockwise, the same quarter turn ends at 12 o'clock, above the centre at y = 90.
        PointF ccw = GraphUtils.getArcLastPoint(new PointF(100, 100), new PointF(110, 100), Math.PI / 2, false);
        assertEquals(90, ccw.y, 1e-3);
        // The integer Point overload lands on the same pixel.
        Point cwPixel = GraphUtils.getArcLastPoint(new Point(100, 100), new Point(110, 100), Math.PI / 2, true);
        assertEquals(new Point(100, 110), cwPixel);
    }
}
