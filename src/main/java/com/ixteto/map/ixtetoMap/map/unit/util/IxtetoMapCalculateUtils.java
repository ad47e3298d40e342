package com.ixteto.map.ixtetoMap.map.unit.util;

import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: a collection of utility methods for calculating.
 */

public class IxtetoMapCalculateUtils {

    /**
     * Get a circle with a line point: the center of the circle, the radius,
     * and the second point of a straight line on the circumference, the two
     * endpoints of the line will take the same side of the center of the point.
     *
     * @param cLatLng Center
     * @param r       Radius
     * @param sLatLng Start point
     * @param eLatLng End point
     * @return Cross point
     */
    public static IxtetoLatLng getCircleAndLinePoint(final IxtetoLatLng cLatLng,
            final double r, final IxtetoLatLng sLatLng, final IxtetoLatLng eLatLng) {
        // Slope of the start-to-end line in degree space. atan folds it into [-π/2, π/2], so only
        // its size is kept here. Equal longitudes divide by zero to ±Infinity, which gives ±π/2
        // and puts the whole offset in latitude.
        double radian = Math.atan((eLatLng.getLatitude() - sLatLng.getLatitude())
                / (eLatLng.getLongitude() - sLatLng.getLongitude()));
        final double sin = Math.sin(radian);
        final double cos = Math.cos(radian);
        // The absolute values drop the quadrant. The signs are restored below from the line's
        // direction, so the point lies on the side of the center the line heads toward, from start
        // to end.
        final double x = Math.abs(r * sin);
        final double y = Math.abs(r * cos);
        final double lat = GraphUtils.getLat(x);
        final double lng = GraphUtils.getLng(cLatLng.getLatitude(), y);
        double realY =
                eLatLng.getLongitude() < sLatLng.getLongitude() ? -1 * lng : lng;
        double realX =
                eLatLng.getLatitude() < sLatLng.getLatitude() ? -1 * lat : lat;
        return new IxtetoLatLng(cLatLng.getLatitude() + realX,
                cLatLng.getLongitude() + realY);
    }

    /**
     * Get the midpoint of the point
     *
     * @param point1 point 1
     * @param point2 point 2
     * @return Midpoint
     */
    public static IxtetoLatLng midPoint(final IxtetoLatLng point1,
            final IxtetoLatLng point2) {

        // Great-circle midpoint on a sphere, with inputs and result in degrees. Bx and By place
        // point2 in a frame turned to point1's longitude. For example, (0, 0) and (0, 90) give (0,
        // 45).
        double dljd = point2.getLongitude() - point1.getLongitude();
        double dljdRadian = Math.toRadians(dljd);
        double point1Lat = point1.getLatitude();
        double point1LatRadian = Math.toRadians(point1Lat);
        double point2Lat = point2.getLatitude();
        double point2LatRadian = Math.toRadians(point2Lat);
        double point1Lng = point1.getLongitude();
        double point1LngRadian = Math.toRadians(point1Lng);

        double Bx = Math.cos(point2LatRadian) * Math.cos(dljdRadian);
        double By = Math.cos(point2LatRadian) * Math.sin(dljdRadian);
        double cosSinSqrt = Math.sqrt(
                (Math.cos(point1LatRadian) + Bx) * (Math.cos(point1LatRadian) + Bx)
                        + By * By);
        double dWeiDu = Math.atan2(Math.sin(point1LatRadian) + Math.sin(point2LatRadian), cosSinSqrt);
        double dJingdu = point1LngRadian + Math.atan2(By, Math.cos(point1LatRadian) + Bx);

        double dWeiDuResult = Math.toDegrees(dWeiDu);
        double dJingDuResult = Math.toDegrees(dJingdu);
        return new IxtetoLatLng(dWeiDuResult, dJingDuResult);
    }

    /**
     * Get the point at one quarter of the way between the two points,
     * that is the midpoint between the first point and the midpoint of both.
     *
     * @param point1 point 1
     * @param point2 point 2
     * @return Quarter point
     */
    public static IxtetoLatLng oneQuartersPoint(final IxtetoLatLng point1,
            final IxtetoLatLng point2) {
        // Same midpoint formula as midPoint, applied to point1 and the midpoint of both. For
        // example, (0, 0) and (0, 90) give (0, 22.5).
        double dWeiDuResult;
        double dJingDuResult;
        IxtetoLatLng midPoint = midPoint(point1, point2);

        double dljd = midPoint.getLongitude() - point1.getLongitude();
        double dljdRadian = Math.toRadians(dljd);
        double point1Lat = point1.getLatitude();
        double point1LatRadian = Math.toRadians(point1Lat);
        double point2Lat = midPoint.getLatitude();
        double point2LatRadian = Math.toRadians(point2Lat);
        double point1Lng = point1.getLongitude();
        double point1LngRadian = Math.toRadians(point1Lng);

        double Bx = Math.cos(point2LatRadian) * Math.cos(dljdRadian);
        double By = Math.cos(point2LatRadian) * Math.sin(dljdRadian);
        double cosSinSqrt = Math.sqrt(
                (Math.cos(point1LatRadian) + Bx) * (Math.cos(point1LatRadian) + Bx)
                        + By
                        * By);
        double dWeiDu = Math.atan2(Math.sin(point1LatRadian) + Math.sin(point2LatRadian), cosSinSqrt);
        double dJingdu = point1LngRadian + Math.atan2(By, Math.cos(point1LatRadian) + Bx);

        dWeiDuResult = Math.toDegrees(dWeiDu);
        dJingDuResult = Math.toDegrees(dJingdu);
        return new IxtetoLatLng(dWeiDuResult, dJingDuResult);
    }

    /**
     * Same midpoint formula, applied to the midpoint of both and point2. For example, (0, 0) and
     * (0, 90) give (0, 67.5).
     */
    public static IxtetoLatLng threeQuartersPoint(final IxtetoLatLng point1,
            final IxtetoLatLng point2) {
        double dWeiDuResult;
        double dJingDuResult;
        IxtetoLatLng midPoint = midPoint(point1, point2);

        double dljd = point2.getLongitude() - midPoint.getLongitude();
        double dljdRadian = Math.toRadians(dljd);
        double point1Lat = midPoint.getLatitude();
        double point1LatRadian = Math.toRadians(point1Lat);
        double point2Lat = point2.getLatitude();
        double point2LatRadian = Math.toRadians(point2Lat);
        double point1Lng = midPoint.getLongitude();
        double point1LngRadian = Math.toRadians(point1Lng);

        double Bx = Math.cos(point2LatRadian) * Math.cos(dljdRadian);
        double By = Math.cos(point2LatRadian) * Math.sin(dljdRadian);
        double cosSinSqrt = Math.sqrt(
                (Math.cos(point1LatRadian) + Bx) * (Math.cos(point1LatRadian) + Bx)
                        + By
                        * By);
        double dWeiDu = Math.atan2(Math.sin(point1LatRadian) + Math.sin(point2LatRadian), cosSinSqrt);
        double dJingdu = point1LngRadian + Math.atan2(By, Math.cos(point1LatRadian) + Bx);

        dWeiDuResult = Math.toDegrees(dWeiDu);
        dJingDuResult = Math.toDegrees(dJingdu);
        return new IxtetoLatLng(dWeiDuResult, dJingDuResult);
    }

    /**
     * Get the center, the beginning of the angle, the end point of the angle,
     * the rotation direction, calculate from the starting point to the end
     * of the point, get a fan-shaped line, the middle of the 50 points,
     * which is composed of fan-shaped.
     *
     * @param cLatLng    Center
     * @param sLatLng    Start point
     * @param eLatLng    End point
     * @param direction  Rotation direction
     * @return Sector
     */
    public static List<IxtetoLatLng> getArc(final IxtetoLatLng cLatLng,
            final IxtetoLatLng sLatLng, final IxtetoLatLng eLatLng,
            final Direction direction) {
        // Returns about 50 points from start toward end, with eLatLng always as the last point.
        // Only CCW turns counterclockwise; any other Direction, UNKNOWN included, runs clockwise.
        List<IxtetoLatLng> arcList = new ArrayList<IxtetoLatLng>();

        // The radius in metres comes from the start point alone. The end point only sets the final
        // angle.
        double radius = DistanceUtils.distanceBetweenPointsAsFloat(
                sLatLng.getLatitude(), sLatLng.getLongitude(),
                cLatLng.getLatitude(), cLatLng.getLongitude());
        double x1 = sLatLng.getLongitude() - cLatLng.getLongitude();// Point 1
                                                                    // change
                                                                    // coordinates
        double y1 = sLatLng.getLatitude() - cLatLng.getLatitude();
        double x2 = eLatLng.getLongitude() - cLatLng.getLongitude();// Point 2
                                                                    // change
                                                                    // coordinates
        double y2 = eLatLng.getLatitude() - cLatLng.getLatitude();

        // Angles of the start and end point around the center
        double beginAngle = Math.atan2(y1, x1) - Math.atan2(0, 0);
        double finishAngle = Math.atan2(y2, x2) - Math.atan2(0, 0);
        if (beginAngle > Math.PI) {
            beginAngle = beginAngle - Math.PI * 2;
        } else if (beginAngle < -Math.PI) {
            beginAngle = beginAngle + Math.PI * 2;
        }
        if (finishAngle > Math.PI) {
            finishAngle = finishAngle - Math.PI * 2;
        } else if (finishAngle < -Math.PI) {
            finishAngle = finishAngle + Math.PI * 2;
        }
        // Shifting [-π, 0) up by a full turn leaves both angles in [0, 2π), counterclockwise from
        // east. For example, due south at -π/2 becomes 3π/2.
        if (beginAngle >= -Math.PI && beginAngle < 0) {
            beginAngle = beginAngle + Math.PI * 2;
        }
        if (finishAngle >= -Math.PI && finishAngle < 0) {
            finishAngle = finishAngle + Math.PI * 2;
        }

        // This is exact double equality, so only identical angles give the two-point result.
        if (beginAngle == finishAngle) {
            arcList.add(sLatLng);
            arcList.add(eLatLng);
            return arcList;
        }

        // Step for a sweep that does not wrap. For example, π/2 to π gives π/100 per point, about
        // 50 points before the end is appended.
        double onePigle = Math.abs(beginAngle - finishAngle) / 50;

        if (direction == Direction.CCW) {

            // Counterclockwise with begin below finish needs no wrap. The loop stops short of
            // finish, which is appended at the end.
            if (beginAngle < finishAngle) {
                while (beginAngle < finishAngle) {
                    // Get the point coordinates
                    x1 = Math.cos(beginAngle) * radius;
                    // Offsets are metres from the center, turned into degrees by GraphUtils. The
                    // longitude conversion uses the point's own latitude.
                    double lat = GraphUtils.getLat(Math.sin(beginAngle) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x1);
                    arcList.add(new IxtetoLatLng(lat + cLatLng.getLatitude(), lng + cLatLng.getLongitude()));
                    beginAngle += onePigle;
                }
            } else {
                // Split the fan into two parts to calculate
                double firstSpan = Math.PI * 2 - beginAngle;
                // Wrap case: the sweep crosses the 0/2π seam. Both steps reduce to totalSpan / 50,
                // so spacing stays even across the seam. For example, 3π/2 to π/2 gives a span of
                // π and steps of π/50.
                double totalSpan = firstSpan + finishAngle;
                double firstPigle = firstSpan / (firstSpan / totalSpan * 50);
                // When finishAngle is 0 this step is NaN. The second loop still never runs,
                // because 0 < 0 is false.
                double secondPigle = finishAngle / (finishAngle / totalSpan * 50);
                // First half: up to a full turn
                while (beginAngle <= Math.PI * 2) {
                    // Get the point coordinates
                    x1 = Math.cos(beginAngle) * radius;
                    double lat = GraphUtils.getLat(Math.sin(beginAngle) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x1);
                    arcList.add(new IxtetoLatLng(lat + cLatLng.getLatitude(), lng + cLatLng.getLongitude()));
                    beginAngle += firstPigle;
                }
                // Second half: from zero to the end angle
                double beginAngle1 = 0;
                while (beginAngle1 < finishAngle) {
                    // Get the point coordinates
                    x2 = Math.cos(beginAngle1) * radius;
                    double lat = GraphUtils.getLat(Math.sin(beginAngle1) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x2);
                    arcList.add(new IxtetoLatLng(cLatLng.getLatitude() + lat, cLatLng.getLongitude() + lng));
                    beginAngle1 += secondPigle;
                }
            }
        } else {

            // Clockwise with begin above finish needs no wrap, and angles decrease toward finish.
            if (beginAngle > finishAngle) {
                while (beginAngle > finishAngle) {
                    // Get the point coordinates
                    x1 = Math.cos(beginAngle) * radius;
                    double lat = GraphUtils.getLat(Math.sin(beginAngle) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x1);
                    arcList.add(new IxtetoLatLng(cLatLng.getLatitude() + lat, cLatLng.getLongitude() + lng));
                    beginAngle -= onePigle;
                }
            } else {
                // Split the fan into two parts to calculate
                double secondSpan = Math.PI * 2 - finishAngle;
                // Clockwise wrap: the sweep runs down from begin to 0, then from 2π down to
                // finish, and both steps again equal totalSpan / 50. With beginAngle 0 the first
                // step is NaN, so the first loop adds one point at 0 and exits.
                double totalSpan = beginAngle + secondSpan;
                double firstPigle = beginAngle / (beginAngle / totalSpan * 50);
                double secondPigle = secondSpan / (secondSpan / totalSpan * 50);
                // First half: down to zero
                while (beginAngle >= 0) {
                    // Get the point coordinates
                    x1 = Math.cos(beginAngle) * radius;
                    double lat = GraphUtils.getLat(Math.sin(beginAngle) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x1);
                    arcList.add(new IxtetoLatLng(cLatLng.getLatitude() + lat, cLatLng.getLongitude() + lng));
                    beginAngle -= firstPigle;
                }
                // Second half: from a full turn down to the end angle
                double finishAngle1 = Math.PI * 2;
                while (finishAngle1 > finishAngle) {
                    // Get the point coordinates
                    x2 = Math.cos(finishAngle1) * radius;
                    double lat = GraphUtils.getLat(Math.sin(finishAngle1) * radius);
                    double lng = GraphUtils.getLng(cLatLng.getLatitude() + lat, x2);
                    arcList.add(new IxtetoLatLng(cLatLng.getLatitude() + lat, cLatLng.getLongitude() + lng));
                    finishAngle1 -= secondPigle;
                }
            }
        }
        // The last point is always exactly eLatLng, even where the loops stop short of it.
        arcList.add(eLatLng);
        return arcList;
    }

    /**
     * Start angle minus end angle around the center, each in [0, 2π) as in getArc, giving radians
     * in (-2π, 2π). For example, start due east (0) and end due north (π/2) give -π/2.
     */
    public static double getAngle(IxtetoLatLng sLatLng, IxtetoLatLng cLatLng, IxtetoLatLng eLatLng) {
        double x1 = sLatLng.getLongitude() - cLatLng.getLongitude();
        double x2 = eLatLng.getLongitude() - cLatLng.getLongitude();
        double y1 = sLatLng.getLatitude() - cLatLng.getLatitude();
        double y2 = eLatLng.getLatitude() - cLatLng.getLatitude();

        double beginAngle = Math.atan2(y1, x1) - Math.atan2(0, 0);
        double finishAngle = Math.atan2(y2, x2) - Math.atan2(0, 0);
        if (beginAngle > Math.PI) {
            beginAngle = beginAngle - Math.PI * 2;
        } else if (beginAngle < -Math.PI) {
            beginAngle = beginAngle + Math.PI * 2;
        }
        if (finishAngle > Math.PI) {
            finishAngle = finishAngle - Math.PI * 2;
        } else if (finishAngle < -Math.PI) {
            finishAngle = finishAngle + Math.PI * 2;
        }
        if (beginAngle >= -Math.PI && beginAngle < 0) {
            beginAngle = beginAngle + Math.PI * 2;
        }
        if (finishAngle >= -Math.PI && finishAngle < 0) {
            finishAngle = finishAngle + Math.PI * 2;
        }

        return beginAngle - finishAngle;
    }

    /**
     * Direction from cLatLng to sLatLng in radians, counterclockwise from east in degree space, in
     * [0, 2π). Due north gives π/2 and due west gives π. Identical points give 0, since atan2(0,
     * 0) is 0.
     */
    public static double getHorizontalAngle(IxtetoLatLng sLatLng, IxtetoLatLng cLatLng) {
        double y = sLatLng.getLatitude() - cLatLng.getLatitude();
        double x = sLatLng.getLongitude() - cLatLng.getLongitude();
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
     * Bearing in degrees from (latX, lngX) to (latY, lngY), clockwise from north, in [0, 360). Due
     * north gives 0, due east 90, due south 180 and due west 270.
     */
    public static double getVerticalAngle(double latX, double lngX, double latY, double lngY) {
        MyLatLng a = new MyLatLng(latX, lngX);
        MyLatLng b = new MyLatLng(latY, lngY);
        double anglePI = 0;
        double radLoA = a.m_RadLo;
        double radLoB = b.m_RadLo;
        double edA = a.Ed;
        double radLaA = a.m_RadLa;
        double radLaB = b.m_RadLa;
        double ecA = a.Ec;

        // Angle from the north-south axis. The longitude difference is scaled by the parallel
        // radius Ed and the latitude difference by Ec, both taken at A. Due east gives x / 0 =
        // Infinity, so atan yields 90°. Identical points give NaN, which matches no branch below
        // and is returned.
        anglePI =
                Math.atan(Math.abs((radLoA - radLoB) * edA / ((radLaA - radLaB) * ecA)));
        // Convert radians to angles
        double anglerr = anglePI * 180 / Math.PI;
        /** Judging the positional relationship of B relative to A */
        double lngD = b.m_Longitude - a.m_Longitude;// Longitude Difference
        double latD = b.m_Latitude - a.m_Latitude;// latitude difference
        /** B lies east of A and not north of it: 180 degrees minus the triangle angle */
        if (lngD > 0 && latD <= 0) {
            anglerr = 90 - anglerr + 90;
        }
        /** B lies south of A and not east of it: the triangle angle plus 180 degrees */
        else if (lngD <= 0 && latD < 0) {
            anglerr = anglerr + 180;
        }
        /** B lies west of A and not south of it: 360 degrees minus the triangle angle */
        else if (lngD < 0 && latD >= 0) {
            anglerr = 90 - anglerr + 270;
        }
        // No branch matches when B is north-east of A or due north, so the triangle angle is
        // returned as is.
        return anglerr;
    }

    /**
     * Point at distance r from cLatLng in the direction of sLatLng; only that direction is used,
     * not sLatLng's distance. r goes to degrees through GraphUtils, and the longitude uses the new
     * point's latitude.
     */
    public static IxtetoLatLng getCirclePoint(final IxtetoLatLng cLatLng,
            final double r, final IxtetoLatLng sLatLng) {
        double bAngle;
        bAngle = getHorizontalAngle(sLatLng, cLatLng);
        double x1 = Math.cos(bAngle) * r;
        double y1 = Math.sin(bAngle) * r;
        return new IxtetoLatLng(cLatLng.getLatitude() + GraphUtils.getLat(y1),
                        cLatLng.getLongitude() + GraphUtils.getLngForMap(cLatLng.getLatitude() + GraphUtils.getLat(y1), x1));
    }

    /**
     * Metres from Location.distanceBetween.
     */
    public static float getPointDistance(final IxtetoLatLng p1, final IxtetoLatLng p2) {
        return DistanceUtils.distanceBetweenPointsAsFloat(
                p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude());
    }

    /**
     * Generates vertex latitude and longitude set of polygons based on given parameters.
     *
     * @param centerCoordinates The latitude and longitude coordinates of the central point.
     * @param radiusInKilometers The radius of the circle in kilometers.
     * @param numberOfSides The number of edges of the polygon.
     * @return A list containing latitude and longitude coordinates of polygon vertices.
     */
    public static List<IxtetoLatLng> generateCirclePolyline(IxtetoLatLng centerCoordinates, double radiusInKilometers, int numberOfSides) {
        List<IxtetoLatLng> latLngList = new ArrayList<>();
        // Calculate the radius in the direction of longitude and latitude in degrees.
        double lngRadius = radiusInKilometers / (111.319 * Math.cos(centerCoordinates.getLatitude() * Math.PI / 180));
        double latRadius = radiusInKilometers / 110.574;  // Latitude radius is constant

        // numberOfSides must be at least 1: with 0 the loop adds nothing and get(0) below throws
        // IndexOutOfBoundsException. The first vertex is due east of the center, and the list
        // holds numberOfSides + 1 points.
        double angleIncrement = 2 * Math.PI / numberOfSides;

        for (int i = 0; i < numberOfSides; i++) {
            double angle = i * angleIncrement;
            double x = lngRadius * Math.cos(angle);
            double y = latRadius * Math.sin(angle);
            IxtetoLatLng newPoint = new IxtetoLatLng(
                    centerCoordinates.getLatitude() + y,
                    centerCoordinates.getLongitude() + x
            );
            latLngList.add(newPoint);
        }
        // Add the first point to the end of the list to ensure that the polygon is closed.
        latLngList.add(latLngList.get(0));

        return latLngList;
    }


    /**
     * encapsulation LatLng object, put each
     * method used for the conversion in the package
     */
    static class MyLatLng {

        /**
         * Rc is the WGS84 equatorial radius in metres, and Rj the polar radius. Only Ec and Ed
         * below use them.
         */
        static final double Rc = 6378137;// Earth's equatorial radius
        static final double Rj = 6356725;// Earth's polar radius

        // the point in degrees, minutes and seconds
        double m_LoDeg, m_LoMin, m_LoSec;// longitude
        double m_LaDeg, m_LaMin, m_LaSec;// latitude
        double m_Longitude, m_Latitude;

        // the point in radians
        double m_RadLo;// longitude
        double m_RadLa;// latitude
        double Ec;// Earth radius interpolated by latitude
        double Ed;// Radius of the parallel circle at this latitude

        /**
         * Degrees, minutes and seconds come from truncation toward zero, so for negative input all
         * three carry the sign. For example, 22.5 gives 22°, 30′, 0″ and -22.5 gives -22°, -30′,
         * 0″.
         */
        public MyLatLng(double Latitude, double Longitude) {
            // Longitude
            m_LoDeg = (int) Longitude;
            m_LoMin = (int) ((Longitude - m_LoDeg) * 60);
            m_LoSec = (Longitude - m_LoDeg - m_LoMin / 60) * 3600;
            // Latitude
            m_LaDeg = (int) Latitude;
            m_LaMin = (int) ((Latitude - m_LaDeg) * 60);
            m_LaSec = (Latitude - m_LaDeg - m_LaMin / 60) * 3600;
            m_Longitude = Longitude;
            m_Latitude = Latitude;

            m_RadLo = Longitude * Math.PI / 180.;
            m_RadLa = Latitude * Math.PI / 180.;

            // Ec falls linearly from Rc at the equator to Rj at 90°. At 45° it is 6356725 + 21412
            // × 0.5 = 6367431 m.
            Ec = Rj + (Rc - Rj) * (90. - m_Latitude) / 90.;
            Ed = Ec * Math.cos(m_RadLa);
        }
    }
}
