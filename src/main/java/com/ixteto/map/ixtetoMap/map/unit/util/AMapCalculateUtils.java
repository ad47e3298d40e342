/*
 * Geometry helpers for AMap LatLng points: they build arcs and circles, space points evenly along
 * a segment, find midpoints and compute directions between points. Most methods follow one
 * pattern. They take a direction angle measured counterclockwise from east in the plain
 * longitude/latitude plane, split a length into x and y offsets, convert those offsets to degrees
 * with GraphUtils and add them to a reference point. Distances come from DistanceUtils, while
 * getVerticalAngle instead scales degree differences by the ellipsoid radii in the nested
 * MyLatLng. All methods are static and keep no state between calls.
 */
package com.ixteto.map.ixtetoMap.map.unit.util;

import com.amap.api.maps.model.LatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AMapCalculateUtils {

    /**
     * Returns the point at radius from centerPoint in the direction of the line from startPoint to
     * endPoint. The slope is taken in degree space and atan folds it into (-π/2, π/2), so only the
     * sizes of the offsets are kept and their signs are restored from which way the line runs. A
     * vertical line gives an infinite slope and so a pure latitude offset; if startPoint equals
     * endPoint the slope is 0/0 and becomes NaN.
     */
    public static LatLng getCircleAndLinePoint(LatLng centerPoint, double radius, LatLng startPoint, LatLng endPoint) {
        double k = (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
        double angle = Math.atan(k);

        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        double y = Math.abs(sin * radius);
        double x = Math.abs(radius * cos);

        double lat_y = GraphUtils.getLat(y);
        double lng_x = GraphUtils.getLng(centerPoint.latitude, x);

        if (endPoint.longitude < startPoint.longitude) {
            lng_x *= -1;
        }
        if (endPoint.latitude < startPoint.latitude) {
            lat_y *= -1;
        }
        return new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x);
    }

    /**
     * Spherical midpoint along the great circle, not the mean of the coordinates; for two points
     * on the same meridian it reduces to the mean latitude at that longitude.
     */
    public static LatLng midPoint(LatLng startPoint, LatLng endPoint) {
        double dLon = Math.toRadians(endPoint.longitude - startPoint.longitude);

        //convert to radians
        double lat1 = Math.toRadians(startPoint.latitude);
        double lat2 = Math.toRadians(endPoint.latitude);
        double lon1 = Math.toRadians(startPoint.longitude);

        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2), Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);

        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * Halves the segment twice, so the result lies a quarter of the way from startPoint.
     */
    public static LatLng oneQuartersPoint(LatLng startPoint, LatLng endPoint) {
        LatLng midPoint = midPoint(startPoint, endPoint);
        return midPoint(startPoint, midPoint);
    }

    /**
     * Halves the segment, then halves its second half, giving the point three quarters of the way
     * from startPoint.
     */
    public static LatLng threeQuartersPoint(LatLng startPoint, LatLng endPoint) {
        LatLng midPoint = midPoint(startPoint, endPoint);
        return midPoint(midPoint, endPoint);
    }

    /**
     * Samples the arc around centerPoint from startPoint toward endPoint, turning in the given
     * Direction, with about 50 intermediate points whatever the sweep. The radius is the distance
     * from the centre to startPoint, so endPoint only sets the stopping angle and need not lie on
     * the circle.
     */
    public static List<LatLng> getArc(LatLng centerPoint, LatLng startPoint, LatLng endPoint, Direction direction) {

        List<LatLng> points = new ArrayList<LatLng>();
        //arc radius
        double radius = DistanceUtils.distanceBetweenPoints(startPoint.latitude, startPoint.longitude,
                centerPoint.latitude, centerPoint.longitude);
        // Offsets stay in degrees, so angles are measured in the raw longitude/latitude plane,
        // counterclockwise from east.
        double x1 = startPoint.longitude - centerPoint.longitude;
        double y1 = startPoint.latitude - centerPoint.latitude;
        double x2 = endPoint.longitude - centerPoint.longitude;
        double y2 = endPoint.latitude - centerPoint.latitude;
        //角度
        double angle1 = Math.atan2(y1, x1) - Math.atan2(0, 0);
        double angle2 = Math.atan2(y2, x2) - Math.atan2(0, 0);

        if (angle1 > Math.PI) {
            angle1 = angle1 - Math.PI * 2;
        } else if (angle1 < -Math.PI) {
            angle1 = angle1 + Math.PI * 2;
        }
        if (angle2 > Math.PI) {
            angle2 = angle2 - Math.PI * 2;
        } else if (angle2 < -Math.PI) {
            angle2 = angle2 + Math.PI * 2;
        }

        // Lifts negative angles by 2π so both lie in [0, 2π); e.g. -π/2 becomes 3π/2. The branches
        // below rely on this range to detect a sweep that wraps past 0.
        if (angle1 >= -Math.PI && angle1 < 0) {
            angle1 = angle1 + Math.PI * 2;
        }
        if (angle2 >= -Math.PI && angle2 < 0) {
            angle2 = angle2 + Math.PI * 2;
        }

        //起点和终点角度相同时直接连线
        if (angle1 == angle2) {
            points.add(startPoint);
            points.add(endPoint);
            return points;
        }

        // One fiftieth of the direct angular difference, used only when the sweep does not wrap
        // past 0.
        double delta = (Math.abs(angle1 - angle2)) / 50;
        if (direction == Direction.CCW) {//逆时针
            if (angle1 < angle2) {
                // Starts at angle1 itself and stops before angle2, because endPoint is appended
                // after the loops.
                while (angle1 < angle2) {
                    double x = Math.cos(angle1) * radius;
                    double y = Math.sin(angle1) * radius;
                    double lat_y = GraphUtils.getLat(y);
                    // The longitude offset is scaled at the sample's own latitude, not at the
                    // centre's as in getCircleAndLinePoint.
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    angle1 += delta;
                }
            } else {//这里跨越0度角，特殊处理，因为跨越0度角是不连续的。
                // Counterclockwise with angle1 > angle2, so the sweep runs up to 2π and continues
                // from 0. part1 is the share before the wrap and part2 is the whole sweep, so both
                // steps reduce to part2 / 50. E.g. angle1 = 3π/2 and angle2 = π/2 give part1 =
                // π/2, part2 = π and steps of π/50, about 25 per half. If angle2 is 0, delta2 is
                // 0/0 (NaN) and the second loop adds nothing.
                double part1 = Math.PI * 2 - angle1;//第一部分
                double part2 = part1 + angle2;
                //将整个弧线分为2部分，因为2部分占比不同，因此步长也不同。
                double delta1 = part1 / (part1 / part2 * 50);
                double delta2 = angle2 / (angle2 / part2 * 50);

                while (angle1 <= Math.PI * 2) {
                    double x = Math.cos(angle1) * radius;
                    double y = Math.sin(angle1) * radius;
                    double lat_y = GraphUtils.getLat(y);
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    angle1 += delta1;
                }

                //第二部分：从0到angle2。
                double part2_angle = 0;
                while (part2_angle < angle2) {
                    double x = radius * Math.cos(part2_angle);
                    double y = radius * Math.sin(part2_angle);
                    double lat_y = GraphUtils.getLat(y);
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    part2_angle += delta2;
                }
            }
        } else {//顺时针
            // Clockwise without a wrap: the angle falls from angle1 toward angle2.
            if (angle1 > angle2) {
                while (angle1 > angle2) {
                    double x = radius * Math.cos(angle1);
                    double y = radius * Math.sin(angle1);
                    double lat_y = GraphUtils.getLat(y);
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    angle1 -= delta;
                }
            } else {//这里跨越0度角，特殊处理，因为跨越0度角是不连续的。
                // Clockwise with angle1 < angle2 wraps downward, first from angle1 to 0, then from
                // 2π down to angle2. part1 is the share below 2π and part2 the whole sweep, so
                // both steps again equal part2 / 50. With angle1 = 0, delta1 is NaN, and the first
                // loop adds one point at 0 before the NaN comparison ends it.
                double part1 = Math.PI * 2 - angle2;//第一部分
                double part2 = part1 + angle1;
                //将整个弧线分为2部分，因为2部分占比不同，因此步长也不同。
                double delta1 = angle1 / (angle1 / part2 * 50);
                double delta2 = part1 / (part1 / part2 * 50);

                //第一部分
                double part1_angle = angle1;
                while (part1_angle >= 0) {
                    double x = Math.cos(part1_angle) * radius;
                    double y = Math.sin(part1_angle) * radius;
                    double lat_y = GraphUtils.getLat(y);
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    part1_angle -= delta1;
                }

                //第二部分
                double part2_angle = Math.PI * 2;
                while (part2_angle > angle2) {
                    double x = Math.cos(part2_angle) * radius;
                    double y = Math.sin(part2_angle) * radius;
                    double lat_y = GraphUtils.getLat(y);
                    double lng_x = GraphUtils.getLng(centerPoint.latitude + lat_y, x);
                    points.add(new LatLng(centerPoint.latitude + lat_y, centerPoint.longitude + lng_x));
                    part2_angle -= delta2;
                }
            }
        }
        // Ends with endPoint exactly, even when it lies off the circle.
        points.add(endPoint);
        return points;
    }


    /**
     * Returns the direction angle of A from pointCenter minus that of B. Each angle is normalised
     * to [0, 2π) in the longitude/latitude plane, so the result lies in (-2π, 2π). E.g. A due east
     * (0) and B due north (π/2) give -π/2.
     */
    public static double getAngle(LatLng pointA, LatLng pointCenter, LatLng pointB) {
        double x1 = pointA.longitude - pointCenter.longitude;
        double x = pointB.longitude - pointCenter.longitude;

        double y1 = pointA.latitude - pointCenter.latitude;
        double y = pointB.latitude - pointCenter.latitude;

        //角度
        double angle1 = Math.atan2(y1, x1) - Math.atan2(0, 0);
        double angle2 = Math.atan2(y, x) - Math.atan2(0, 0);

        if (angle1 > Math.PI) {
            angle1 = angle1 - Math.PI * 2;
        } else if (angle1 < -Math.PI) {
            angle1 = angle1 + Math.PI * 2;
        }
        if (angle1 >= -Math.PI && angle1 < 0) {
            angle1 = angle1 + Math.PI * 2;
        }
        if (angle2 > Math.PI) {
            angle2 = angle2 - Math.PI * 2;
        } else if (angle2 < -Math.PI) {
            angle2 = angle2 + Math.PI * 2;
        }
        if (angle2 >= -Math.PI && angle2 < 0) {
            angle2 = angle2 + Math.PI * 2;
        }
        return angle1 - angle2;
    }

    /**
     * Builds start_latlng, then points every distance along the line, then end_latlng. Each step
     * re-aims at end_latlng from the point just reached, and the loop stops once the remaining
     * DistanceUtils distance is no more than distance. E.g. points 25 apart with distance 10 give
     * start, 10, 20, end. The loop ends only if each step brings the point closer, so distance
     * must be positive. Points already within distance give just [start, end], even if they are
     * the same point.
     */
    public static List<LatLng> getLatlngDistanceList(LatLng start_latlng, LatLng end_latlng, float distance) {
        List<LatLng> list = new ArrayList<>();
        list.add(start_latlng);
        while (DistanceUtils.distanceBetweenPointsAsFloat(start_latlng.latitude, start_latlng.longitude, end_latlng.latitude, end_latlng.longitude) > distance) {
            start_latlng = getLatlngWithDistance(start_latlng, end_latlng, distance);
            list.add(start_latlng);
        }
        list.add(end_latlng);
        return list;
    }

    /**
     * Moves distance from start_latlng toward end_latlng. The heading is taken in the degree
     * plane, and the longitude offset is scaled at start_latlng's latitude.
     */
    public static LatLng getLatlngWithDistance(LatLng start_latlng, LatLng end_latlng, float distance) {
        //获取于水平的角度
        double horizontal = getHorizontalAngle(end_latlng, start_latlng);
        double y = Math.sin(horizontal) * distance;
        double x = distance * Math.cos(horizontal);
        //单位是米
        double lat_y = GraphUtils.getLat(y);
        double lng_x = GraphUtils.getLng(start_latlng.latitude, x);
        return new LatLng(start_latlng.latitude + lat_y, start_latlng.longitude + lng_x);
    }

    /**
     * Direction of end as seen from start, counterclockwise from east, in [0, 2π). E.g. due north
     * gives π/2 and due south 3π/2; equal points give 0.
     */
    public static double getHorizontalAngle(LatLng end, LatLng start) {
        double x = end.longitude - start.longitude;
        double y = end.latitude - start.latitude;
        //水平的角度
        double angle = Math.atan2(y, x) - Math.atan2(0, 0);
        if (angle > Math.PI) {
            angle = angle - Math.PI * 2;
        } else if (angle < -Math.PI) {
            angle = angle + Math.PI * 2;
        }
        if (angle >= -Math.PI && angle < 0) {
            angle = angle + Math.PI * 2;
        }
        return angle;
    }

    /**
     * Compass bearing from point a to point b in degrees, clockwise from north, in [0, 360).
     * Degree differences are scaled by MyLatLng's radii at point a, so east–west and north–south
     * spans are compared in the same units.
     */
    public static double getVerticalAngle(double lat_a, double lng_a, double lat_b, double lng_b) {
        MyLatLng pointA = new MyLatLng(lat_a, lng_a);
        MyLatLng pointB = new MyLatLng(lat_b, lng_b);

        // First the acute angle t between the line and the north–south axis, in [0, 90]. A pure
        // east–west line divides by zero, and atan of infinity gives 90.
        double tanDegree = Math.atan(Math.abs((pointB.m_RadLo - pointA.m_RadLo) * pointA.parallelRadius / ((pointB.m_RadLa - pointA.m_RadLa) * pointA.meridianRadius))) * 180d / Math.PI;
        double lng_a_b = pointB.m_Longitude - pointA.m_Longitude;
        double lat_a_b = pointB.m_Latitude - pointA.m_Latitude;
        // Places t in its quadrant: east and south-or-level gives 180 - t, south and west-or-same
        // gives 180 + t, west and north-or-level gives 360 - t, and east and north keeps t. E.g.
        // due east gives 90, due south 180 and due west 270. Identical points give 0/0, a NaN that
        // no branch changes.
        if (lng_a_b > 0 && lat_a_b <= 0) {
            tanDegree = 90d - tanDegree + 90d;
        } else if (lng_a_b <= 0 && lat_a_b < 0) {
            tanDegree = tanDegree + 180d;
        } else if (lng_a_b < 0 && lat_a_b >= 0) {
            tanDegree = 90d - tanDegree + 270d;
        }
        return tanDegree;
    }

    /**
     * Snaps clickPoint to the nearest sampled circle point if it is closer than 7 in DistanceUtils
     * units. Otherwise it returns LatLng(0, 0), which callers must treat as no match. An empty
     * sample list returns a copy of clickPoint.
     */
    public static LatLng getNearestCirclePoint(LatLng centerPoint, double radius, LatLng clickPoint) {
        List<LatLng> circlePoints = getCirclePoints(centerPoint, radius);
        if (CollectionUtil.isEmpty(circlePoints)) {
            return new LatLng(clickPoint.latitude, clickPoint.longitude);
        }
        // The strict less-than keeps the first minimum, so ties go to the lower index.
        float nearDistance = Float.MAX_VALUE;
        int nearIndex = 0;
        for (int i = 0; i < circlePoints.size(); i++) {
            float distance = DistanceUtils.distanceBetweenPointsAsFloat(
                    clickPoint.latitude, clickPoint.longitude,
                    circlePoints.get(i).latitude, circlePoints.get(i).longitude);
            if (distance < nearDistance) {
                nearIndex = i;
                nearDistance = distance;
            }
        }
        if (nearDistance < 7f) {
            return circlePoints.get(nearIndex);
        } else {
            return new LatLng(0, 0);
        }
    }

    public static List<LatLng> getCirclePoints(LatLng centerPoint, double radius) {
        List<LatLng> points = new ArrayList<>();
        // One piece per 2 units of circumference, so ceil(2πr / 2) = ceil(πr). E.g. radius 10
        // gives 32 pieces, a step of about 0.196 rad. A zero radius gives 0 pieces and an infinite
        // step, so only the sample at angle 0 is taken.
        int piece = (int) Math.ceil(2 * Math.PI * radius / 2);
        double x;
        double y;
        double lat;
        double lng;
        // The angle is summed as a float, so the point count follows rounding of the running sum
        // rather than piece exactly.
        for (float angle = 0; angle < Math.PI * 2; angle += Math.PI * 2 / piece) {
            x = Math.cos(angle) * radius;
            y = Math.sin(angle) * radius;
            double lat_y = GraphUtils.getLat(y);
            // Uses GraphUtils.getLngForMap rather than the getLng used by getArc, at the sample's
            // own latitude.
            double lng_x = GraphUtils.getLngForMap(centerPoint.latitude + lat_y, x);
            lat = centerPoint.latitude + lat_y;
            lng = centerPoint.longitude + lng_x;
            points.add(new LatLng(lat, lng));
        }
        return points;
    }

    //获取圆上一点，该点与圆心的连线指向指定点。
    public static LatLng getCirclePoint(LatLng centerPoint, double radius, LatLng startPoint) {
        //得到在圆上的那个点的角度。
        double angle1 = getHorizontalAngle(startPoint, centerPoint);
        // Places the point at radius from the centre in startPoint's direction in the degree
        // plane; a startPoint equal to the centre gives angle 0, so the point lies due east.
        double x, y;
        x = Math.cos(angle1) * radius;
        y = Math.sin(angle1) * radius;
        double lat_y = GraphUtils.getLat(y);
        double lng_x = GraphUtils.getLngForMap(centerPoint.latitude + lat_y, x);
        double lat = centerPoint.latitude + lat_y;
        double lng = centerPoint.longitude + lng_x;
        return new LatLng(lat, lng);
    }


    /**
     * Same as the LatLng overload, but takes and returns IxtetoLatLng.
     */
    public static IxtetoLatLng getCirclePoint(LatLng centerPoint, double radius, IxtetoLatLng startPoint) {
        //得到在圆上的那个点的角度。
        double angle1 = getHorizontalAngle(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()), centerPoint);
        double x, y;
        x = Math.cos(angle1) * radius;
        y = Math.sin(angle1) * radius;
        double lat_y = GraphUtils.getLat(y);
        double lng_x = GraphUtils.getLngForMap(centerPoint.latitude + lat_y, x);
        double lat = centerPoint.latitude + lat_y;
        double lng = centerPoint.longitude + lng_x;
        return new IxtetoLatLng(lat, lng);
    }

    public static float getPointDistance(LatLng point1, LatLng point2) {
        return DistanceUtils.distanceBetweenPoints(point1.latitude, point1.longitude, point2.latitude, point2.longitude);
    }

    //@formatter:off
    static class MyLatLng {
        //椭球参数，长半径a，短半径b
        final static  double equatorialRadius = 6378137.0;//长半径a
        final static  double polarRadius = 6356725.0;//短半径b
        double m_RadLo;//经度(弧度)
        double m_RadLa;//纬度(弧度)
        double m_Longitude;//经度(角度)
        double m_Latitude;//纬度(角度)
        double meridianRadius;// 该点所在子午线曲率半径
        double parallelRadius;// 该点所在平行圈曲率半径
        /**
         * Degree, minute and second parts, each truncated toward zero, so a negative coordinate
         * gives negative parts; e.g. 116.5 gives 116, 30 and 0.
         */
        double m_LoDeg, m_LoMin, m_LoSec;
        double m_LaDeg, m_LaMin, m_LaSec;
        public MyLatLng(double latitude, double longitude) {
            m_LoDeg = (int) longitude;
            m_LoMin = (int) ((longitude- m_LoDeg) * 60);
            m_LoSec = (longitude - m_LoDeg - m_LoMin/60.0) *3600;
            m_LaDeg = (int) latitude;
            m_LaMin = (int) ((latitude- m_LaDeg) * 60);
            m_LaSec = (latitude - m_LaDeg - m_LaMin/60.0) *3600;
            m_Longitude = longitude;
            m_Latitude = latitude;
            m_RadLo = longitude * Math.PI / 180.;
            m_RadLa = latitude * Math.PI / 180.;
            // Linear blend of the two radii by latitude: 90 gives polarRadius and 0 gives
            // equatorialRadius. E.g. 45 gives 6356725 + 45 * 21412 / 90 = 6367431.
            meridianRadius = polarRadius + (90 - latitude) * (equatorialRadius - polarRadius) / 90.0;
            // The east–west radius shrinks with the cosine of latitude and reaches 0 at the poles.
            parallelRadius = meridianRadius * Math.cos(m_RadLa);
        }
    }
}
