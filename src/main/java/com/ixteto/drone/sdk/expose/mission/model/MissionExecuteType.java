/*
 * Mission execution states with integer codes 0 to 6, plus UNKNOWN at -1.
 */
package com.ixteto.drone.sdk.expose.mission.model;

public enum MissionExecuteType {

    INITIALIZED(0),
    READY_TO_UPLOAD(1),
    UPLOADING(2),
    READY_TO_EXECUTE(3),
    EXECUTING(4),
    PAUSING(5),
    RECOVERING(6),
    UNKNOWN(-1);

    private int value;

    MissionExecuteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlike the other mission enums, this find is an instance method, so it is called on some
     * constant, for example UNKNOWN.find(4) returns EXECUTING. Its result does not depend on the
     * receiving constant.
     */
    public MissionExecuteType find(int type) {
        switch (type) {
            case 0:return INITIALIZED;
            case 1:return READY_TO_UPLOAD;
            case 2:return UPLOADING;
            case 3:return READY_TO_EXECUTE;
            case 4:return EXECUTING;
            case 5:return PAUSING;
            case 6:return RECOVERING;
            default:return UNKNOWN;
        }
    }
}
