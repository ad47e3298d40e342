package com.ixteto.drone.sdk.expose.codec;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager;
import com.ixteto.drone.sdk.log.IxtetoLog;

/**
 * Live-video manager shared by the flight screen's video views: holds the surface the stream is
 * shown on, the display options and the listeners, and hands each received frame to the local
 * recorder. The frames come from the drone's video link (the native proxy); decoding them onto
 * the surface is the proxy's renderer, which this host does not have, so no picture is drawn. The
 * stream's picture size (from its sequence parameter sets) is fitted into the surface, centred
 * with its aspect ratio kept, and that layout goes to the layout listener.
 */
public class CodecManager {
    private static final String TAG = "CodecManager";
    private static final CodecManager INSTANCE = new CodecManager();

    private Context mContext;
    private SurfaceTexture mSurface;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mDecoding;
    private boolean mRenderPaused;
    private boolean mOverExposure;
    private int mOverExposureLevel;
    private boolean mBackground;
    private boolean mClipEnable;
    private boolean mLongDisconnectTime;
    private OnVideoLayoutChangeListener mLayoutListener;
    private OnRenderFrameInfoListener mFrameInfoListener;
    private RecordManager mRecordManager;

    public static CodecManager getInstance() {
        return INSTANCE;
    }

    public void bindContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void initCodec() {
        mDecoding = false;
    }

    public synchronized void startDecode(SurfaceTexture surface, int width, int height, boolean useOpenGL) {
        IxtetoLog.i(TAG, "startDecode " + width + "x" + height + " gl:" + useOpenGL);
        mSurface = surface;
        mDecoding = true;
        surfaceSizeChanged(width, height);
    }

    public synchronized void stopCodec() {
        mDecoding = false;
        mSurface = null;
    }

    public boolean isDecoding() {
        return mDecoding;
    }

    public void pauseRender() {
        mRenderPaused = true;
    }

    public void resumeRender() {
        mRenderPaused = false;
    }

    public synchronized void surfaceSizeChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        layout();
    }

    /** The video, at its aspect ratio, as large as the surface holds it, centred; until a frame tells its size it fills the surface. */
    private void layout() {
        int w = mSurfaceWidth;
        int h = mSurfaceHeight;
        int videoW = mVideoWidth > 0 ? mVideoWidth : w;
        int videoH = mVideoHeight > 0 ? mVideoHeight : h;
        if (videoW > 0 && videoH > 0) {
            if ((long) w * videoH > (long) h * videoW) {
                w = (int) ((long) h * videoW / videoH);
            } else {
                h = (int) ((long) w * videoH / videoW);
            }
        }
        if (mLayoutListener != null) {
            mLayoutListener.onChanged((mSurfaceWidth - w) / 2, (mSurfaceHeight - h) / 2, w, h, videoW, videoH);
        }
    }

    public void setVideoLayoutChangeListener(OnVideoLayoutChangeListener listener) {
        mLayoutListener = listener;
    }

    public void setOnRenderFrameInfoListener(OnRenderFrameInfoListener listener) {
        mFrameInfoListener = listener;
    }

    public void setOverExpo(boolean enable, int level) {
        mOverExposure = enable;
        mOverExposureLevel = level;
    }

    public boolean isOverExposureEnabled() {
        return mOverExposure;
    }

    public void enableBackground(boolean enable) {
        mBackground = enable;
    }

    public void setClipEnable(boolean enable) {
        mClipEnable = enable;
    }

    /** A long disconnect time keeps the last picture longer before the view shows no signal. */
    public void changeDisconnectTime(boolean longTime) {
        mLongDisconnectTime = longTime;
    }

    public void setRecordManager(RecordManager recordManager) {
        mRecordManager = recordManager;
    }

    /** A frame from the video link: recorded when local recording runs, reported to the view. */
    public void onFrame(StreamData data, boolean isKeyFrame) {
        RecordManager recordManager = mRecordManager;
        if (recordManager != null) {
            recordManager.writeVideoFrame(data, isKeyFrame);
        }
        int[] size = isKeyFrame ? H264Sps.pictureSize(data.getFrameData()) : null;
        if (size != null && (size[0] != mVideoWidth || size[1] != mVideoHeight)) {
            synchronized (this) {
                mVideoWidth = size[0];
                mVideoHeight = size[1];
                layout();
            }
            if (mFrameInfoListener != null) {
                mFrameInfoListener.onRenderFrameSizeChanged(size[0], size[1]);
            }
        }
        if (mDecoding && !mRenderPaused && mFrameInfoListener != null) {
            mFrameInfoListener.onRenderFrameTimestamp(data.getTimestamp());
        }
    }
}
