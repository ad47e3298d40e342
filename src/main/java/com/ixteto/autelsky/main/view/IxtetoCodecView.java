/*
 * Shows the drone's decoded video on a TextureView by handing its surface to the shared
 * CodecManager and forwarding playback, overlay and listener settings to it. Decoding follows the
 * surface lifecycle. When a surface becomes available, the view records itself as the current
 * owner in a static weak reference, stops a decode held by a different live view, and then starts
 * its own. Size changes are forwarded only from the current owner, and destruction stops the codec
 * only from the current owner or when no owner is recorded. A static flag shared by all instances
 * keeps start and stop paired.
 */
package com.ixteto.autelsky.main.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ixteto.drone.sdk.expose.codec.CodecManager;
import com.ixteto.drone.sdk.expose.codec.OnRenderFrameInfoListener;
import com.ixteto.drone.sdk.expose.codec.OnVideoLayoutChangeListener;
import com.ixteto.drone.sdk.log.IxtetoLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class IxtetoCodecView extends TextureView {

    /**
     * The number of extra pixels added to the measured height in onMeasure.
     */
    public static final int CLIP_SIZE = 8;
    private static final String TAG = "IxtetoCodecView";
    /**
     * True while a decode started by startDecode has not been stopped. It is static, so it
     * reflects the single shared CodecManager across every instance.
     */
    protected static AtomicBoolean needStop = new AtomicBoolean(false);
    private OnVideoLayoutChangeListener mVideoLayoutListener;

    /**
     * Held weakly so a discarded view can be garbage-collected; in onSurfaceTextureAvailable a
     * cleared reference counts as no live previous owner.
     */
    private static WeakReference<IxtetoCodecView> mPreCodecView;

    public IxtetoCodecView(Context context) {
        super(context);
        init();
    }

    public IxtetoCodecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-installs the listener kept by setVideoLayoutChangeListener, because detaching clears
        // it on the shared manager.
        CodecManager.getInstance().setVideoLayoutChangeListener(mVideoLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CodecManager.getInstance().setVideoLayoutChangeListener(null);
    }

    private void init() {
        setSurfaceTextureListener(new SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
                if (mPreCodecView != null) {
                    IxtetoCodecView mView = mPreCodecView.get();
                    if (mView != null && mView != IxtetoCodecView.this) {
                        // Stopping before startDecode resets the shared flag; without this,
                        // startDecode would see the flag still set and skip starting on this
                        // surface.
                        IxtetoCodecView.this.stopCodec();
                    }
                }
                IxtetoLog.d(TAG, "onSurfaceTextureAvailable width:" + width + ",height:" + height + ",obj:" + IxtetoCodecView.this);
                mPreCodecView = new WeakReference<>(IxtetoCodecView.this);
                startDecode(surface, width, height, true);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                IxtetoLog.d(TAG, "onSurfaceTextureSizeChanged width:" + width + ",height:" + height);
                if (mPreCodecView != null) {
                    IxtetoCodecView mView = mPreCodecView.get();
                    if (mView != null && mView == IxtetoCodecView.this) {
                        CodecManager.getInstance().surfaceSizeChanged(width, height);
                    }
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                IxtetoLog.d(TAG, "onSurfaceTextureDestroyed,obj:" + IxtetoCodecView.this);
                if (mPreCodecView == null || mPreCodecView.get() == IxtetoCodecView.this) {
                    IxtetoCodecView.this.stopCodec();
                }

                // Returning false means the TextureView does not release the SurfaceTexture, so
                // the client is responsible for releasing it, per the Android contract.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }

        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the measure mode but asks for CLIP_SIZE more height; for example, an exact 720 px
        // spec becomes an exact 728 px spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + CLIP_SIZE, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setVideoLayoutChangeListener(OnVideoLayoutChangeListener l) {
        // Stored so that onAttachedToWindow can restore it after a detach has cleared it.
        this.mVideoLayoutListener = l;
        CodecManager.getInstance().setVideoLayoutChangeListener(l);
    }

    public boolean isOverExposureEnabled() {
        return CodecManager.getInstance().isOverExposureEnabled();
    }

    public void pause() {
        IxtetoLog.d(TAG, "pause");
        CodecManager.getInstance().pauseRender();
    }

    public void resume() {
        IxtetoLog.d(TAG, "resume");
        CodecManager.getInstance().resumeRender();
    }

    public void enableBackground(boolean enabled) {
        IxtetoLog.i(TAG, "enableBackground " + enabled);
        CodecManager.getInstance().enableBackground(enabled);
    }

    public void setClipEnable(boolean enabled) {
        CodecManager.getInstance().setClipEnable(enabled);
    }

    public void setOnRenderFrameInfoListener(OnRenderFrameInfoListener onRenderFrameInfoListener) {
        CodecManager.getInstance().setOnRenderFrameInfoListener(onRenderFrameInfoListener);
    }

    public void startDecode(SurfaceTexture surfaceTexture, int mSurfaceWidth, int mSurfaceHeight, boolean useOpenGL) {
        // Only the first call after a stop reaches the manager; a second start while decoding is
        // ignored.
        if (!needStop.get()) {
            needStop.set(true);
            IxtetoLog.d(TAG, "startDecode width:" + mSurfaceWidth + ",height:" + mSurfaceHeight);
            CodecManager.getInstance().startDecode(surfaceTexture, mSurfaceWidth, mSurfaceHeight, useOpenGL);
        }
    }

    public void stopCodec() {
        // Does nothing unless a decode is flagged as running, so repeated stop calls after the
        // first are ignored until the next start.
        if (needStop.get()) {
            needStop.set(false);
            IxtetoLog.d(TAG, "stopCodec");
            CodecManager.getInstance().stopCodec();
        }
    }

    public void setOverExposure(boolean isShowExpo, int expoLevel) {
        CodecManager.getInstance().setOverExpo(isShowExpo, expoLevel);
    }

    public void surfaceSizeChanged(int mSurfaceWidth, int mSurfaceHeight) {
        CodecManager.getInstance().surfaceSizeChanged(mSurfaceWidth, mSurfaceHeight);
    }
}
