/*
 * Circling directions with integer codes. find maps 0 to CLOCKWISE and 1 to ANTICLOCKWISE; every
 * other value, such as 2 or -1, maps to UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.mission.model;

public enum MissionCircleDirection {
    CLOCKWISE(0),
    ANTICLOCKWISE(1),
    UNKNOWN(-1);

    private int value;

    MissionCircleDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MissionCircleDirection find(int value) {
        switch (value) {
            case 0:
                return CLOCKWISE;
            case 1:
                return ANTICLOCKWISE;
            default:
                return UNKNOWN;
        }
    }
}
