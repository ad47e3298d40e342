package com.ixteto.map.ixtetoMap.map.enums;

/**
 * What a marker on the flight map stands for.
 */
public enum MarkerType {
    HOME_MARKER,
    DRONE_MARKER,
    PHONE_MARKER,
    NOT_FLY_ZONE
}
