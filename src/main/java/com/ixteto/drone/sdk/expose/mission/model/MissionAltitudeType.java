/*
 * Altitude reference kinds with integer codes. find maps 0 to RELATIVE and 1 to ALTITUDE; anything
 * else, including -1, maps to UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.mission.model;

public enum MissionAltitudeType {
    RELATIVE(0),
    ALTITUDE(1),
    UNKNOWN(-1);

    private int value;
    MissionAltitudeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MissionAltitudeType find(int type) {
        switch (type) {
            case 0:
                return RELATIVE;
            case 1:
                return ALTITUDE;
            default:
                return UNKNOWN;
        }
    }
}
