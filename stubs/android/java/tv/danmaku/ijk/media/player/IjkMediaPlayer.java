/*
 * Stand-in for ijkplayer's IjkMediaPlayer (native ffmpeg-based player, not served): the members
 * that the app's JZMediaIjk calls, played by the platform's android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import java.io.IOException;

/**
 * Forwards each call to one platform MediaPlayer; wrapped listeners get this player, not the
 * platform one.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSpeed(float speed) {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        player.setPlaybackParams(params);
    }

    public void release() {
        player.release();
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(mp -> l.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(mp -> l.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener l) {
        player.setOnErrorListener((mp, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener((mp, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        // Sample aspect ratio is always reported as 1:1 here, unlike ijkplayer, which passes the
        // stream's own.
        player.setOnVideoSizeChangedListener((mp, width, height) -> l.onVideoSizeChanged(this, width, height, 1, 1));
    }
}
