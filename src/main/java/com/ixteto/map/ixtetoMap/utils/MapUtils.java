/*
 * Looks up place data for a coordinate and adds helpers around it. Two overloads reverse-geocode
 * through the platform Geocoder, and one goes through the AMap GeocodeSearch with GPS coordinates.
 * fetchCountryByLatLng returns a country code by trying the platform Geocoder first and a Mapbox
 * country query second. A package check wraps PackageManager. A private cache reader returns a
 * stored country only while the stored time zone matches the device and the entry is no older than
 * CACHE_DURATION. The lookups are blocking network calls, so callers run them off the main thread.
 */
package com.ixteto.map.ixtetoMap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.icu.util.TimeZone;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.core.exceptions.ServicesException;
import com.mapbox.geojson.Point;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class MapUtils {

    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The 30L keeps the
     * product in long arithmetic, because the value is above Integer.MAX_VALUE (2,147,483,647) and
     * int multiplication would overflow.
     */
    private static final long CACHE_DURATION = 30L * 24 * 60 * 60 * 1000;

    /**
     * 地址反查，坐标转地址
     *
     * @param context
     * @param latitude
     * @param longitude
     * @param maxResults
     * @return
     * @throws IOException
     */
    public static List<Address> geoSearch(Context context, double latitude, double longitude, int maxResults) throws IOException {
        Geocoder geocoder = new Geocoder(context);
        // Uses the device default locale for the returned address text, while the overload below
        // takes an explicit Locale. At most maxResults addresses come back, and IOException is
        // thrown when the geocoding service cannot be reached.
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }

    /**
     * 地址反查，坐标转地址
     *
     * @param context
     * @param latitude
     * @param longitude
     * @param maxResults
     * @return
     * @throws IOException
     */
    public static List<Address> geoSearch(Context context, Locale locale, double latitude, double longitude, int maxResults) throws IOException {
        Geocoder geocoder = new Geocoder(context, locale);
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }

    /**
     * Runs a synchronous AMap reverse geocode of the point within the given radius. The query
     * marks the input coordinate as GPS rather than AMap coordinates. Failures surface as
     * AMapException.
     */
    public static RegeocodeAddress geoSearch(Context context, double latitude, double longitude, int radius, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) throws AMapException {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), radius, GeocodeSearch.GPS);
        return geocoderSearch.getFromLocation(query);
    }

    /**
     * 判断是否安装某些应用软件
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that PackageManager does
            // not report, and that exception is the only "not installed" signal used here. Flag 0
            // asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 获取 国家（国际简称代码）
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public static String fetchCountryByLatLng(Context context, String accessToken, double latitude, double longitude) {
        // Returns null when neither source yields a code. For example, if the platform Geocoder
        // reports a code starting with a digit, that code is skipped and the Mapbox lookup
        // decides.
        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(context.getApplicationContext());
        try {
            //地址反向查找
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException from the platform geocoder leaves addresses null, so control falls
        // through to the Mapbox lookup instead of failing.
        if (addresses != null && addresses.size() > 0) {
            String countryCode = addresses.get(0).getCountryCode();
            // A code is accepted only if it is non-empty and its first character is not a digit;
            // otherwise the Mapbox fallback runs.
            if (!TextUtils.isEmpty(countryCode) && !Character.isDigit(countryCode.charAt(0))) {
                return countryCode;
            }
        }

        CarmenFeature feature = null;
        try {
            // Mapbox takes longitude first, so the arguments are swapped relative to this method's
            // signature. The "country" type limits the returned features to country level.
            MapboxGeocoding reverseGeocoder = MapboxGeocoding.builder()
                    .accessToken(accessToken)
                    .query(Point.fromLngLat(longitude, latitude))
                    .geocodingTypes("country")
                    .mode("mapbox.places")
                    .build();

            Response<GeocodingResponse> response = null;
            try {
                // executeCall sends the request synchronously. An IOException leaves response
                // null, and the method then returns null below.
                response = reverseGeocoder.executeCall();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response == null || response.body() == null) {
                return null;
            }
            List<CarmenFeature> results = response.body().features();
            // The first feature is taken as the country; an empty feature list leaves feature
            // null.
            if (results.size() > 0) {
                feature = results.get(0);
            } else {
                feature = null;
            }
        } catch (ServicesException e) {
            // A ServicesException from the builder rejecting its inputs also leaves feature null,
            // so the method returns null.
            e.printStackTrace();
        }

        if (feature == null) {
            return null;
        }

        JsonObject properties = feature.properties();
        // The code is read from the feature's short_code property; a feature without that property
        // gives null.
        if (!properties.has("short_code")) {
            return null;
        }

        JsonElement jsonElement = properties.get("short_code");
        if (jsonElement == null) {
            return null;
        }
        return jsonElement.getAsString();
    }

    /****************************************************************** 缓存 国家 工具类 ****************************************************************/

    /**
     * 缓存 国家
     *
     * @return
     */
    private static String getCacheCountry() {
        // Both stored strings, the country and the time zone id at caching time, must be
        // non-empty, or null is returned.
        String country = IxtetoStorageUtil.getInstance().getStringValue("sp_map_fetch_country");
        if (TextUtils.isEmpty(country)) {
            return null;
        }
        String timeZoneId = IxtetoStorageUtil.getInstance().getStringValue("sp_map_fetch_country_time_zone_id");
        if (TextUtils.isEmpty(timeZoneId)) {
            return null;
        }
        // If the device is now in a different time zone than when the entry was cached, the entry
        // is invalid. The ids are compared case-insensitively.
        if (!timeZoneId.equalsIgnoreCase(getTimeZoneId())) {
            return null;
        }

        long cacheTime = IxtetoStorageUtil.getInstance().getLongValue("sp_map_fetch_country_time");
        long newTime = System.currentTimeMillis();
        long diffTime = newTime - cacheTime;
        // For example, an entry cached 31 days ago gives diffTime 2,678,400,000, which is above
        // 2,592,000,000, so null is returned. An entry exactly 30 days old is still accepted
        // because the test is strictly greater.
        if (diffTime > CACHE_DURATION) { //检查缓存是否超过一个月
            return null; //超过一个月，缓存失效
        }

        return country;
    }

    /**
     * 获取当前时区ID
     */
    private static String getTimeZoneId() {
        // android.icu.util.TimeZone exists only from API 24 (N), so older devices use
        // java.util.TimeZone. Both return the id of the default zone.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? TimeZone.getDefault().getID()
                : java.util.TimeZone.getDefault().getID());
    }

}
