/*
 * One spectrum sample: a frequency and an integer signal level, with a readable form for logging.
 */
package com.ixteto.ui.view;

public class RFData {
    public float hz;
    public int value;

    public RFData(float hz, int value) {
        this.hz = hz;
        this.value = value;
    }

    @Override
    public String toString() {
        return "hz == " + hz + "    value == " + value;
    }
}
