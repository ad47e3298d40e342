/*
 * Adapts ExoPlayer to the Jzvd player interface: Jzvd's calls go to one SimpleExoPlayer, and the
 * Player.Listener callbacks come back as Jzvd's onPrepared, onCompletion, onError, onInfo and
 * onVideoSizeChanged. The first SurfaceTexture from the texture view is saved in the shared
 * SAVED_SURFACE and starts prepare(). Later texture views get that saved texture back. Control
 * calls do nothing while no player exists.
 */
package com.ixteto.album.browse;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Jzvd player backend over ExoPlayer. The player lives on the main thread and draws into the
 * Jzvd texture; its state changes go to the Jzvd (prepared, completed, error, video size).
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {
    private SimpleExoPlayer player;
    /**
     * Set on a player's first STATE_READY so that onPrepared fires once per prepare; a later
     * READY, BUFFERING, READY sequence after a seek gives no second call.
     */
    private boolean prepared;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        // Drops any earlier player and its listener, so the backend never drives two players at
        // once.
        release();
        prepared = false;
        player = new SimpleExoPlayer.Builder(jzvd.getContext().getApplicationContext()).build();
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        // With REPEAT_MODE_ONE, ExoPlayer loops the item itself and never reaches STATE_ENDED, so
        // no onCompletion comes while it loops.
        player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(true);
        player.prepare();
        // Attaches the saved texture when one is held at this point; otherwise frames wait for
        // setSurface.
        if (SAVED_SURFACE != null) {
            player.setVideoSurface(new Surface(SAVED_SURFACE));
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            // ExoPlayer only queues the seek, so Jzvd is told the seek is complete right after the
            // request.
            player.seekTo(time);
            jzvd.onSeekComplete();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // the next player's texture view brings its own surface, as with Jzvd's own players
            SAVED_SURFACE = null;
            player.removeListener(this);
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
        // ExoPlayer gives a negative unset value while the duration is unknown; that value is
        // reported as 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.0 give
            // 0.5.
            player.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // Reported as what 1000, with the ExoPlaybackException's type as extra.
        jzvd.onError(1000, error.type);
    }

    @Override
    public void onRenderedFirstFrame() {
        // the Jzvd enters its playing state on this info, as with the platform player
        jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The first texture is kept and starts playback. When one is already saved, it goes back
        // into the new view so the player keeps drawing into the same texture.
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
        // Returning false keeps the SurfaceTexture alive after its view goes, per TextureView's
        // contract, so SAVED_SURFACE stays usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
