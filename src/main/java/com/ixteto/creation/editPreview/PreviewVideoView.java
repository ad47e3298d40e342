/*
 * Customizes the JzvdStd player for preview pages. It supplies its own layout, and after each
 * UI-state change made by the base class it reapplies one fixed visibility scheme: the bottom bar
 * and start button stay shown, while the top bar, loading spinner, fullscreen, replay text and
 * retry views are hidden. It switches the start button between play and pause icons as the state
 * changes, and it overrides the base class's dismiss-timer start and start-button resizing with
 * empty bodies. A nested TimerTask turns playback position into a 0–100 value for the progress
 * bar.
 */
package com.ixteto.creation.editPreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.ixteto.creation.R;

import java.util.TimerTask;

public class PreviewVideoView extends JzvdStd {

    /**
     * Found in init; hideAndShowLayout dereferences all four, so it relies on these ids existing
     * in the inflated layout.
     */
    private View layoutBottom;
    private View layoutTop;
    private View startLayout;
    private ImageView fullscreen;

    /**
     * Computes the percentage played, e.g. position 30000 and duration 120000 give
     * 30000*100/120000 = 25; the product is taken in long before the cast, so large positions
     * don't overflow int.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Progress moves only while state is 3, 5 or 6; in other states the bar keeps its last
            // value.
            if (state == 5 || state == 6 || state == 3) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                if (duration == 0) {
                    // A zero duration becomes 1 to avoid dividing by zero.
                    duration = 1;
                }
                int progress = (int) (position * 100 / duration);
                setPlayProgress(progress);
            }
        }
    }

    public PreviewVideoView(Context context) {
        super(context);
    }

    public PreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_preview_video;
    }

    private void setPlayProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void init(Context context) {
        // super.init has to run first so the layout and the base views exist before these lookups.
        super.init(context);
        layoutBottom = findViewById(com.ixteto.album.R.id.layout_bottom);
        layoutTop = findViewById(com.ixteto.album.R.id.layout_top);
        startLayout = findViewById(com.ixteto.album.R.id.start_layout);
        fullscreen = (ImageView) findViewById(R.id.fullscreen);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        hideAndShowLayout();
        startButton.setImageResource(R.drawable.album_ic_play);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        hideAndShowLayout();
        startButton.setImageResource(R.drawable.album_ic_play);
    }

    @Override
    public void changeUIToPreparingChangeUrl() {
        super.changeUIToPreparingChangeUrl();
        hideAndShowLayout();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        hideAndShowLayout();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        hideAndShowLayout();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        hideAndShowLayout();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        hideAndShowLayout();
        startButton.setImageResource(R.drawable.album_ic_pause);
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        hideAndShowLayout();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        hideAndShowLayout();
        startButton.setImageResource(R.drawable.album_ic_pause);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        hideAndShowLayout();
    }

    @Override
    public void startDismissControlViewTimer() {
    }

    /**
     * Applies the same scheme whatever the state; it is called last in every override so that it
     * takes precedence over what the base class set.
     */
    private void hideAndShowLayout() {
        layoutBottom.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        tinyBackImageView.setVisibility(GONE);
        layoutTop.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        startLayout.setVisibility(GONE);
        fullscreen.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // The poster image is hidden after the base class finishes its completion handling.
        posterImageView.setVisibility(GONE);
    }


    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro
            , int posterImg, int bottomProLi, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomProLi
                , retryLayout);
        // For the views hideAndShowLayout touches, the caller's arguments are overwritten at once;
        // the poster and bottom-progress arguments still take effect.
        hideAndShowLayout();
    }

    @Override
    public void changeStartButtonSize(int size) {
    }

    @Override
    public void updateStartImage() {
        if (state == 5) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.album_ic_pause);
            replayTextView.setVisibility(GONE);
        } else if (state == 7) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.album_ic_play);
            replayTextView.setVisibility(VISIBLE);
        } else if (state == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.album_ic_play);
            replayTextView.setVisibility(VISIBLE);
        }
    }
}
