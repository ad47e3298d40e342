/*
 * Static geometry helpers for drawing on the map with AMap LatLng values. They find points a set
 * distance from a center, sample arcs as point lists, measure angles, and split a center-to-point
 * span into its midpoint and quarter points. Planar angles treat longitude as x and latitude as y,
 * and atan2 results are normalised into 0 to 2π. GraphUtils turns distance offsets into degree
 * offsets before they are added to the center. The quarter points reuse midPoint, getCirclePoint
 * reuses getHorizontalAngle, getVerticalAngle relies on the nested MyLatLng, and the class holds
 * no state.
 */
package com.ixteto.map.ixtetoMap.map.unit.util;

import com.amap.api.maps.model.LatLng;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.ArrayList;
import java.util.List;

public class GMapCalculateUtils {

    /**
     * 根据圆心半径，一条线段求与圆的交点
     *
     * @param cLatLng  圆心
     * @param r        半径
     * @param sLatLng  线段起始点
     * @param eLatLng  线段结束点
     *
     * @return 与圆相交的点
     */
    public static LatLng getCircleAndLinePoint(LatLng cLatLng, double r, LatLng sLatLng,
                                               LatLng eLatLng) {
        //注：线段与圆之间一定只有一个交点
        double result = Math.atan((eLatLng.latitude - sLatLng.latitude) / (eLatLng.longitude - sLatLng.longitude));
        // result is the segment's slope angle in (-π/2, π/2), and only its sine and cosine
        // magnitudes are kept, so lat and lng become the two components of r along the segment.
        // For example, a 45° segment with r = 100 gives about 70.7 in each. A vertical segment
        // divides by zero, giving ±Infinity, so atan returns ±π/2 and almost the whole offset goes
        // to latitude.
        double lat = Math.sin(result);
        double lng = Math.cos(result);
        lat = Math.abs(lat * r);
        lng = Math.abs(lng * r);
        // Both components are scaled by the same fixed factor: getLng does not use its latitude
        // argument, so no cos(latitude) widening is applied here, unlike getLngForMap in
        // getCirclePoint.
        lat = GraphUtils.getLat(lat);
        lng = GraphUtils.getLng(cLatLng.latitude, lng);
        // 按线段方向确定偏移的正负
        if (eLatLng.longitude < sLatLng.longitude) {
            lng = lng * -1;
        }
        if (eLatLng.latitude < sLatLng.latitude) {
            lat = lat * -1;
        }
        // Only the segment's direction is used, not where it lies, so the result is the center
        // shifted by r toward the side the end point lies on.
        return new LatLng(cLatLng.latitude + lat, cLatLng.longitude + lng);
    }

    /**
     * 获取两点间中点
     *
     * @param centerLatLng  中心点
     * @param startLatLng   线段起始点
     *
     * @return center -> start 的中点
     */
    public static LatLng midPoint(LatLng centerLatLng, LatLng startLatLng) {
        // Great-circle midpoint formula in radians. For center (0,0) and start (0,90): dLon = π/2,
        // Bx = 0, By = 1, lat3 = atan2(0, √2) = 0 and lon3 = atan2(1, 1) = π/4, so the result is
        // (0, 45).
        double dLon = Math.toRadians(startLatLng.longitude - centerLatLng.longitude);

        //convert to radians
        double lat1 = Math.toRadians(centerLatLng.latitude);
        double lat2 = Math.toRadians(startLatLng.latitude);
        double lon1 = Math.toRadians(centerLatLng.longitude);

        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2),
                                 Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        // lon3 is the center's longitude plus an offset and is not wrapped back into -180..180.
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);
        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * 获取 1/4 点
     *
     * @param centerLatLng  中心点
     * @param startLatLng   线段起始点
     *
     * @return 1/4 点
     */
    public static LatLng oneQuartersPoint(LatLng centerLatLng, LatLng startLatLng) {
        // Halves again from the center toward the midpoint. With center (0,0) and start (0,90) the
        // midpoint is (0,45), so this returns (0,22.5).
        LatLng mid = midPoint(centerLatLng, startLatLng);
        double dLon = Math.toRadians(mid.longitude - centerLatLng.longitude);

        //convert to radians
        double lat1 = Math.toRadians(centerLatLng.latitude);
        double lat2 = Math.toRadians(mid.latitude);
        double lon1 = Math.toRadians(centerLatLng.longitude);

        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2),
                                 Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);
        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * 获取 3/4 点
     *
     * @param centerLatLng  中心点
     * @param startLatLng   线段起始点
     *
     * @return 3/4 点
     */
    public static LatLng threeQuartersPoint(LatLng centerLatLng, LatLng startLatLng) {
        // Takes the midpoint of the midpoint and the start point. With center (0,0) and start
        // (0,90) this gives (0,67.5).
        LatLng mid = midPoint(centerLatLng, startLatLng);
        double dLon = Math.toRadians(startLatLng.longitude - mid.longitude);

        //convert to radians
        double lat1 = Math.toRadians(mid.latitude);
        double lat2 = Math.toRadians(startLatLng.latitude);
        double lon1 = Math.toRadians(mid.longitude);

        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2),
                                 Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);
        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * 获取圆弧的线段点
     * @param org               圆心
     * @param startLatLng       弧线起始点
     * @param endLatLng         弧线结束点
     * @param direction         旋转方向 CCW：逆时针 CW：顺时针
     * @return 圆弧上的点
     */
    public static List<LatLng> getArc(LatLng org, LatLng startLatLng,
                                      LatLng endLatLng, Direction direction) {
        List<LatLng> itemList = new ArrayList<LatLng>();
        // The radius comes from DistanceUtils, and each sampled offset is turned into degrees by
        // GraphUtils. The x and y degree differences below only fix the two angles.
        double radius = DistanceUtils.distanceBetweenPoints(startLatLng.latitude, startLatLng.longitude, org
                .latitude, org.longitude);
        double x = startLatLng.longitude - org.longitude;
        double y = startLatLng.latitude - org.latitude;
        double dx1 = endLatLng.longitude - org.longitude;
        double dy1 = endLatLng.latitude - org.latitude;
        // atan2(0, 0) is 0, so the subtraction leaves the atan2 angle unchanged.
        double startAngle = Math.atan2(y, x) - Math.atan2(0, 0);
        //圆心、起始点组成的线段与x轴形成的角度
        double endAngle = Math.atan2(dy1, dx1) - Math.atan2(0, 0);
        //圆心、结束点组成的线段与x轴形成的角度
        double step = 0;
        if (startAngle > Math.PI) {
            startAngle -= Math.PI * 2;
        } else if (startAngle < -Math.PI) {
            startAngle += Math.PI * 2;
        }
        if (endAngle > Math.PI) {
            endAngle -= Math.PI * 2;
        } else if (endAngle < -Math.PI) {
            endAngle += Math.PI * 2;
        }
        // Negative angles are moved up by 2π, so both angles are compared in the 0 to 2π range
        // from here on.
        if (startAngle >= -Math.PI && startAngle < 0) {
            startAngle = Math.PI * 2 + startAngle;
        }
        if (endAngle >= -Math.PI && endAngle < 0) {
            endAngle = Math.PI * 2 + endAngle;
        }
        // Exact double equality, for example when the end lies on the same ray as the start,
        // returns just the two given points.
        if (startAngle == endAngle) {
            itemList.add(startLatLng);
            itemList.add(endLatLng);
            return itemList;
        } else if (direction == Direction.CCW) {
            //逆时针  起始点角度小于结束点角度，则从起始点到结束点角度逐渐增大的方向延伸
            step = Math.abs(startAngle - endAngle) / 50;
            //分成50个点
            if (startAngle < endAngle) {
                // The loop stops before reaching endAngle. For example, start 0.5 and end 1.5 give
                // step 0.02 and about 50 samples, and endLatLng itself is appended after the
                // branches.
                for (; startAngle < endAngle; startAngle += step) {
                    double dx = radius * Math.cos(startAngle);
                    double dy = radius * Math.sin(startAngle);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                }
            } else {
                //起始点角度大于结束点角度，则从起始点到（360度）角度逐渐增大，（0度）到结束点角度逐渐增大
                //两段圆弧按各自角度占总角度的比例，共分为50段
                double end1 = Math.PI * 2;
                double tempAngle = (end1 - startAngle + endAngle);
                // Both step1 and step2 reduce to tempAngle / 50, so the spacing is equal on both
                // sides of the 0/2π seam. For example, start 3π/2 and end π/2 give tempAngle π, a
                // step of π/50 and about 25 points per side.
                double step1 = (end1 - startAngle) / ((end1 - startAngle) / tempAngle * 50);
                double step2 = endAngle / (endAngle / tempAngle * 50);
                while (startAngle <= end1) {
                    double dx = radius * Math.cos(startAngle);
                    double dy = radius * Math.sin(startAngle);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                    startAngle += step1;
                }
                // If endAngle is 0, step2 is 0/0, which is NaN, but this loop never runs because 0
                // < 0 is false.
                double startAngle1 = 0;
                while (startAngle1 < endAngle) {
                    double dx = radius * Math.cos(startAngle1);
                    double dy = radius * Math.sin(startAngle1);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                    startAngle1 += step2;
                }
            }
        } else {
            // 顺时针 起始点角度大于结束点角度， 则从起始点到结束点点角度逐渐减小的方向延伸
            step = Math.abs(startAngle - endAngle) / 50;
            if (startAngle > endAngle) {
                // Mirror of the counter-clockwise case, stepping the angle down toward endAngle.
                while (startAngle > endAngle) {
                    double dx = radius * Math.cos(startAngle);
                    double dy = radius * Math.sin(startAngle);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                    startAngle -= step;
                }
            } else {
                //起始点角度小于结束点角度，则从起始点角度逐渐减小到（0度），然后从（360度）逐渐减小到结束点角度
                //两段圆弧按各自角度占总角度的比例，共分为50段
                double endAngle1 = Math.PI * 2;
                double tempAngle = (startAngle + (endAngle1 - endAngle));
                // As in the counter-clockwise wrap, both steps reduce to tempAngle / 50. A
                // startAngle of 0 makes step1 NaN, so the first loop adds one point at 0 and then
                // stops, since NaN >= 0 is false.
                double step1 = (startAngle - 0) / ((startAngle - 0) / tempAngle * 50);
                double step2 = (endAngle1 - endAngle) / ((endAngle1 - endAngle) / tempAngle * 50);
                double startAngle2 = startAngle;
                while (startAngle2 >= 0) {
                    double dx = radius * Math.cos(startAngle2);
                    double dy = radius * Math.sin(startAngle2);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                    startAngle2 -= step1;
                }
                double startAngle3 = endAngle1;
                while (startAngle3 > endAngle) {
                    double dx = radius * Math.cos(startAngle3);
                    double dy = radius * Math.sin(startAngle3);
                    dy = GraphUtils.getLat(dy);
                    dx = GraphUtils.getLng(org.latitude + dy, dx);
                    itemList.add(new LatLng(org.latitude + dy, org
                            .longitude + dx));
                    startAngle3 -= step2;
                }
            }
        }
        // Every non-equal case ends with endLatLng exactly, whatever the last sampled angle was.
        itemList.add(endLatLng);
        return itemList;
    }

    /**
     * Both angles are normalised into 0 to 2π, so the difference lies in (-2π, 2π). With start due
     * east of org and end due north, it returns 0 - π/2 = -π/2.
     */
    public static double getAngle(LatLng startLatLng, LatLng org, LatLng endLatLng) {
        double x = startLatLng.longitude - org.longitude;
        double dx1 = endLatLng.longitude - org.longitude;
        double y = startLatLng.latitude - org.latitude;
        double dy1 = endLatLng.latitude - org.latitude;
        double startAngle = Math.atan2(y, x) - Math.atan2(0, 0);
        double endAngle = Math.atan2(dy1, dx1) - Math.atan2(0, 0);
        if (startAngle > Math.PI) {
            startAngle -= Math.PI * 2;
        } else if (startAngle < -Math.PI) {
            startAngle += Math.PI * 2;
        }
        if (startAngle >= -Math.PI && startAngle < 0) {
            startAngle = Math.PI * 2 + startAngle;
        }
        if (endAngle > Math.PI) {
            endAngle -= Math.PI * 2;
        } else if (endAngle < -Math.PI) {
            endAngle += Math.PI * 2;
        }
        if (endAngle >= -Math.PI && endAngle < 0) {
            endAngle = Math.PI * 2 + endAngle;
        }
        return startAngle - endAngle;
    }

    /**
     * Angle of startLatLng around outCenterPoint, counter-clockwise from east in 0 to 2π. A point
     * due north gives π/2, and due west gives π.
     */
    public static double getHorizontalAngle(LatLng startLatLng, LatLng outCenterPoint) {
        double x = startLatLng.longitude - outCenterPoint.longitude;
        double y = startLatLng.latitude - outCenterPoint.latitude;
        double startAngle = Math.atan2(y, x) - Math.atan2(0, 0);
        if (startAngle > Math.PI) {
            startAngle -= Math.PI * 2;
        } else if (startAngle < -Math.PI) {
            startAngle += Math.PI * 2;
        }
        if (startAngle >= -Math.PI && startAngle < 0) {
            startAngle = Math.PI * 2 + startAngle;
        }

        return startAngle;
    }

    /**
     * Returns a bearing in degrees, clockwise from north, from the start point to the second
     * point. Distances use the start point's Ed and Ec.
     */
    public static double getVerticalAngle(double startLa, double startLo, double mCloudAltLa, double mCloudAltLo) {
        MyLatLng hangAltLatLng = new MyLatLng(startLa, startLo);
        MyLatLng cloudAltLatLng = new MyLatLng(mCloudAltLa, mCloudAltLo);

        // The east and north distances give a raw angle from 0 to 90. Due east means a zero
        // latitude difference, so the division yields Infinity and the angle is 90. Identical
        // points give 0/0, so the result is NaN.
        double angle = Math.atan(Math.abs((cloudAltLatLng.m_RadLo - hangAltLatLng.m_RadLo) * hangAltLatLng.Ed / ((cloudAltLatLng.m_RadLa - hangAltLatLng.m_RadLa) * hangAltLatLng.Ec))) * 180 / Math.PI;
        double lon = cloudAltLatLng.m_Longitude - hangAltLatLng.m_Longitude, lat = cloudAltLatLng.m_Latitude - hangAltLatLng.m_Latitude;
        // The quadrant is fixed from the signs: south-east becomes 180 - angle, south-west becomes
        // angle + 180, north-west becomes 360 - angle, and north-east is left as is. So due east
        // stays 90, and due north has angle 0 with no branch taken, returning 0.
        if (lon > 0 && lat <= 0)
            angle = 90 - angle + 90;
        else if (lon <= 0 && lat < 0)
            angle = angle + 180;
        else if (lon < 0 && lat >= 0)
            angle = 90 - angle + 270;

        return angle;

    }

    /**
     * 根据圆心、半径、一点求圆上与圆心到该点成一直线上的点的位置
     *
     * @param outCenterPoint 圆心
     * @param radius         半径（米）
     * @param minMarkPoint   有效点
     * @return 圆上的点
     */
    public static  LatLng getCirclePoint(LatLng outCenterPoint,
                                                double radius, LatLng minMarkPoint) {
        // The point lies on the ray from the center through minMarkPoint at distance radius,
        // whether minMarkPoint is inside or outside the circle. dx uses getLngForMap at the new
        // point's latitude, so the longitude offset widens with cos(latitude).
        double angle = getHorizontalAngle(minMarkPoint, outCenterPoint);
        //某点与圆心成直线的点与圆心的连线，与x轴的夹角
        double dx = radius * Math.cos(angle);
        //这点在图中位置的x值（横坐标）
        double dy = radius * Math.sin(angle);
        //这点在图中位置的y值（纵坐标）
        dy = GraphUtils.getLat(dy);
        //把y值转换成经纬度的纬度
        dx = GraphUtils.getLngForMap(outCenterPoint.latitude + dy, dx);
        //把x值转换成经纬度的经度
        return new LatLng(outCenterPoint.latitude + dy,
                outCenterPoint.longitude + dx);
    }

    /**
     * 根据圆心、半径、一点求圆上与圆心到该点成一直线上的点的位置
     * @param outCenterPoint 圆心
     * @param radius         半径（米）
     * @param minMarkPoint   有效点
     * @return 圆上的点
     */
    public static  IxtetoLatLng getCirclePoint(LatLng outCenterPoint,
                                         double radius, IxtetoLatLng minMarkPoint) {
        // Same as the LatLng overload, but it takes and returns IxtetoLatLng.
        double angle = getHorizontalAngle(new LatLng(minMarkPoint.getLatitude(), minMarkPoint.getLongitude()),
                outCenterPoint);
        //某点与圆心成直线的点与圆心的连线，与x轴的夹角
        double dx = radius * Math.cos(angle);
        //这点在图中位置的x值（横坐标）
        double dy = radius * Math.sin(angle);
        //这点在图中位置的y值（纵坐标）
        dy = GraphUtils.getLat(dy);
        //把y值转换成经纬度的纬度
        dx = GraphUtils.getLngForMap(outCenterPoint.latitude + dy, dx);
        //把x值转换成经纬度的经度
        return new IxtetoLatLng(outCenterPoint.latitude + dy,
                outCenterPoint.longitude + dx);
    }

    /**
     * Delegates to DistanceUtils and returns its float result, argument order unchanged.
     */
    public static float getPointDistance(LatLng mPoint1, LatLng mPoint2) {
        return DistanceUtils.distanceBetweenPoints(mPoint1.latitude, mPoint1.longitude,
                mPoint2.latitude, mPoint2.longitude);
    }

    /**
     * Holder used by getVerticalAngle for a point's degrees, radians and the earth radii at its
     * latitude.
     */
    static class MyLatLng {

        public MyLatLng(double lat, double lon) {
            super();
            // The int casts truncate toward zero, so a negative coordinate gives negative degree,
            // minute and second parts.
            m_LoDeg = (int) lon;
            m_LoMin = (int) ((lon - m_LoDeg) * 60);
            m_LoSec = (lon - m_LoDeg - ((double) m_LoMin / 60)) * 3600;

            m_LaDeg = (int) lat;
            m_LaMin = (int) ((lat - m_LaDeg) * 60);
            m_LaSec = (lat - m_LaDeg - ((double) m_LaMin / 60)) * 3600;

            m_Longitude = lon;
            m_Latitude = lat;

            m_RadLo = lon * Math.PI / 180.;
            m_RadLa = lat * Math.PI / 180.;

            // Between 0° and 90° Ec runs linearly from Rc down to Rj. At 45° it is 6356725 + 21412
            // × 0.5 = 6367431.
            Ec = Rj + (Rc - Rj) * (90. - m_Latitude) / 90.;           //子午圈半径
            Ed = Ec * Math.cos(m_RadLa);                              //卯酉圈半径

        }

        static final double Rc = 6378137.000; //赤道半径
        static final double Rj = 6356725.000; //极半径

        double m_LoDeg, m_LoMin, m_LoSec;
        double m_LaDeg, m_LaMin, m_LaSec;
        double m_Longitude, m_Latitude;
        double m_RadLo, m_RadLa;
        double Ec;
        double Ed;
    }
}
