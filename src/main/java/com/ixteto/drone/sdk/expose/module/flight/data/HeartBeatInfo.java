/*
 * Gson fills the private fields from the heartbeat JSON keys, and each enum getter decodes its
 * field again through the matching find on every call. Fields that start at -1 keep it when their
 * key is absent, which the shown enums decode to UNKNOWN. The alarm predicates each test one bit
 * of alarmStatus1: the four validity checks are true when their bit is clear, and the four
 * condition checks are true when it is set.
 */
package com.ixteto.drone.sdk.expose.module.flight.data;

import com.google.gson.annotations.SerializedName;

/**
 * Flight controller heartbeat. The raw codes come from the drone; the getters turn them into the
 * SDK's enums. AlarmStatus1 is a bit field of warnings (a set bit is a warning).
 */
public class HeartBeatInfo {
    /**
     * These are one-bit masks for bits 0 to 7; for example alarmStatus1 = 0x21 sets
     * ALARM_GPS_INVALID and ALARM_REACH_MAX_RANGE.
     */
    public static final int ALARM_GPS_INVALID = 1;
    public static final int ALARM_COMPASS_INVALID = 1 << 1;
    public static final int ALARM_HOME_NOT_ACCURATE = 1 << 2;
    public static final int ALARM_HOME_INVALID = 1 << 3;
    public static final int ALARM_WIND_TOO_HIGH = 1 << 4;
    public static final int ALARM_REACH_MAX_RANGE = 1 << 5;
    public static final int ALARM_REACH_MAX_HEIGHT = 1 << 6;
    public static final int ALARM_GO_HOME_PENDING = 1 << 7;

    @SerializedName("Type")
    private int type = -1;
    @SerializedName("MainFlyState")
    private int mainFlyState = -1;
    @SerializedName("FlyMode")
    private int flyMode = -1;
    @SerializedName("BatteryWarning")
    private int batteryWarning = -1;
    @SerializedName("ArmErrorCode")
    private int armErrorCode = -1;
    @SerializedName("MagState")
    private int magState = -1;
    @SerializedName("VirtualJoyStickMode")
    private int virtualJoyStickMode = -1;
    @SerializedName("LedPilotLampStatus")
    private int ledPilotLampStatus = -1;
    @SerializedName("CompassStatus")
    private int compassStatus = -1;
    /**
     * versionId and the fields below default to 0 or false, so an absent key cannot be told apart
     * from a reported zero.
     */
    @SerializedName("VersionId")
    private int versionId;
    @SerializedName("AlarmStatus1")
    private int alarmStatus1;
    @SerializedName("AlarmStatus2")
    private int alarmStatus2;
    @SerializedName("AirportWarning")
    private int airportWarning;
    @SerializedName("PortShootMode")
    private boolean portShootMode;
    @SerializedName("AllowAttiModeFly")
    private boolean allowAttiModeFly;

    /**
     * type is returned raw and stays -1 when its key is missing.
     */
    public int getType() { return type; }
    public MainFlyState getMainFlyState() { return MainFlyState.find(mainFlyState); }
    public FlyMode getFlyMode() { return FlyMode.find(flyMode); }
    public BatteryWarning getBatteryWarning() { return BatteryWarning.find(batteryWarning); }
    public ARMWarning getArmErrorCode() { return ARMWarning.find(armErrorCode); }
    public MagnetometerState getMagState() { return MagnetometerState.find(magState); }
    public VirtualJoyStickMode getVirtualJoyStickMode() { return VirtualJoyStickMode.Companion.find(virtualJoyStickMode); }
    public LedPilotLamp getLedPilotLampStatus() { return LedPilotLamp.find(ledPilotLampStatus); }
    public CalibrateCompassStatus getCompassStatus() { return CalibrateCompassStatus.find(compassStatus); }
    public int getVersionId() { return versionId; }
    public int getAlarmStatus1() { return alarmStatus1; }
    /**
     * alarmStatus2 is exposed raw; no masks are defined for it here.
     */
    public int getAlarmStatus2() { return alarmStatus2; }
    public int getAirportWarning() { return airportWarning; }
    public boolean isPortShootMode() { return portShootMode; }
    public boolean getAllowAttiModeFly() { return allowAttiModeFly; }
    /**
     * With alarmStatus1 = 1, isGpsValid is false while isCompassValid stays true.
     */
    public boolean isGpsValid() { return (alarmStatus1 & ALARM_GPS_INVALID) == 0; }
    public boolean isCompassValid() { return (alarmStatus1 & ALARM_COMPASS_INVALID) == 0; }
    public boolean isHomePointLocationAccurate() { return (alarmStatus1 & ALARM_HOME_NOT_ACCURATE) == 0; }
    public boolean isHomePointValid() { return (alarmStatus1 & ALARM_HOME_INVALID) == 0; }
    /**
     * With alarmStatus1 = 0x10, isWindTooHigh is true and the other three condition checks stay
     * false.
     */
    public boolean isWindTooHigh() { return (alarmStatus1 & ALARM_WIND_TOO_HIGH) != 0; }
    public boolean isReachMaxRange() { return (alarmStatus1 & ALARM_REACH_MAX_RANGE) != 0; }
    public boolean isReachMaxHeight() { return (alarmStatus1 & ALARM_REACH_MAX_HEIGHT) != 0; }
    public boolean isGoHomePending() { return (alarmStatus1 & ALARM_GO_HOME_PENDING) != 0; }

    @Override
    public String toString() {
        // This prints the raw codes, not the decoded enums, and leaves out the remaining fields.
        return "HeartBeatInfo(type=" + type + ", mainFlyState=" + mainFlyState + ", flyMode=" + flyMode
                + ", armErrorCode=" + armErrorCode + ", alarmStatus1=" + alarmStatus1 + ")";
    }
}
