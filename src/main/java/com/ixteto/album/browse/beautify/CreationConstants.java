/*
 * Shared constants for the album's video-editing screens: integer codes for sticker and caption
 * edit modes and conversion messages, string keys for layout values and image-adjustment
 * parameters, enums naming menu layouts, menu levels and speed presets, and bit-flag aspect-ratio
 * values. The class holds no state or methods.
 */
package com.ixteto.album.browse.beautify;

public class CreationConstants {

    public static final String NVS_TIME_LINE_TIME_SPA_NEXT = "NvsTimelineTimeSpanExt";

    //显示贴纸面板
    public static final int SHOW_STICKER_SELECTED = 1;
    //纯贴纸模式下 显示贴纸面板
    public static final int HIDE_STICKER_SELECTED = 2;

    //贴纸编辑各个模式
    //字幕模式
    public final static int EDIT_MODE_CAPTION = 0;

    //贴纸模式
    public final static int EDIT_MODE_STICKER = 1;

    //替换贴纸模式 显示贴纸面板
    public final static int SHOW_STICKER_REPLACE = 2;

    //主题字幕 带动画效果 仅有文字
    public final static int EDIT_MODE_THEME_CAPTION = 3;

    //复合字幕 支持用户添加文字跟添加动画
    public final static int EDIT_MODE_COMPOUND_CAPTION = 4;

    //视频效果
    public final static int EDIT_MODE_EFFECT = 5;

    public final static long VIDEO_START_TIME = 0;

    /**
     * The stored key text differs from the constant name ("bottomHeight" for CONTROL_HEIGHT), so
     * code reading or writing this value must use the constant, not a string guessed from its
     * name.
     */
    public static final String CONTROL_HEIGHT = "bottomHeight";

    public static final String TITLE_HEIGHT = "titleHeight";

    public static final String CONTROL_BAR_VISIBLE = "playBarVisible";

    /**
     * The key text is just "ratio", not the constant name.
     */
    public static final String VIDEO_RATIO = "ratio";

    /**
     * 全屏，普通，二级菜单
     */
    public enum MENU_LAYOUT_MOD{
        /**
         * NORMAL, SECOND_MENU and FULL_SCREEN are the three layout states: normal, second-level
         * menu and full screen.
         */
        NORMAL,
        SECOND_MENU,
        FULL_SCREEN
    }



    /**
     * 编辑菜单层级
     */
    public enum MENU_MOD{
        /**
         * MENU_FIRST_LEVEL is the top menu; the MENU_EDIT_ entries are sub-menus under edit.
         */
        MENU_FIRST_LEVEL, //一级菜单
        MENU_EDIT,//编辑
        MENU_EDIT_ADJUST,//调节
        MENU_EDIT_VOICE,//音量
        MENU_EDIT_SPEED, //变速菜单
        MENU_EDIT_SPEED_MAP, // 变速打点菜单
        MENU_STICKER,//贴纸
        MENU_MUSIC, //音乐
        MENU_SUBTITLE, //字幕菜单
    }

    /**
     * 精编速度菜单
     */
    public enum MODE_SPEED{
        /**
         * Speed presets: common and curve speed change, original, custom, montage, hero moment,
         * jump, fast forward and rewind.
         */
        MENU_COMMON,    //普通变速
        MENU_CURVE,     //曲线变速
        MENU_ORIGIN,    //原始
        MENU_CUSTOM,    //自定义
        MENU_MONTAGE,   //蒙太奇
        MENU_HERO,      //英雄时刻
        MENU_JUMP,      //跳一跳
        MENU_FLASH_FORWARD, //快进
        MENU_FLASH          //快退
    }



    public final static int REQUEST_CODE = 1;

    //导出的分辨率 4K宽
    public final static int MAX_WIDTH = 2160;
    //导出的分辨率 4K高
    public final static int MAX_HEIGHT = 3840;

    /**
     * These message codes are 1 to 3, the same values as SHOW_STICKER_SELECTED,
     * HIDE_STICKER_SELECTED and several edit modes, so a bare int does not tell which family it
     * belongs to; a handler must know the context.
     */
    public static final int MESSAGE_ALL_VIDEO_CONVERT_FINISHED = 1;
    public static final int MESSAGE_ALL_VIDEO_CONVERT_PROGRESS = 2;
    public static final int MESSAGE_ALL_VIDEO_CONVERT_FAILED = 3;

    //seekBar最大值
    public final static int VIDEO_VOLUME_MAX_SEEKBAR_VALUE = 100;

    //音频默认值
    public final static float VIDEO_VOLUME_DEFAULT_VALUE = (float) 1.0;

    //视频最大值，定为2倍
    public final static float VIDEO_VOLUME_MAX_VOLUME_VALUE = (float) 2.0;



    /**
     * 定位线基于屏幕左端往右多少px
     */
    public final static int DEFAULT_SEEK_LIMIT_OFFSET = 1000;

    /**
     * 定位线的总线
     */
    public final static int DEFAULT_PX_S = 180;

    /**
     * px与时间单位之间的换算系数
     */
    public final static double PX_MMS = 1000000;

    /**
     * 更新定位线时间的时候每个像素包含多少个微妙数
     */
    public final static double DEFAULT_PIXEL_PER_MICROSECOND = 0.00018;

    /**
     * 基本调节调节项
     */
    public final static String ADJUST_TYPE_BASIC_IMAGE_ADJUST = "BasicImageAdjust";//基本调节项

    /**
     * 锐化调节项
     */
    public final static String ADJUST_TYPE_SHARPEN = "Sharpen"; //锐化调节项

    /**
     * 基于基本调节项的某一调节项，对比度
     */
    public final static String ADJUST_CONTRAST = "Contrast";  //对比度

    /**
     * 基于基本调节项的某一调节项，亮度
     */
    public final static String ADJUST_BRIGHTNESS = "Brightness";//亮度

    /**
     * 基于基本调节项的某一调节项，高光
     */
    public final static String ADJUST_HIGHTLIGHT = "Highlight";//高光

    /**
     * 基于基本调节项的某一调节项，阴影
     */
    public final static String ADJUST_SHADOW = "Shadow";//阴影

    /**
     * 基于基本调节项的某一调节项，饱和
     */
    public final static String ADJUST_SATURATION = "Saturation";//饱和

    /**
     * 基于基本调节项的某一调节项，淡入淡出
     */
    public final static String ADJUST_FADE = "Blackpoint";//淡入淡出

    /**
     * 基于基本调节项的某一调节项，色温
     */
    public final static String ADJUST_TEMPERATURE = "Temperature";//色温

    /**
     * 基于基本调节项的某一调节项，色调
     */
    public final static String ADJUST_TINT = "Tint";

    /**
     * 基于锐化调节项的某一调节项，数量
     */
    public final static String ADJUST_AMOUNT = "Amount";//数量，用来表示锐化度

    /**
     * 基于基本调节项的某一调节项，清晰度
     */
    public final static String ADJUST_DEGREE = "Degree";//清晰度，用来表示锐化度

    /**
     * 基于基本调节项的某一调节项，降噪
     */
    public final static String ADJUST_DENOISE = "Intensity"; //降噪
    /**
     * Denoise parameters are keyed "Intensity", "Density" and "Grayscale"; the color-mode constant
     * holds the key "Grayscale", which selects color or gray mode.
     */
    public final static String ADJUST_DENOISE_DENSITY = "Density";//边缘密度
    public final static String ADJUST_DENOISE_COLOR_MODE = "Grayscale"; //可选彩色与灰色模式

    /**
     * 分辨率宽高比
     */
    public static final int AspectRatio_NoFitRatio = 0;

    /**
     * Each ratio is a single distinct bit, so ratios can be OR'd into a mask and tested with (mask
     * & flag) != 0. Bit order does not follow declaration order: 16:9 is bit 0 (1), 1:1 is bit 1
     * (2), 9:16 is bit 2 (4).
     */
    public static final int AspectRatio_16v9 = (1 << 0); //1  16:9
    public static final int AspectRatio_9v16 = (1 << 2); //4  9:16
    public static final int AspectRatio_1v1 = (1 << 1); //2  1:1
    public static final int AspectRatio_4v3 = (1 << 3); //8  4:3
    public static final int AspectRatio_3v4 = (1 << 4); //16  3:4
    public static final int AspectRatio_18v9 = (1 << 5); //32  18:9
    public static final int AspectRatio_9v18 = (1 << 6); //64  9:18
    /**
     * 21:9 and 9:21 are bits 9 and 10 (512 and 1024).
     */
    public static final int AspectRatio_21v9 = (1 << 9); //512  21:9
    public static final int AspectRatio_9v21 = (1 << 10); //1024 9:21
    /**
     * NoFitRatio is 0, so it adds nothing here and can only be detected by equality, never by a
     * bit test; the mask is 1+2+4+8+16+32+64+512+1024 = 1663.
     */
    public static final int AspectRatio_All = (AspectRatio_NoFitRatio | AspectRatio_16v9 | AspectRatio_9v16 | AspectRatio_1v1 | AspectRatio_4v3 | AspectRatio_3v4
            | AspectRatio_18v9 | AspectRatio_9v18 | AspectRatio_21v9 | AspectRatio_9v21);


}
