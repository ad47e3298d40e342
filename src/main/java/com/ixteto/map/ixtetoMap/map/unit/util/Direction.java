/*
 * Rotation sense; getArc sweeps CCW upward, every other value downward.
 */
package com.ixteto.map.ixtetoMap.map.unit.util;

public enum Direction {
    CW,
    CCW,
    UNKNOWN
}
