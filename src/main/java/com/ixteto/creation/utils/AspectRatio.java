/*
 * Maps named aspect ratios to int codes and width-over-height float values, and looks them up by
 * name or by approximate ratio.
 */
package com.ixteto.creation.utils;

public enum AspectRatio {

    AspectRatio_NoFitRatio(0, "No", 0.0f),
    AspectRatio_16v9(1, "16v9", 16f / 9f),
    AspectRatio_1v1(2, "1v1", 1f / 1f),
    AspectRatio_9v16(4, "9v16", 9f / 16f),
    AspectRatio_4v3(8, "4v3", 4f / 3f),
    AspectRatio_3v4(16, "3v4", 3f / 4f),
    AspectRatio_18v9(32, "18v9", 18f / 9f),
    AspectRatio_9v18(64, "9v18", 9f / 18f),
    AspectRatio_2d39v1(128, "2d39v1", 2.39f / 1),
    AspectRatio_2d55v1(256, "2d55v1", 2.55f / 1),
    AspectRatio_9V12(512, "9V21", 9f / 21f),
    AspectRatio_21V9(1024, "21V9", 21f / 9f);

    public int value;
    public String name;
    public float ratio;

    AspectRatio(int value, String name, float ratio) {
        this.value = value;
        this.name = name;
        this.ratio = ratio;
    }

    /**
     * Matches the exact, case-sensitive name. An unknown name or null returns
     * AspectRatio_NoFitRatio, never null.
     */
    public static AspectRatio find(String s) {
        for (AspectRatio ratio : AspectRatio.values()) {
            if (ratio.name.equals(s)) {
                return ratio;
            }
        }
        return AspectRatio_NoFitRatio;
    }

    /**
     * Returns the code of the first constant, in declaration order, whose ratio lies within 0.1 of
     * the input. For example, 1.8 is 0.022 from 16/9 and yields 1. 1.5 is more than 0.1 from every
     * ratio and yields 0.
     */
    public static int getAspect(float aspectratio) {
        for (AspectRatio ratio : AspectRatio.values()) {
            if (Math.abs(ratio.ratio - aspectratio) < 0.1f) {
                return ratio.value;
            }
        }
        return AspectRatio_NoFitRatio.value;
    }
}
