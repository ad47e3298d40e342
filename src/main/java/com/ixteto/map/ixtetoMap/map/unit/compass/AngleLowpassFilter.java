package com.ixteto.map.ixtetoMap.map.unit.compass;

import java.util.ArrayDeque;

public class AngleLowpassFilter {

    private final int LENGTH = 10;

    private float sumSin, sumCos;

    private final ArrayDeque<Float> queue = new ArrayDeque<>();

    public void add(float azimuth) {

        // We have to use sine and cosine because we don't know when the compass
        // jumps between 0 and 2*pi. These jumps smooth out in these
        // calculations.

        sumSin += (float) Math.sin(azimuth);
        sumCos += (float) Math.cos(azimuth);

        queue.add(azimuth);

        // Subtracting the evicted sample keeps the sums matching the queue.
        if (queue.size() > LENGTH) {

            float a = queue.poll();

            sumSin -= Math.sin(a);
            sumCos -= Math.cos(a);
        }
    }

    /**
     * Circular mean of the last LENGTH samples. With no samples added yet, both sums are divided
     * by zero and the result is NaN.
     */
    public float average() {
        int size = queue.size();
        return (float) Math.atan2(sumSin / size, sumCos / size);
    }
}
