/*
 * Pairs mission actions with int codes 0 to 2, plus UNKNOWN at -1.
 */
package com.ixteto.map.ixtetoMap.map.enums;

public enum MissionActionType {

    FLY_OVER(0),
    HOVER(1),
    CIRCLE(2),
    UNKNOWN(-1);

    private int value;

    MissionActionType(int value) {
        this.value  = value;
    }


    public int getValue() {
        return value;
    }

    /**
     * Codes outside 0 to 2 fall to default, so find(getValue()) returns the same constant for all
     * four.
     */
    public static MissionActionType find(int value){

        switch (value) {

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
