/*
 * Compile-time constants for the editor: integer codes for prop, paste-texture, edit-mode and
 * display-area kinds, string keys for extras, exact text for effect and caption parameter names,
 * and numeric bases and limits for time, volume and touch handling. Every member is a static final
 * primitive or string, so javac inlines the values into callers, and changing one means rebuilding
 * those callers.
 */
package com.ixteto.creation.utils;

public class Constants {
    public final static int PROP_TYPE_2D = 1;
    public final static int PROP_TYPE_3D = 2;

    //粘贴贴图类型
    public final static int MOSAIC = 1;//马赛克
    public final static int BLUR = 2;//模糊

    /**
     * The stored key text is spelled "paramter", so any code reading this extra must use this
     * constant rather than a retyped literal.
     */
    public static final String KEY_PARAMTER = "paramter";
    public static final String KEY_LEVEL = "key_level";

    public static final String NO_FX = "None";

    public static final String MUSIC_EXTRA_AUDIOCLIP = "extra";
    public static final String MUSIC_EXTRA_LAST_AUDIOCLIP = "extra_last";

    //NvsWdigets 编辑模式
    public static final int EDIT_MODE_CAPTION = 0;      //Caption
    public static final int EDIT_MODE_STICKER = 1;      //Sticker
    public static final int EDIT_MODE_WATERMARK = 2;    //Watermark
    public static final int EDIT_MODE_THEMECAPTION = 3; //Themecaption
    public static final int EDIT_MODE_COMPOUND_CAPTION = 4;    //Compound Caption
    public static final int EDIT_MODE_EFFECT = 5;      //Effect

    // 显示区域
    public static final int EDIT_MODE_PHOTO_AREA_DISPLAY = 2001;
    public static final int EDIT_MODE_PHOTO_TOTAL_DISPLAY = 2002;

    public static final String ADJUST_TINT = "Tint";
    public static final String ADJUST_HIGHTLIGHT = "Highlight";
    public static final String ADJUST_SATURATION = "Saturation";
    public static final String ADJUST_BRIGHTNESS = "Brightness";
    public static final String ADJUST_CONTRAST = "Contrast";

    public static final String ADJUST_TEMPERATURE = "Temperature";
    public static final String ADJUST_SHADOW = "Shadow";
    public static final String ADJUST_FADE = "Blackpoint";

    public static final String ADJUST_TYPE_VIGETTE = "Vignette";
    public static final String ADJUST_TYPE_SHARPEN = "Sharpen";
    /**
     * Holds the same text as ADJUST_TINT, so a single string switch cannot list both as separate
     * case labels.
     */
    public static final String ADJUST_TYPE_TINT = "Tint";
    public static final String ADJUST_TYPE_BASIC_IMAGE_ADJUST = "BasicImageAdjust";
    public static final String ADJUST_DEGREE = "Degree";
    public static final String ADJUST_AMOUNT = "Amount";

    public static final String ADJUST_TYPE_DENOISE = "Noise";
    public static final String ADJUST_DENOISE = "Intensity";
    public static final String ADJUST_DENOISE_DENSITY = "Density";
    public static final String ADJUST_DENOISE_COLOR_MODE = "Grayscale";
    public static final String FX_TRANSFORM_2D_TRANS_X = "Trans X";
    public static final String FX_TRANSFORM_2D_TRANS_Y = "Trans Y";
    public static final String FX_TRANSFORM_2D_SCALE_X = "Scale X";
    public static final String FX_TRANSFORM_2D_SCALE_Y = "Scale Y";
    public static final String FX_TRANSFORM_2D_ROTATION = "Rotation";
    public static final String FX_TRANSFORM_2D = "Transform 2D";
    public static final String TRANS_X = "Caption TransX";
    public static final String TRANS_Y = "Caption TransY";
    public static final String ROTATION_Z = "Caption RotZ";
    public static final String SCALE_X = "Caption ScaleX";
    public static final String SCALE_Y = "Caption ScaleY";

    public static final long US_TIME_BASE = 1000;

    public static final long MUSIC_MIN_DURATION = 1000000;
    public static final long NS_TIME_BASE = 1000000;
    /**
     * Volume gain defaults to 1.0, tops out at 2.0 and uses a seekbar maximum of 100; the same
     * three values appear as the VIDEO_VOLUME_ constants in CreationConstants.
     */
    public static final float VIDEOVOLUME_DEFAULTVALUE = 1.0f;
    public static final float VIDEOVOLUME_MAXVOLUMEVALUE = 2.0f;
    public static final int VIDEOVOLUME_MAXSEEKBAR_VALUE = 100;

    public static final double HANDMOVE_DISTANCE = 10.0;
    public static final int HANDCLICK_DURATION = 200;


}
