/*
 * Mission action kinds, each paired with an integer code. find maps a code back to its constant:
 * find(1) gives HOVER, and any code other than 0, 1 or 2 gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.mission.model;

public enum MissionActionType {
    FLY_OVER(0),
    HOVER(1),
    CIRCLE(2),
    UNKNOWN(-1);

    private int value;
    MissionActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MissionActionType find(int type) {
        switch (type) {
            case 0:
                return FLY_OVER;
            case 1:
                return HOVER;
            case 2:
                return CIRCLE;
            default:
                return UNKNOWN;
        }
    }
}
