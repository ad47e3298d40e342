package com.ixteto.map.ixtetoMap.map.enums;

/**
 * Carries no int codes, unlike IxtetoMapStyle and MissionActionType, so it has no find lookup.
 */
public enum LocationInCenterType {

    MY_LOCATION,
    DRONE,
    UNKNOWN
}
