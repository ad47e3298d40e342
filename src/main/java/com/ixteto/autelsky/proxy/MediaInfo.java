/*
 * Describes one album media item: type, size, time, duration, path, frame rate, name, resolution,
 * play URL and coding type; Parcelable and Serializable, so Intents can carry it.
 */
package com.ixteto.autelsky.proxy;

import android.os.Parcelable;

import java.io.Serializable;

public interface MediaInfo extends Parcelable, Serializable {
    int getType();

    long getFileSize();

    String getFileTimeString();

    long getDuration();

    String getMediaPath();

    int getFps();  //帧率

    /**
     * 图片视频文件名称
     */
    String getFileNameString();

    String getRevolution(); //分辨率
    String getVideoPlayUrl(); //视频播放url
    String getCodingType();//编码格式
}
