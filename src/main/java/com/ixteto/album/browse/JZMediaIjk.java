/*
 * Adapts ijkplayer's IjkMediaPlayer to the Jzvd player interface. prepare builds a player, wires
 * its listeners straight to the Jzvd's callbacks and starts an asynchronous prepare; the other
 * calls forward to the player when one exists. The first SurfaceTexture from the texture view is
 * saved in SAVED_SURFACE and starts prepare(), and a later view gets the saved texture back.
 */
package com.ixteto.album.browse;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Jzvd player backend over ijkplayer, the fallback when ExoPlayer cannot play a file. Calls and
 * callbacks run on the main thread; the callbacks go to the Jzvd.
 */
public class JZMediaIjk extends JZMediaInterface {
    private IjkMediaPlayer player;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        // Frees any earlier native player before making a new one.
        release();
        player = new IjkMediaPlayer();
        // All listeners are set before prepareAsync, so onPrepared and any early error or info
        // reach the Jzvd.
        player.setOnPreparedListener(mp -> jzvd.onPrepared());
        player.setOnCompletionListener(mp -> jzvd.onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            jzvd.onError(what, extra);
            // Returning true marks the error handled, so, as in the platform MediaPlayer contract,
            // no completion callback follows it.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            jzvd.onInfo(what, extra);
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) ->
                jzvd.onVideoSizeChanged(width, height));
        try {
            player.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
            player.setLooping(jzvd.jzDataSource.looping);
            if (SAVED_SURFACE != null) {
                player.setSurface(new Surface(SAVED_SURFACE));
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A bad source or any failed setup step is reported as error 1000/1000 instead of
            // being thrown to the caller.
            jzvd.onError(1000, 1000);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            // Unlike JZMediaExo, no seek-complete is reported to the Jzvd here.
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // the next player's texture view brings its own surface, as with Jzvd's own players
            SAVED_SURFACE = null;
            player.release();
            player = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // Both channels are passed on as they are, unlike the averaged single volume in
            // JZMediaExo.
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Same texture handover as in JZMediaExo: keep the first texture and prepare, then restore
        // the saved one into any later view.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Keeps the SurfaceTexture alive when its view goes, so the saved one can be restored.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
