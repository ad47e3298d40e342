package com.ixteto.map.ixtetoMap.map.unit.util;

import android.graphics.Point;
import android.graphics.PointF;

public class GraphUtils {

    /**
     * 20015806.22 used below equals PI * R, the metres spanned by 180° of a great circle.
     */
    private static final double R = 6.371229E06;
    private static final double PRECISION = 0.00000002;
    private static final double PI = 3.1415926535897932;

    /**
     * 据据给定纬度和距离算出经度变化度数（因为越靠近北极点距离越近）
     *
     * @param lat    纬度
     * @param length 距离
     * @return 经度变化度数
     */
    public static double getLngForMap(double lat, double length) {
        // At 60°, cos is 0.5 and the width is about 10,007,903 m, so 100 m gives about 0.0017986°.
        // Near ±90 the cosine approaches 0 and the result grows without bound.
        double widthOfCircle = Math.cos(lat * PI / 180) * 2.0015806220738243E07;
        return length * 180 / widthOfCircle;
    }

    /**
     * lat is not read here, so longitude degrees use the same scale as getLat.
     */
    public static double getLng(double lat, double length) {
        return length * 180 / 2.0015806220738243E07;
    }

    /**
     * 根据距离算出纬度变化度数
     *
     * @param latDifference 距离
     * @return 纬度变化度数
     */
    public static double getLat(double latDifference) {
        // 100 m gives about 0.000899°. The sign is kept, so negative distances go south.
        return (latDifference * 180 / 2.0015806220738243E07);
    }

    /**
     * 两点间距离
     *
     * @param start 起点
     * @param end   终点
     * @return 距离
     */
    public static float distanceTwoPoints(PointF start, PointF end) {
        return (float) (Math.sqrt((start.x - end.x) * (start.x - end.x)
                + (start.y - end.y) * (start.y - end.y)));
    }

    /**
     * Differences are squared in int, so each must stay within ±32767 for the sum to fit.
     */
    public static float distanceTwoPoints(Point start, Point end) {
        return (float) (Math.sqrt((start.x - end.x) * (start.x - end.x)
                + (start.y - end.y) * (start.y - end.y)));
    }

    /**
     * 获取圆弧一条直径上两个端点之一的位置
     *
     * @param centerPoint 圆心
     * @param radius      半径
     * @param angel       与x轴的夹角
     * @return 端点位置
     */
    public static PointF getArcStartEndPoint(PointF centerPoint, float radius,
                                             double angel) {
        // Screen y points down, so negating the angle makes positive angles turn counterclockwise
        // on screen.
        double yAngel = -angel;
        // angel * -1才是角度，因为y轴向下
        double x = radius * Math.cos(yAngel);
        // 这点在x轴上的位置（相对于圆心）
        double y = radius * Math.sin(yAngel);
        // 这点在y轴上的位置（相对于圆心）
        return new PointF((float) (centerPoint.x + x),
                (float) (centerPoint.y + y));
    }

    /**
     * Coordinates are truncated toward zero by the int cast.
     */
    public static Point getArcStartEndPoint(Point centerPoint, float radius,
                                            double angel) {
        double yAngel = -angel;
        // angel * -1才是角度，因为y轴向下
        double x = radius * Math.cos(yAngel);
        // 这点在x轴上的位置（相对于圆心）
        double y = radius * Math.sin(yAngel);
        // 这点在y轴上的位置（相对于圆心）
        return new Point((int) (centerPoint.x + x),
                (int) (centerPoint.y + y));
    }

    /**
     * 获取圆弧终点的位置
     *
     * @param extend      延伸幅度
     * @param isCW        是否为顺时针
     * @return 终点位置
     */
    public static PointF getArcLastPoint(PointF centerPoint,
                                         PointF startPoint, double extend, boolean isCW) {
        // extend is in radians. It is added when isCW and subtracted otherwise, as the y-down atan2
        // angle grows clockwise on screen. The sum is not normalised.
        float radius = distanceTwoPoints(startPoint, centerPoint);
        // 圆弧半径
        float x = startPoint.x - centerPoint.x;
        float y = startPoint.y - centerPoint.y;
        // 开始点相对于圆心的坐标
        double startAngle = Math.atan2(y, x) - Math.atan2(0, 0);
        // 获取圆弧开始点在圆上与圆心连线与x轴的角度
        if (startAngle > Math.PI) {
            startAngle -= Math.PI * 2;
        } else if (startAngle < -Math.PI) {
            startAngle += Math.PI * 2;
        }
        if (startAngle >= -Math.PI && startAngle < 0) {
            startAngle = Math.PI * 2 + startAngle;
        }
        // 把开始的角度转换成 0 ~ 2π 范围内的角度

        if (isCW) {
            // 顺时针的终点角度
            startAngle = startAngle + extend;
        } else {
            // 逆时针的终点角度
            startAngle = startAngle + extend * -1;
        }
        double dx = radius * Math.cos(startAngle);
        double dy = radius * Math.sin(startAngle);
        // 终点相对于圆心的坐标
        return new PointF((float) (centerPoint.x + dx),
                (float) (centerPoint.y + dy));
    }

    /**
     * Same as the PointF overload, but the result is truncated to int pixels.
     */
    public static Point getArcLastPoint(Point centerPoint,
                                        Point startPoint, double extend, boolean isCW) {
        float radius = distanceTwoPoints(startPoint, centerPoint);
        // 圆弧半径
        float x = startPoint.x - centerPoint.x;
        float y = (float) (startPoint.y - centerPoint.y);
        // 开始点相对于圆心的坐标
        double startAngle = Math.atan2(y, x) - Math.atan2(0, 0);
        // 获取圆弧开始点在圆上与圆心连线与x轴的角度
        if (startAngle > Math.PI) {
            startAngle -= Math.PI * 2;
        } else if (startAngle < -Math.PI) {
            startAngle += Math.PI * 2;
        }
        if (startAngle >= -Math.PI && startAngle < 0) {
            startAngle = Math.PI * 2 + startAngle;
        }
        // 把开始的角度转换成 0 ~ 2π 范围内的角度

        if (isCW) {
            // 顺时针的终点角度
            startAngle = startAngle + extend;
        } else {
            // 逆时针的终点角度
            startAngle = startAngle + extend * -1;
        }
        double dx = radius * Math.cos(startAngle);
        double dy = radius * Math.sin(startAngle);
        // 终点相对于圆心的坐标
        return new Point((int) (centerPoint.x + dx),
                (int) (centerPoint.y + dy));
    }
}
