package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixteto.drone.sdk.expose.activate.CommunityFactory;
import com.ixteto.drone.sdk.expose.activate.SignModel;
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NfzNetWorkApi;
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NoFlyAreaResult;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.retrofit.RetrofitManager;
import com.ixteto.drone.sdk.http.util.AESUtils;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoFlyZoneGroupTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    @Test
    public void zonesFromTheDataFolderArriveDecryptableByTheApp() throws Exception {
        IxtetoStorageUtil.init(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis() / 1000;
        Files.write(new File(AccountsGroupTest.DATA, "nfz/zones.json").toPath(), ("{\"enabledCountries\":[\"CN\",\"JP\"],"
                + "\"countries\":{\"CN\":{\"versionID\":7,\"areas\":[{\"areaid\":11,\"area_name\":\"Airport\",\"area_country\":\"CN\","
                + "\"latitude\":31.2,\"longitude\":121.3,\"area_radius\":5000,\"area_shape\":1}]}},"
                + "\"temporary\":[{\"areaid\":21,\"area_name\":\"Event\",\"latitude\":31.0,\"longitude\":121.0,\"start_at\":" + (now - 60)
                + ",\"stop_at\":" + (now + 3600) + "},{\"areaid\":22,\"area_name\":\"Past\",\"latitude\":31.0,\"longitude\":121.0,"
                + "\"start_at\":1,\"stop_at\":2}],"
                + "\"auth\":{\"SN42\":[{\"uniqid\":\"u1\",\"name\":\"Farm\",\"lat\":31.0,\"lng\":121.0,\"radius\":300}]},"
                + "\"noFlyState\":{\"CN\":true}}").getBytes("UTF-8"));

        NfzNetWorkApi api = RetrofitManager.Companion.getInstance().getRetrofit().create(NfzNetWorkApi.class);
        assertEquals("[CN, JP]", api.getEnableCountry().blockingFirst().getData().getCountrys().toString());
        NoFlyAreaResult country = api.getNyFlyZoom("CN", 0).blockingFirst();
        assertEquals(7, country.getVersionID());
        assertEquals("Airport", country.getAreas().get(0).getArea_name());
        NoFlyAreaResult temporary = api.getTmpNoFlyZoom(121.01, 31.01).blockingFirst();
        assertEquals(1, temporary.getAreas().size());
        assertEquals("Event", temporary.getAreas().get(0).getArea_name());

        Map<String, Object> query = new LinkedHashMap<>();
        query.put("aircraftsn", "SN42");
        query.put("lat", 31.0);
        query.put("lon", 121.0);
        query.put("token", "t");
        String url = SignModel.formatUrl("/personal_center/index.php/Utils/fetchAuthFlyZones?", query);
        JSONObject sealed = AccountsGroupTest.answer(cb -> OkHttpManager.get().post(CommunityFactory.buildIxtetoCommunityUrl(url), null,
                OkHttpManager.CONTENT_TYPE, CommunityFactory.buildIxtetoCommunityBody(url), new Decrypting(cb, "YOUR_NFZ_AES_KEY")));
        assertEquals("Farm", sealed.getJSONObject("data").getJSONArray("auth_areas").getJSONObject(0).getString("name"));

        JSONObject state = AccountsGroupTest.answer(cb -> OkHttpManager.get().get(SignModel.getCountryNoFlyState("CN"), null,
                new Decrypting(cb, AESUtils.KEY_ALGORITHM)));
        assertTrue(new JSONObject(state.getString("data")).getBoolean("nofly_state"));
        JSONObject other = AccountsGroupTest.answer(cb -> OkHttpManager.get().get(SignModel.getCountryNoFlyState("JP"), null,
                new Decrypting(cb, AESUtils.KEY_ALGORITHM)));
        assertFalse(new JSONObject(other.getString("data")).getBoolean("nofly_state"));
    }

    /** Decrypts the answer with the key its caller in the app uses, then hands it on. */
    static class Decrypting extends com.ixteto.drone.sdk.http.ResponseCallBack<String> {
        private final com.ixteto.drone.sdk.http.ResponseCallBack<Object> next;
        private final String key;

        Decrypting(com.ixteto.drone.sdk.http.ResponseCallBack<Object> next, String key) {
            this.next = next;
            this.key = key;
        }

        @Override
        public void onSuccess(String response) {
            try {
                next.onSuccess(AESUtils.decrypt2(response, key));
            } catch (Exception e) {
                next.onFailure(e);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            next.onFailure(e);
        }
    }
}
