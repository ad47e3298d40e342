/*
 * Integer codes that tell whether a video clip carries audio and video or is made from a still
 * image.
 */
package com.ixteto.creation.utils;

public interface StreamingConstant {


    class VideoClipType {
        /**
         * 音视频
         */
        public static final int VIDEO_CLIP_TYPE_AV = 0;

        /**
         * 图片转视频
         */
        public static final int VIDEO_CLIP_TYPE_IMAGE = 1;
    }
}
