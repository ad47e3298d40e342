/*
 * Maps map styles to int codes 0 to 2, with UNKNOWN at -1.
 */
package com.ixteto.map.ixtetoMap.map.enums;

public enum IxtetoMapStyle {

    NORMAL(0),
    HYBRID(1),
    SATELLITE(2),
    UNKNOWN(-1);

    private final int value;

    private IxtetoMapStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0, 1 or 2 gives UNKNOWN, so find(7) and find(-1) both return it.
     */
    public static IxtetoMapStyle find(int value){

        switch (value) {

            case 0:
                return NORMAL;

            case 1:
                return HYBRID;


            case 2:
                return SATELLITE;


            default:
                return UNKNOWN;

        }
    }

}
