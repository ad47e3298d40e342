/*
 * Constants for the editing module: the timeline pixel and time scale, request, result and message
 * codes, bundle keys, edit-mode codes, adjustment parameter names, aspect-ratio codes and menu
 * mode enums. CreationUtils reads DEFAULT_PIXEL_PER_MICROSECOND for pixel and time conversion, the
 * ADJUST_ texts as switch keys and effect parameter names, and the AspectRatio_ codes to choose an
 * edit resolution. No state is held.
 */
package com.ixteto.creation.utils;

/**
 * 创作模块常量
 */
public class CreationConstants {
    public final static double PX_MMS = 1000000.0;
    /**
     * 0.0002 px per microsecond is 200 px per second, matching DEFAULT_PX_S;
     * CreationUtils.getPixelByTime uses this value, so 5,000,000 µs maps to 1000 px.
     */
    public final static double DEFAULT_PIXEL_PER_MICROSECOND = 0.0002;
    public final static int DEFAULT_PX_S = 200;
    public static final long VIDEO_START_TIME = 0;
    public static final String VEDIO_BETWEEN_CONTROL = "VedioBetweenControl";
    public static final String NVS_TIME_LINE_TIME_SPA_NEXT = "NvsTimelineTimeSpanExt";
    /**
     * The conversion message codes are 1 for finished, 2 for progress and 3 for failed, with no
     * two equal.
     */
    public static final int MESSAGE_ALL_VIDEO_CONVERT_FINISHED = 1;
    public static final String RATIO = "ratio";
    public static final String TITLE_HEIGHT = "titleHeight";
    public static final String CONTROL_HEIGHT = "bottomHeight";
    public static final String CONTROL_BAR_VISIBLE = "playBarVisible";
    public static final int CREATE_REQUEST_CODE = 101;
    public static final int REQUEST_MUSIC_ADD = 2;   //添加音乐
    public static final int REQUEST_MUSIC_REPLACE = 3; //替换背景音乐
    /**
     * REQUEST_CODE and RESULT_CODE are both 1, so the two can only be told apart by where each
     * number is read, not by its value.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 1;
    public static final String DRAFT_DATA = "draft_data";
    public static final int FINISH_TV_CODE = 102;
    public static final int BACK_IMG_CODE = 103;

    /**
     * Subtitle, transition and sticker action codes each restart at 1, so a code only has meaning
     * together with the panel it belongs to.
     */
    public static final int SHOW_SUBTITLE_ADD = 1;  //处理当前字幕
    public static final int SHOW_SUBTITLE_REPLACE = 2;  //处理当前字幕
    public static final int SHOW_SUBTITLE_EDIT = 3;  //处理当前字幕

    public static final int SHOW_TRAINSITION_SELECTED = 1;
    public static final int SHOW_TRAINSITION_REPLACE = 2;

    public static final int SHOW_STICKER_SELECTED = 1;      //处理当前贴纸
    public static final int SHOW_STICKER_REPLACE = 2;      //处理当前贴纸

    public static final int MESSAGE_ALL_VIDEO_CONVERT_PROGRESS = 2;
    public static final int MESSAGE_ALL_VIDEO_CONVERT_FAILED = 3;
    /**
     * These edit-mode codes skip 2, which is EDIT_MODE_WATERMARK in Constants.
     */
    public static final int EDIT_MODE_CAPTION = 0;      // Caption
    public static final int EDIT_MODE_STICKER = 1;      // Sticker
    public static final int EDIT_MODE_THEME_CAPTION = 3; // Themecaption
    public static final int EDIT_MODE_COMPOUND_CAPTION = 4;    // Compound Caption
    public static final int EDIT_MODE_EFFECT = 5;      // Effect


    public static final float VIDEO_VOLUME_DEFAULT_VALUE = 1.0f;
    public static final float VIDEO_VOLUME_MAX_VOLUME_VALUE = 2.0f;
    public static final int VIDEO_VOLUME_MAX_SEEKBAR_VALUE = 100;

    public static final int DEFAULT_SEEK_LIMIT_OFFSET = 1000;
    /**
     * At DEFAULT_PIXEL_PER_MICROSECOND, getPixelByTime turns this transition time of 1,000,000
     * into 200 px.
     */
    public static final long DEFAULT_TRANSITION_TIME = 1000000;

    public static final int NEED_SPLIT_VIEW = -1;
    /**
     * CreationUtils switches on these texts and passes several of them straight to
     * NvsVideoFx.setFloatVal as parameter names, so the text must stay exact, including Blackpoint
     * for fade.
     */
    public static final String ADJUST_TINT = "Tint";
    public static final String ADJUST_TEMPERATURE = "Temperature";
    public static final String ADJUST_HIGHTLIGHT = "Highlight";
    public static final String ADJUST_SHADOW = "Shadow";
    public static final String ADJUST_SATURATION = "Saturation";
    public static final String ADJUST_CONTRAST = "Contrast";
    public static final String ADJUST_FADE = "Blackpoint";
    public static final String ADJUST_BRIGHTNESS = "Brightness";
    public static final String ADJUST_TYPE_BASIC_IMAGE_ADJUST = "BasicImageAdjust";
    public static final String ADJUST_TYPE_SHARPEN = "Sharpen";
    public static final String ADJUST_DEGREE = "Degree";
    public static final String ADJUST_AMOUNT = "Amount";
    public static final String ADJUST_DENOISE = "Intensity";
    public static final String ADJUST_DENOISE_DENSITY = "Density";
    public static final String ADJUST_DENOISE_COLOR_MODE = "Grayscale";
    public static final int PROGRESS_MAX = 100;
    public static final int PROGRESS_MIN = 0;
    // 比例类型
    public static final int AspectRatio_16v9 = 1;
    public static final int AspectRatio_1v1 = 2;
    public static final int AspectRatio_9v16 = 4;
    public static final int AspectRatio_4v3 = 8;
    public static final int AspectRatio_3v4 = 16;
    public static final int AspectRatio_18v9 = 32;
    public static final int AspectRatio_9v18 = 64;
    public static final int AspectRatio_NoFitRatio = 0X0000;
    public static final int AspectRatio_21v9 = 0X0200;
    public static final int AspectRatio_9v21 = 0X0400;
    public static final int MAX_WIDTH = 2160;
    public static final int MAX_HEIGHT = 3840;

    public enum MENU_MOD {
        MENU_FIRST_LEVEL,
        MENU_EDIT,
        MENU_EDIT_ADJUST,
        MENU_EDIT_VOICE,
        MENU_EDIT_SPEED,
        MENU_EDIT_SPEED_MAP,
        MENU_STICKER,
        MENU_MUSIC,
        MENU_SUBTITLE,
        MENU_FILTER,
        TRANSITION
    }

    /**
     * Code that stores or compares ordinal() depends on this declaration order, so new constants
     * belong at the end.
     */
    public enum MODE_SPEED {
        MENU_COMMON,//常规变速
        MENU_CURVE, //曲线变速
        MENU_ORIGIN, //恢复原速
        MENU_CUSTOM,//自定义
        MENU_MONTAGE,//蒙太奇
        MENU_HERO,//英雄时刻
        MENU_CARTRIDGE,//子弹时间
        MENU_JUMP,//跳接
        MENU_FLASH_FORWARD,//闪现
        MENU_FLASH//闪现
    }

    /**
     * 菜单页面的布局模式
     */
    public enum MENU_LAYOUT_MOD {
        NORMAL,
        SECOND_MENU,
        FULL_SCREEN,
    }
}
