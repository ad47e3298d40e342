/*
 * Mutable holder for a drone's position, an extended position, x/y offsets, altitude, horizontal
 * and vertical speed, yaw and two preformatted text values. Every field is read and written
 * through plain getters and setters with no validation or synchronization. Any caller sharing one
 * instance across threads has to coordinate access itself. Only toString derives anything from the
 * fields.
 */
package com.ixteto.map.ixtetoMap.map.unit.data;

public class FindMyDroneBean {

    /**
     * The -1000 defaults lie outside the ±90 latitude and ±180 longitude ranges a real coordinate
     * can take. A caller can therefore tell a position that was never set from a real one.
     */
    private double droneLatitude = -1000;
    private double droneLongitude = -1000;
    private double extendedLatitude = -1000;
    private double extendedLongitude = -1000;



    private float xOffset = 0.0f;
    private float yOffset = 0.0f;

    /**
     * Both strings read "N/A" until their setters are called. Nothing here updates them from the
     * numeric altitude and speed fields.
     */
    private String mHorizontalSpeedStr = "N/A", mAltitudeStr = "N/A";

    public float getxOffset() {
        return xOffset;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * These numeric fields default to 0, unlike the coordinates. A zero altitude or speed cannot
     * be told apart from "not set".
     */
    private double altitude, hSpeed, vSpeed, droneYaw;

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setHSpeed(double speed) {
        this.hSpeed = speed;
    }

    public double getHSpeed() {
        return hSpeed;
    }

    public void setVSpeed(double speed) {
        this.vSpeed = speed;
    }

    public double getVSpeed() {
        return vSpeed;
    }

    public void setDroneYaw(double droneYaw) {
        this.droneYaw = droneYaw;
    }

    public double getDroneYaw() {
        return droneYaw;
    }

    public void setDroneLatitude(double droneLatitude) {
        this.droneLatitude = droneLatitude;
    }

    public double getDroneLatitude() {
        return droneLatitude;
    }

    public void setDroneLongitude(double droneLongitude) {
        this.droneLongitude = droneLongitude;
    }

    public double getDroneLongitude() {
        return droneLongitude;
    }

    public void setExtendedLatitude(double extendedLatitude) {
        this.extendedLatitude = extendedLatitude;
    }

    public double getExtendedLatitude() {
        return extendedLatitude;
    }
    public double getExtendedLongitude() {
        return extendedLongitude;
    }
    public void setExtendedLongitude(double extendedLongitude) {
        this.extendedLongitude = extendedLongitude;
    }

    public String getmHorizontalSpeedStr() {
        return mHorizontalSpeedStr;
    }

    public void setmHorizontalSpeedStr(String mHorizontalSpeedStr) {
        this.mHorizontalSpeedStr = mHorizontalSpeedStr;
    }

    public String getmAltitudeStr() {
        return mAltitudeStr;
    }

    public void setmAltitudeStr(String mAltitudeStr) {
        this.mAltitudeStr = mAltitudeStr;
    }


    @Override
    public String toString() {
        // Only altitude, the speeds, yaw and the drone coordinates appear in the text. The
        // offsets, the extended coordinates and the display strings are left out.
        return "{" +
                "altitude==" + altitude +
                ",hSpeed==" + hSpeed +
                ", vSpeed==" + vSpeed +
                ",droneYaw" + droneYaw +
                ",(droneLatitude==" + droneLatitude + ",droneLongitude" + droneLongitude +
                ")}";

    }
}
