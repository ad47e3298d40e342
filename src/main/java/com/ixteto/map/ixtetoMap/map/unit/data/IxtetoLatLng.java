/*
 * Holds a geographic point with altitude, bearing, time and source metadata, tagged with the
 * coordinate system it is expressed in (GPS or GCJ02). The latitude and longitude setters reject
 * NaN and out-of-range values with IllegalArgumentException. The value constructors catch that
 * exception and fall back to the 0,0 sentinel checked by isInvalid. getGpsCoord and getGDCoord
 * convert between the two systems based on coordType, returning the same instance when no
 * conversion is needed. Equality and hashing use only latitude, longitude and altitude.
 */
package com.ixteto.map.ixtetoMap.map.unit.data;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.ixteto.log.IxtetoLog;
import com.ixteto.map.ixtetoMap.utils.MapRectifyUtil;

import java.util.Objects;

public class IxtetoLatLng {
    public static final String CoordType_GPS = "gps";
    public static final String CoordType_GCJ02 = "GCJ02";

    public static final String FROM_MAPBOX = "mapbox";
    public static final String FROM_GAODE = "gaode";


    //最大经度范围
    public static final float MAX_LONGITUDE = 180.0f;
    //最小经度范围
    public static final float MIN_LONGITUDE = -180.0f;
    //最大纬度范围
    public static final float MAX_LATITUDE = 90.0f;
    //最小纬度范围
    public static final float MIN_LATITUDE = -90.0f;

    /**
     * 0 is the sentinel for an unusable coordinate. The constructors write it on bad input, and
     * isInvalid and isNoZeroValid compare against it, so a real point at exactly 0 latitude or
     * longitude looks the same as the sentinel.
     */
    public static final double INVALID_VALUE = 0;

    private double latitude;

    private double longitude;

    private float altitude = 0;

    private float bearing;

    /**
     * Boxed, so it stays null until setTime is called. getGDCoord does not carry it over to the
     * converted point.
     */
    private Long time;

    //坐标系
    private String coordType = CoordType_GPS;
    private String city;
    private String cityCode;

    private int trustedLevel;
    private String from;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 设置经纬度坐标系类型
     *
     * @param coordType
     */
    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    /**
     * 获取经纬度坐标系类型
     *
     * @return
     */
    public String getCoordType() {
        return coordType;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public IxtetoLatLng() {
        latitude = 0;
        longitude = 0;
    }

    public IxtetoLatLng(double latitude, double longitude) {

        // Validation goes through the setters, and on failure latitude is forced to INVALID_VALUE.
        // For example (30, 200) stores 30, then setLongitude throws, latitude is reset to 0 and
        // longitude was never assigned, so isInvalid() is true. With a bad latitude, setLatitude
        // throws first and longitude is never set either.
        try {
            this.setLatitude(latitude);
            this.setLongitude(longitude);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.latitude = INVALID_VALUE;
        }

    }

    public IxtetoLatLng(double latitude, double longitude, float altitude) {

        // Same fallback as the two-argument constructor. Altitude is set last, so any rejected
        // coordinate also leaves altitude at its default 0.
        try {
            this.setLatitude(latitude);
            this.setLongitude(longitude);
            this.setAltitude(altitude);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.latitude = INVALID_VALUE;
        }

    }

    /**
     * Only latitude, longitude, altitude and coordType are copied. city, bearing, time,
     * trustedLevel and from are dropped.
     */
    public IxtetoLatLng(IxtetoLatLng point) {
        // coordType is assigned after the delegated constructor, which always starts it at
        // CoordType_GPS.
        this(point.latitude, point.longitude, point.altitude);
        this.coordType = point.coordType;
    }

    /**
     * 获取 纬度
     *
     * @return double
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     * @hide 设置 纬度，范围{@link #MIN_LATITUDE} ~ {@link #MAX_LATITUDE}
     */
    public void setLatitude(double latitude) {
        // NaN needs its own test because Math.abs(NaN) > 90 is false, so NaN would pass the range
        // check. The bounds are inclusive: exactly ±90 is accepted.
        if (Double.isNaN(latitude)) {
            throw new IllegalArgumentException("latitude must not be NaN");
        } else if (Math.abs(latitude) > IxtetoLatLng.MAX_LATITUDE) {
            IxtetoLog.d("tag_c IxtetoLatLng", " latitude=" + latitude);
            throw new IllegalArgumentException("latitude must be between -90 and 90");
        }
        this.latitude = latitude;
    }


    /**
     * 获取 经度
     *
     * @return double
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     * @hide 设置 经度
     */
    public void setLongitude(double longitude) {
        // Same NaN-first order as setLatitude, and ±180 itself is allowed. Unlike latitude, a
        // rejected longitude is not logged.
        if (Double.isNaN(longitude)) {
            throw new IllegalArgumentException("longitude must not be NaN");
        } else if (Math.abs(longitude) > IxtetoLatLng.MAX_LONGITUDE) {
            throw new IllegalArgumentException("longitude must be between -180 and 180");
        }
        this.longitude = longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    /**
     * 转换成GPS坐标
     *
     * @return
     */
    public IxtetoLatLng getGpsCoord() {
        // Any coordType other than GCJ02, including null or an unknown string, is treated as
        // already GPS. The same instance is then returned, so changes to the result also change
        // this object.
        if (CoordType_GCJ02.equals(getCoordType())) {
            return  MapRectifyUtil.gcj2wgs(this);
        }
        return this;
    }




    /**
     * 获取高德坐标
     */
    public IxtetoLatLng getGDCoord(Context context) {
        // Already GCJ02, so the same instance is returned rather than a copy.
        if (CoordType_GCJ02.equals(getCoordType())) {
            return this;
        }
        // Converts from GPS input with the AMap converter. If convert() returns null, the new
        // point keeps its default 0,0 and isInvalid() is true. A converted value outside the
        // allowed ranges makes the setters throw IllegalArgumentException, which this method does
        // not catch.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(getLatitude(), getLongitude()));
        LatLng convert = converter.convert();
        IxtetoLatLng ixtetoLatLng = new IxtetoLatLng();
        ixtetoLatLng.setCoordType(CoordType_GCJ02);
        ixtetoLatLng.setAltitude(getAltitude());
        if (convert != null) {
            ixtetoLatLng.setLatitude(convert.latitude);
            ixtetoLatLng.setLongitude(convert.longitude);
        }
        // Metadata is copied field by field onto the new point. Time is not among these fields, so
        // the result's time is null.
        ixtetoLatLng.setCityCode(getCityCode());
        ixtetoLatLng.setCity(getCity());
        ixtetoLatLng.setTrustedLevel(getTrustedLevel());
        ixtetoLatLng.setFrom(getFrom());
        ixtetoLatLng.setBearing(getBearing());
        ixtetoLatLng.setFrom(getFrom());
        return ixtetoLatLng;
    }

    /**
     * Whether this LatLng is equivalent to a given object. Two LatLng objects
     * are considered equivalent if they contain exactly the same values.
     *
     * @param other the object against which to test this LatLng
     * @return true if this LatLng has the same latitude, longitude and altitude values as {@code other}
     * @hide
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (!(other instanceof IxtetoLatLng)) {
            return false;
        }
        IxtetoLatLng that = (IxtetoLatLng) other;
        // Double.compare treats two NaNs as equal and 0.0 and -0.0 as different. coordType is not
        // compared, so the same numbers tagged GPS and GCJ02 are equal.
        return (Double.compare(that.getLatitude(), this.getLatitude()) == 0) &&
                (Double.compare(that.getLongitude(), this.getLongitude()) == 0) &&
                (Float.compare(that.getAltitude(), this.getAltitude()) == 0);
    }

    /**
     * Compute a hash code from the latitude, longitude and altitude of this
     * IxtetoLatlng instance.
     *
     * @hide
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal points produce equal hashes.
        return Objects.hash(getLatitude(), getLongitude(), getAltitude());
    }

    /**
     * 非空且值不为0
     *
     * @param ixtetoLatlng
     * @return
     */
    public static boolean isNoZeroValid(IxtetoLatLng ixtetoLatlng) {
        if (ixtetoLatlng != null) {
            // Both coordinates must be nonzero, so a point with latitude 0 or longitude 0 counts
            // as not valid here.
            if (ixtetoLatlng.getLatitude() != 0 && ixtetoLatlng.getLongitude() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否非法坐标
     *
     * @return
     */
    public boolean isInvalid() {
        // Both values must be 0. A point such as (0, 50) is neither invalid here nor valid by
        // isNoZeroValid.
        return latitude == INVALID_VALUE && longitude == INVALID_VALUE;
    }

    /**
     * 是否合法坐标
     *
     * @return
     */
    public boolean isNoZeroValid() {
        // Instance counterpart of the static check, without the null test.
        return latitude != INVALID_VALUE && longitude != INVALID_VALUE;
    }

    /**
     * @unpublished
     * 返回包含地图位置纬度、经度、高度以及坐标系的格式化字符串。
     *
     * @return
     */
    @Override
    public String toString() {
        return "IxtetoLatlng: " + latitude + ", " + longitude + ", " + altitude + ", " + coordType;
    }
}
