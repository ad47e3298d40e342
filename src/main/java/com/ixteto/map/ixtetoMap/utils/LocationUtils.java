package com.ixteto.map.ixtetoMap.utils;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.List;

/**
 * coordinate check tool class
 */
public class LocationUtils {
    /**
     * check coordinate validity
     *
     * @param latt Double
     * @param longt Double
     * @return boolean
     */
    public static boolean isValidLatlng(double latt, double longt) {
        // Both bounds are exclusive, so the exact poles and ±180 longitude are rejected. NaN fails
        // every comparison and is rejected too.
        return isValidLatitude(latt) && isValidLongitude(longt);
    }

    /**
     * check coordinate validity
     *
     * @param latLng IxtetoLatLng
     * @return boolean
     */
    public static boolean isValidLatlng(IxtetoLatLng latLng) {
        return isValidLatlng(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * whether is a valid coordinate
     *
     * @param latLng IxtetoLatLng
     * @return boolean
     */
    public static boolean isValidLocation(IxtetoLatLng latLng) {
        // (0,0) is rejected even though it lies within range.
        return isValidLatlng(latLng) && !isZeroLatLng(latLng);
    }

    /**
     * whether is a zero coordinate
     *
     * @param latLng IxtetoLatLng
     * @return boolean
     */
    public static boolean isZeroLatLng(IxtetoLatLng latLng) {
        // Double.compare tells -0.0 from 0.0, so a point with a negative-zero component does not
        // count as zero.
        return Double.compare(latLng.getLatitude(), 0.0d) == 0
                && Double.compare(latLng.getLongitude(), 0.0d) == 0;
    }

    /**
     * check whether the fly route changed
     *
     * @param latLngA IxtetoLatLng
     * @param latLngB IxtetoLatLng
     * @return boolean
     */
    public static boolean isFlyRouteChange(IxtetoLatLng latLngA, IxtetoLatLng latLngB) {
        // Either axis moving by more than 0.01 degrees counts. A change of 0.02 in latitude with
        // 0.005 in longitude returns true.
        return Math.abs(latLngA.getLatitude() - latLngB.getLatitude()) > 0.01
                || Math.abs(latLngA.getLongitude() - latLngB.getLongitude()) > 0.01;
    }

    /**
     * whether a point in the range, just for one-dimension array
     *
     * @param point IxtetoLatLng
     * @param points IxtetoLatLng List
     * @return boolean
     */
    public static boolean containsPoint(IxtetoLatLng point, List<IxtetoLatLng> points) {
        // The points form one closed ring. An empty list returns false, and a null list throws.
        if (points.size() == 0) {
            return false;
        }
        int i = 0;
        // number of polygon edges crossed by the ray from the point
        int crossings = 0;
        while (i < points.size()) {
            IxtetoLatLng a = points.get(i);
            i++;
            // The modulo wraps the last vertex back to the first, closing the ring.
            IxtetoLatLng b = points.get(i % points.size());
            if (a.getLongitude() == b.getLongitude()) {
                //edge parallel to the ray is skipped
                continue;
            }
            if (point.getLongitude() < Math.min(a.getLongitude(), b.getLongitude())) {
                //the point is outside the edge's longitude range
                continue;
            }
            if (point.getLongitude() >= Math.max(a.getLongitude(), b.getLongitude())) {
                //the point is outside the edge's longitude range
                continue;
            }
            // This is the latitude offset of the edge at the point's longitude. Example: for edge
            // (lat 0, lng 0) to (lat 2, lng 2) and point longitude 1, the offset is 1. Only edges
            // above the point count, because the ray runs toward increasing latitude.
            double lat = (point.getLongitude() - a.getLongitude()) *
                    (b.getLatitude() - a.getLatitude()) /
                    (b.getLongitude() - a.getLongitude());
            //latitude of the edge at the point's longitude
            if (lat + a.getLatitude() > point.getLatitude()) {
                crossings++;
            }
        }
        // An odd number of crossings means the point is inside.
        return crossings % 2 == 1;
    }

    /**
     * latitude -90~90
     *
     * @param latt Double
     * @return boolean
     */
    public static boolean isValidLatitude(double latt) {
        return latt > -90 && latt < 90;
    }

    /**
     * longitude -180~180
     *
     * @param longt Double
     * @return boolean
     */
    public static boolean isValidLongitude(double longt) {
        return longt > -180 && longt < 180;
    }
}
