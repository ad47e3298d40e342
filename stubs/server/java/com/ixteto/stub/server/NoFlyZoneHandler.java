/*
 * Part of the server stand-in (see StubServer): no-fly-zone data, "/personal_center/index.php/
 * Utils/..." on app.vendor.example and app.example. The zones are the data folder's file
 * nfz/zones.json: {"enabledCountries": [...], "countries": {"<country>": {"versionID": n, "areas":
 * [...]}}, "temporary": [areas with start_at/stop_at], "auth": {"<aircraft sn>": [...]},
 * "noFlyState": {"<country>": true}}. Answers are AES-encrypted the way the app's
 * AESUtils.decrypt2 reads them (AES/ECB/PKCS5, Base64), with the key each caller uses.
 */
package com.ixteto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NoFlyZoneHandler implements StubServer.Handler {
    private static final String PATH = "/personal_center/index.php/Utils/";
    private static final String DATA_KEY = "NFZ_DATA_AES_KEY_PLACEHOLDER";
    private static final String AUTH_KEY = "YOUR_NFZ_AES_KEY";
    private static final String STATE_KEY = "AES";
    public final File zonesFile;

    NoFlyZoneHandler(StubServer server) {
        zonesFile = new File(server.dataDir, "nfz/zones.json");
        zonesFile.getParentFile().mkdirs();
    }

    private JsonObject zones() throws Exception {
        return zonesFile.isFile() ? Exchange.GSON.fromJson(new String(Files.readAllBytes(zonesFile.toPath()),
                StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String name) {
        return o != null && o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (!ex.path.startsWith(PATH)) {
            return false;
        }
        String action = ex.path.substring(PATH.length());
        JsonObject zones = zones();
        switch (action) {
            case "fetchNfzEnabledCountrys":
                ex.json(Exchange.obj("code", 1, "data", Exchange.obj("action", action, "status", "ok", "msg", "",
                        "countrys", array(zones, "enabledCountries"))));
                return true;
            case "fetchNfzData": {
                JsonObject country = zones.has("countries") ? (JsonObject) zones.getAsJsonObject("countries").get(ex.param("country")) : null;
                int version = country != null && country.has("versionID") ? country.get("versionID").getAsInt() : 0;
                send(ex, DATA_KEY, Exchange.obj("code", 1, "action", action, "msg", "", "versionID", version,
                        "areas", array(country, "areas")));
                return true;
            }
            case "fetchTempNfzData": {
                double lat = Double.parseDouble(ex.param("latitude"));
                double lng = Double.parseDouble(ex.param("longitude"));
                long now = System.currentTimeMillis() / 1000;
                JsonArray near = new JsonArray();
                for (JsonElement e : array(zones, "temporary")) {
                    JsonObject a = e.getAsJsonObject();
                    boolean active = a.get("start_at").getAsLong() <= now && now <= a.get("stop_at").getAsLong();
                    if (active && distanceKm(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()) <= 50) {
                        near.add(a);
                    }
                }
                send(ex, DATA_KEY, Exchange.obj("code", 1, "action", action, "msg", "", "versionID", 0, "areas", near));
                return true;
            }
            case "fetchAuthFlyZones": {
                if (!ex.signed()) {
                    send(ex, AUTH_KEY, Exchange.obj("code", 0, "msg", "bad _sign"));
                    return true;
                }
                JsonObject auth = zones.has("auth") ? zones.getAsJsonObject("auth") : new JsonObject();
                send(ex, AUTH_KEY, Exchange.obj("code", 1, "data", Exchange.obj("auth_areas", array(auth, ex.param("aircraftsn")))));
                return true;
            }
            case "fetchCountryNoFlyState": {
                if (!ex.signed()) {
                    send(ex, STATE_KEY, Exchange.obj("code", 0, "msg", "bad _sign"));
                    return true;
                }
                JsonObject state = zones.has("noFlyState") ? zones.getAsJsonObject("noFlyState") : new JsonObject();
                boolean noFly = state.has(ex.param("country")) && state.get(ex.param("country")).getAsBoolean();
                send(ex, STATE_KEY, Exchange.obj("code", 1, "data", Exchange.GSON.toJson(Exchange.obj("nofly_state", noFly))));
                return true;
            }
            default:
                return false;
        }
    }

    private static void send(Exchange ex, String key, Object answer) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        byte[] sealed = cipher.doFinal(Exchange.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.send(200, "text/plain", Base64.getEncoder().encode(sealed));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
