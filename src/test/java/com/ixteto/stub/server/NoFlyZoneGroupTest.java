/*
 * Runs the app's no-fly-zone repository and request code against the StubServer, after writing the
 * zone data to nfz/zones.json in its data folder. The data holds two enabled countries, two
 * temporary zones with the same centre (one current, one long ended), one authorised zone for
 * serial SN42, and a no-fly state for CN only. Each repository call reports through a listener
 * into a shared queue, which next() reads with a 10-second limit.
 */
package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;

import com.ixteto.drone.sdk.expose.no_fly_area.http_request.HttpRequest;
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NoFlyAreaRepositoryImpl;
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NoFlyZoneListener;
import com.ixteto.drone.sdk.http.http_interface.IIxtetoApiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import android.util.Pair;

/** The no-fly-zone group through the app's zone repository and request code, decrypting what the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class NoFlyZoneGroupTest {
    /**
     * Object-typed because the results are lists, booleans, maps, JSON text or throwables.
     */
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    /**
     * The repository is given only a weak reference, so the test keeps the strong listener in a
     * local for the whole test; without that, the listener could be collected before its result
     * arrives.
     */
    private <T> WeakReference<NoFlyZoneListener<T>> listener(NoFlyZoneListener<T> strong) {
        return new WeakReference<>(strong);
    }

    private <T> NoFlyZoneListener<T> collect() {
        return new NoFlyZoneListener<T>() {
            public void result(T data) { results.add(data); }
            public void onFail(Throwable e) { results.add(e); }
        };
    }

    private Object next() throws InterruptedException {
        Object r = results.poll(10, TimeUnit.SECONDS);
        return r == null ? "timeout" : r;
    }

    @Test
    public void zonesFromTheDataFolderReachTheApp() throws Exception {
        File data = new File("target/stub-server-test");
        StubServer.launch(data);
        NoFlyAreaRepositoryImpl.INSTANCE.init(RuntimeEnvironment.getApplication());
        // In seconds, the unit of start_at and stop_at in the file.
        long now = System.currentTimeMillis() / 1000;
        // "Event" started 60 seconds ago and stops in 3600 seconds, so it is active now; "Past"
        // ran from second 1 to second 2 and is long over.
        Files.write(new File(data, "nfz/zones.json").toPath(), ("{\"enabledCountries\":[\"CN\",\"JP\"],"
                + "\"temporary\":[{\"areaid\":21,\"area_name\":\"Event\",\"latitude\":31.0,\"longitude\":121.0,\"area_radius\":500,"
                + "\"sub_areas\":[],\"polygon_points\":[],\"start_at\":" + (now - 60) + ",\"stop_at\":" + (now + 3600) + "},{\"areaid\":22,\"area_name\":\"Past\","
                + "\"latitude\":31.0,\"longitude\":121.0,\"area_radius\":500,\"start_at\":1,\"stop_at\":2}],"
                + "\"auth\":{\"SN42\":[{\"uniqid\":\"u1\",\"name\":\"Farm\",\"lat\":31.0,\"lng\":121.0,\"radius\":300}]},"
                + "\"noFlyState\":{\"CN\":true}}").getBytes("UTF-8"));

        NoFlyZoneListener<Object> strong = collect();
        // Raw cast so that one Object-typed listener can serve calls whose results have different
        // types.
        NoFlyAreaRepositoryImpl.INSTANCE.getNfzEnabledCountrys(listener((NoFlyZoneListener) strong));
        assertEquals("[CN, JP]", next().toString());
        NoFlyAreaRepositoryImpl.INSTANCE.doFetchCountryNoFlyState("CN", listener((NoFlyZoneListener) strong));
        assertEquals(true, next());
        NoFlyAreaRepositoryImpl.INSTANCE.doFetchCountryNoFlyState("JP", listener((NoFlyZoneListener) strong));
        // JP has no entry in noFlyState and comes back as false.
        assertEquals(false, next());
        NoFlyAreaRepositoryImpl.INSTANCE.getTmpFlyArea(31.01, 121.01, listener((NoFlyZoneListener) strong));
        // The result map has one entry, although the file holds two zones around the same centre.
        assertEquals(1, ((Map<?, ?>) next()).size());

        // The auth zones arrive as raw JSON text in the pair's second value; the "Farm" name read
        // under data.auth_areas shows that the zone listed for SN42 reached the app.
        HttpRequest.INSTANCE.doFetchAuthFlyZones(31.0, 121.0, "SN42", new IIxtetoApiListener<Pair<Integer, String>>() {
            public void onSuccess(Pair<Integer, String> result) { results.add(result.second); }
            public void onFailure(Throwable error) { results.add(error); }
        });
        assertEquals("Farm", new JSONObject(next().toString()).getJSONObject("data").getJSONArray("auth_areas").getJSONObject(0).getString("name"));
    }
}
