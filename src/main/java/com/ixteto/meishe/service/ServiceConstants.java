/*
 * Fixed numbers for the seven material types and the root folder that DownloadService stores them
 * under.
 */
package com.ixteto.meishe.service;

import com.ixteto.utils.IxtetoDirPathUtils;

/**
 * 业务常量
 */
public class ServiceConstants {
    public static final int FIRST_SIZE = 0;

    public static final int FILTER_TYPE = 0;//滤镜
    public static final int TRANSITION_TYPE = 1;//转场
    public static final int SUBTITLE_TYPE = 2;//字幕
    public static final int STICKER_TYPE = 3;//贴纸
    public static final int MODEL_TYPE = 4;//模版
    public static final int ENDING_TYPE = 5;//片尾
    public static final int MUSIC_TYPE = 6;//配乐

    /**
     * Ends with a slash, so appending a category name such as "Filter" gives that category's
     * folder.
     */
    public static final String FILE_DIR = IxtetoDirPathUtils.getAppDir() + "/Creation/";

}
