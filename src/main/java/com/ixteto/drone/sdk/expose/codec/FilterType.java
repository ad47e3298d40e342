/*
 * Maps integer filter codes 0 to 2 to named filters, with UNKNOWN as the fallback for any other
 * code.
 */
package com.ixteto.drone.sdk.expose.codec;

public enum FilterType {
    Normal(0),
    OverExposure(1),
    BlackAndWhite(2),
    UNKNOWN(3);
    private int filterCode;
    private FilterType(int filterCode) {
        this.filterCode = filterCode;
    }
    
    public int value() {
        return this.filterCode;
    }
    
    /**
     * Any code outside 0-2 falls through to UNKNOWN; for example, find(5) gives UNKNOWN, and so
     * does find(3) without being compared.
     */
    public static FilterType find(int code) {
        if (Normal.value() == code) {
            return Normal;
        }
        else if (OverExposure.value() == code) {
            return OverExposure;
        }
        else if (BlackAndWhite.value() == code) {
            return BlackAndWhite;
        }
        else {
            return UNKNOWN;
        }
    }
}
