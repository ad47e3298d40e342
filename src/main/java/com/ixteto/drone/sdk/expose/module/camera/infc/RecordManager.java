package com.ixteto.drone.sdk.expose.module.camera.infc;

import android.content.Context;
import com.ixteto.drone.sdk.expose.codec.CodecManager;
import com.ixteto.drone.sdk.expose.codec.StreamData;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum;
import java.io.File;

/**
 * photographic related
 */
public interface RecordManager {
    /**
     * open video record
     * @param enable Boolean
     */
    void openVideoRecord(boolean enable);

    /**
     * start record video
     * @param context Context
     * @param encoder VideoEncoderEnum
     * @param fileName String?
     * @param isOpenSound Boolean
     */
    void startRecordVideo(Context context, VideoEncoderEnum encoder, String fileName, boolean isOpenSound);

    /**
     * stop record video
     */
    void stopRecordVideo();

    /**
     * modify file
     * @param file File
     */
    void modifyFile(File file);

    /**
     * set cache file
     * @param file File
     */
    void setCacheFile(File file);

    /**
     * set max cache memory
     * @param size Long
     */
    void setMaxCacheSize(long size);

    /**
     * set codec manager
     * @param manager CodecManager?
     */
    void setCodecManager(CodecManager manager);

    /**
     * write video frame
     * @param data StreamData
     * @param isKeyFrame Boolean
     */
    void writeVideoFrame(StreamData data, boolean isKeyFrame);
}
