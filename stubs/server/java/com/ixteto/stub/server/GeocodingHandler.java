/*
 * Part of the server stand-in (see StubServer): Mapbox's reverse geocoding on api.mapbox.com,
 * "/geocoding/v5/mapbox.places/<lng>,<lat>.json", as MapUtils.fetchCountryByLatLng asks it for the
 * country of a point (types=country). The country comes from the point itself: the first of a few
 * plain latitude/longitude boxes that holds it (smaller countries first, where boxes overlap); a
 * point in none gives no feature. An empty or malformed token is refused, as the real service does.
 */
package com.ixteto.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeocodingHandler implements StubServer.Handler {
    private static final Pattern PATH = Pattern.compile("/geocoding/v5/mapbox\\.places/(-?[\\d.]+),(-?[\\d.]+)\\.json");

    /** code, name, south, north, west, east. */
    private static final Object[][] COUNTRIES = {
            {"kr", "South Korea", 33.0, 38.7, 124.5, 131.0},
            {"jp", "Japan", 24.0, 45.6, 129.3, 146.0},
            {"gb", "United Kingdom", 49.9, 58.7, -8.2, 1.8},
            {"fr", "France", 42.3, 51.1, -4.8, 8.2},
            {"de", "Germany", 47.3, 55.1, 5.9, 15.0},
            {"cn", "China", 18.0, 53.6, 73.5, 135.0},
            {"us", "United States", 24.5, 49.4, -125.0, -66.9},
            {"au", "Australia", -43.7, -10.6, 113.0, 153.7},
    };

    @Override
    public boolean handle(Exchange ex) throws Exception {
        Matcher m = PATH.matcher(ex.path);
        if (!"api.mapbox.com".equals(ex.host) || !m.matches()) {
            return false;
        }
        String token = ex.param("access_token");
        if (token == null || !token.matches("(pk|sk|tk)\\..+")) {
            ex.send(401, "application/json", "{\"message\":\"Not Authorized - Invalid Token\"}".getBytes("UTF-8"));
            return true;
        }
        double lng = Double.parseDouble(m.group(1));
        double lat = Double.parseDouble(m.group(2));
        List<Object> features = new ArrayList<>();
        for (Object[] c : COUNTRIES) {
            if (lat >= (double) c[2] && lat <= (double) c[3] && lng >= (double) c[4] && lng <= (double) c[5]) {
                List<Double> centre = Arrays.asList(((double) c[4] + (double) c[5]) / 2, ((double) c[2] + (double) c[3]) / 2);
                Map<String, Object> feature = Exchange.obj("id", "country." + c[0], "type", "Feature",
                        "place_type", Arrays.asList("country"), "relevance", 1,
                        "properties", Exchange.obj("short_code", c[0]), "text", c[1], "place_name", c[1],
                        "center", centre);
                features.add(feature);
                break;
            }
        }
        ex.json(Exchange.obj("type", "FeatureCollection", "query", Arrays.asList(lng, lat), "features", features,
                "attribution", "server stand-in"));
        return true;
    }
}
