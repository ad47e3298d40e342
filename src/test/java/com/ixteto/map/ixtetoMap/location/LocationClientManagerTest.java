/*
 * A Robolectric test that feeds GPS fixes to the shadow LocationManager and checks what
 * LocationClientManager passes on. The listener given to init gets moves, the real-time listener
 * gets every fix, and PhoneGPS keeps the latest fix. Permissions are granted and the GPS provider
 * is enabled before init, and the looper is idled after each step so the callbacks run.
 */
package com.ixteto.map.ixtetoMap.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The phone's fixes reach the location listeners and PhoneGPS; small moves only the real-time ones. */
@RunWith(RobolectricTestRunner.class)
public class LocationClientManagerTest {

    /** Fix times follow the looper's clock: the engine takes only a newer fix, and two fixes made in one millisecond tie. */
    private static final long START = System.currentTimeMillis();

    private static void fix(LocationManager manager, double lat, double lng) {
        // Advancing 6 s before each fix makes every fix newer than the one before, so none is
        // dropped or ties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The wall time is START plus the looper's elapsed time, so it grows with the 6 s steps.
        location.setTime(START + SystemClock.elapsedRealtime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // Idling delivers the fix to the registered listeners before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesGoToListenersAndPhoneGps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<IxtetoLatLng> moves = new ArrayList<>();
        List<IxtetoLatLng> realTime = new ArrayList<>();
        LocationClientManager.INSTANCE.init(app, (code, location) -> moves.add(location));
        LocationClientManager.INSTANCE.addRealTimeChangeListener((code, location) -> realTime.add(location));
        shadowOf(Looper.getMainLooper()).idle();

        // The second fix moves 0.000005° of longitude, about half a metre at this latitude, so
        // only the real-time listener sees it. The third fix moves about a kilometre and reaches
        // both listeners.
        fix(manager, 22.5431, 113.9344);
        fix(manager, 22.5431, 113.934405);
        fix(manager, 22.5500, 113.9400);

        // Three fixes give three real-time calls, so the real-time listener gets the small move
        // too.
        assertEquals(3, realTime.size());
        // The loop checks only that no move carries the small step's longitude, whatever else the
        // list holds.
        for (IxtetoLatLng move : moves) {
            assertNotEquals(113.934405, move.getLongitude(), 1e-9);
        }
        IxtetoLatLng last = moves.get(moves.size() - 1);
        assertEquals(22.55, last.getLatitude(), 1e-9);
        // Moves carry the coordinate type gps.
        assertEquals("gps", last.getCoordType());
        assertEquals(22.55, PhoneGPS.getLocation().getLatitude(), 1e-9);
        assertEquals(113.94, PhoneGPS.getLocation().getLongitude(), 1e-9);
    }
}
