package com.ixteto.creation.utils;

/**
 * Editing settings: the short side of the edit and compile picture, and its bit depth (0: 8 bit).
 */
public class ParameterSettingValues {
    private static final ParameterSettingValues sInstance = new ParameterSettingValues();

    private int compileVideoRes = 1080;
    private int bitDepth = 0;

    public static ParameterSettingValues instance() {
        return sInstance;
    }

    public int getCompileVideoRes() {
        return compileVideoRes;
    }

    public void setCompileVideoRes(int compileVideoRes) {
        this.compileVideoRes = compileVideoRes;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }
}
