/*
 * Holds one parsed reply about restricted flight areas: a status code, action, message and version
 * number, plus two separate lists of areas. Each area bean carries a centre point, a radius,
 * display and level data, and a boundary given as point beans, as nested sub-areas with their own
 * points, or as a list of two-element coordinate arrays. The classes only store and return values;
 * the sole computed value is NoFlyPointBean.getArray, whose output has the same element type as
 * the coordinate-array list.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository;

import java.util.List;

public class NoFlyAreaResult {

    /**
     * Primitive fields such as code and versionID read 0 until a setter runs; String and List
     * fields read null.
     */
    private int code;
    private String action;
    private String msg;
    private int versionID;
    /**
     * areas and areasBothList are independent references, and nothing in this class copies one
     * into the other or keeps them in step.
     */
    private List<NoFlyAreaBean> areas;

    private List<NoFlyAreaBean> areasBothList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who changes it changes this result;
     * it is null if never set.
     */
    public List<NoFlyAreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<NoFlyAreaBean> areas) {
        this.areas = areas;
    }

    public List<NoFlyAreaBean> getAreasBothList() {
        return areasBothList;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list show through
     * getAreasBothList.
     */
    public void setAreasBothList(List<NoFlyAreaBean> areasBothList) {
        this.areasBothList = areasBothList;
    }

    /**
     * One area: a centre latitude and longitude with an integer radius and height, time bounds
     * held as ints, and boundary data in up to three list forms.
     */
    public static class NoFlyAreaBean {

        /**
         * Uses the boxed Long type, unlike the other numeric fields, so a missing id can be told
         * apart from 0.
         */
        private Long areaid;
        private String area_name;
        private String area_country;
        private String area_city;
        private String area_color;
        private int area_type;
        private int area_shape;
        private int area_height;
        private double latitude;
        private double longitude;
        private int area_radius;
        private int level;
        private int start_at;
        private int stop_at;
        /**
         * The boundary as point objects; sub_areas and polygon_points_array are stored separately
         * and no method here derives one from another.
         */
        private List<NoFlyPointBean> polygon_points;
        private List<NoFlySubAreaBean> sub_areas;
        /**
         * Each element is expected in the Double[] form that NoFlyPointBean.getArray returns, so
         * index 0 is longitude and index 1 is latitude.
         */
        private List<Double[]> polygon_points_array;

        public Long getAreaid() {
            return areaid;
        }

        public void setAreaid(Long areaid) {
            this.areaid = areaid;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getArea_country() {
            return area_country;
        }

        public void setArea_country(String area_country) {
            this.area_country = area_country;
        }

        public String getArea_city() {
            return area_city;
        }

        public void setArea_city(String area_city) {
            this.area_city = area_city;
        }

        public String getArea_color() {
            return area_color;
        }

        public void setArea_color(String area_color) {
            this.area_color = area_color;
        }

        public int getArea_type() {
            return area_type;
        }

        public void setArea_type(int area_type) {
            this.area_type = area_type;
        }

        public int getArea_shape() {
            return area_shape;
        }

        public void setArea_shape(int area_shape) {
            this.area_shape = area_shape;
        }

        public int getArea_height() {
            return area_height;
        }

        public void setArea_height(int area_height) {
            this.area_height = area_height;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getArea_radius() {
            return area_radius;
        }

        public void setArea_radius(int area_radius) {
            this.area_radius = area_radius;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStart_at() {
            return start_at;
        }

        public void setStart_at(int start_at) {
            this.start_at = start_at;
        }

        public int getStop_at() {
            return stop_at;
        }

        public void setStop_at(int stop_at) {
            this.stop_at = stop_at;
        }

        public List<NoFlyPointBean> getPolygon_points() {
            return polygon_points;
        }

        public void setPolygon_points(List<NoFlyPointBean> polygon_points) {
            this.polygon_points = polygon_points;
        }

        public List<NoFlySubAreaBean> getSub_areas() {
            return sub_areas;
        }

        public void setSub_areas(List<NoFlySubAreaBean> sub_areas) {
            this.sub_areas = sub_areas;
        }

        /**
         * Returns the stored list reference, which is null unless setPolygon_points_array has been
         * called.
         */
        public List<Double[]> getPolygon_points_array() {
            return polygon_points_array;
        }

        public void setPolygon_points_array(List<Double[]> polygon_points_array) {
            this.polygon_points_array = polygon_points_array;
        }

    }

    /**
     * A sub-area inside an area, with its own name, colour, shape, height, centre, radius, level
     * and boundary points, but no id or time bounds.
     */
    public static class NoFlySubAreaBean {

        private String name;
        private String district_color;
        private int district_shape;
        private int district_height;
        private double latitude;
        private double longitude;
        private int district_radius;
        private int district_level;
        /**
         * Holds the same point type as the parent area's polygon_points, so boundary-handling code
         * can treat both lists alike.
         */
        private List<NoFlyPointBean> polygon_points;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistrict_color() {
            return district_color;
        }

        public void setDistrict_color(String district_color) {
            this.district_color = district_color;
        }

        public int getDistrict_shape() {
            return district_shape;
        }

        public void setDistrict_shape(int district_shape) {
            this.district_shape = district_shape;
        }

        public int getDistrict_height() {
            return district_height;
        }

        public void setDistrict_height(int district_height) {
            this.district_height = district_height;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getDistrict_radius() {
            return district_radius;
        }

        public void setDistrict_radius(int district_radius) {
            this.district_radius = district_radius;
        }

        public int getDistrict_level() {
            return district_level;
        }

        public void setDistrict_level(int district_level) {
            this.district_level = district_level;
        }

        public List<NoFlyPointBean> getPolygon_points() {
            return polygon_points;
        }

        public void setPolygon_points(List<NoFlyPointBean> polygon_points) {
            this.polygon_points = polygon_points;
        }
    }

    /**
     * A single coordinate pair used by both area and sub-area boundaries.
     */
    public static class NoFlyPointBean {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        // Longitude first, then latitude
        public Double[] getArray() {
            // Autoboxes both doubles into a new two-element array on each call; for latitude 22.5
            // and longitude 113.9 it returns {113.9, 22.5}.
            return new Double[]{longitude, latitude};
        }
    }
}
