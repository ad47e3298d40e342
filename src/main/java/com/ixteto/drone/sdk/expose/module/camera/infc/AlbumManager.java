/*
 * Reaches the media stored on the camera. It fetches thumbnails and panorama previews, lists media
 * files page by page, downloads files to local storage and deletes them. Each call hands its
 * result to the callback or listener it was given.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo;
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;
import java.util.ArrayList;

/**
 * getMediaList reads one page of files: it starts at index start and returns up to count entries
 * from the chosen storage. Passing the path returned for a file to deleteMedia or downloadMedia
 * acts on that same file.
 */
public interface AlbumManager {
    /**
     * 获取录制期间最新生成的缩略图
     * */
    void getRecentSmallThumbnailPath(CallbackWithOneParam<String> callback);

    /**
     * 获取全景第一张预览图
     * */
    void getPanoramaStartPath(CallbackWithOneParam<String> callback);

    /**
     * 传入path获取图片数据
     * */
    void getPanoramaPrePic(String path, CallbackWithOneParam<byte[]> callback);

    /**
     * 设置数据流最小间隔
     */
    void enablePhotoSpeed(boolean enable);

    /**
     * 获取媒体文件列表（图片或视频）
     * @param storage 存储设备类型
     * @param start 查询的起始位置
     * @param count 当前查询的文件数量
     * @param callback 获取媒体信息列表结果
     */
    void getMediaList(StorageTypeEnum storage, int start, int count, CallbackWithOneParam<java.util.ArrayList<MediaInfo>> callback);

    /**
     * 下载设备中的媒体文件并保存至本地
     */
    void downloadMedia(StorageTypeEnum storage, String path, MediaTypeEnum mediaType, DownloadListener listener);

    /**
     * 删除设备中的媒体文件
     * @param path 媒体文件路径（DownloadPath）
     * @param callback 删除结果
     */
    void deleteMedia(StorageTypeEnum storage, String path, CallbackWithNoParam callback);
}
