/*
 * Album preview screen that shows media through a tagged BrowseFragment and hands every user
 * action to a BrowsePresenter, which answers through the View methods here to update play
 * controls, icons, toasts and dialogs. onCreate stores a context in a singleton, injects route
 * extras, creates the presenter as a lifecycle observer, inflates the layout, passes the fragment
 * and saved state to the presenter, then wires gestures and listeners. Every touch passes through
 * dispatchTouchEvent, which drives the presenter's timers and a gesture detector whose confirmed
 * single taps toggle the top and bottom bars unless a control was just clicked. While render,
 * download or delete work runs, setCloseScreen locks the current orientation and the matching
 * hide, failure or success callback calls setOpenScreen to release it. Leaving through back
 * returns result code 1 with flags telling the caller whether content came from this source and
 * whether anything was downloaded, deleted or beautified.
 */
package com.ixteto.album.browse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.BaseAlbumsActivity;
import com.ixteto.album.R;
import com.ixteto.album.browse.bean.MediaInfoBean;
import com.ixteto.album.browse.utils.MeicamContextWrap;
import com.ixteto.album.browse.view.DetailInfoDialog;
import com.ixteto.album.browse.view.FailedDialog;
import com.ixteto.album.browse.view.ProgressDialog;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.databinding.ActivityBrowseBinding;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.log.IxtetoLog;

/**
 * 预览界面
 */
@Route(path = "/album/browseActivity")
public class BrowseActivity extends BaseAlbumsActivity
        implements BrowseContract.View, BrowseGestureListener.OnSingleTapListener, View.OnClickListener {
    private static final String TAG = "BrowseActivity";

    // 由 ARouter 注入
    boolean isRemote;
    /**
     * Stays false unless the launch intent carries the extra, because the injector uses the
     * field's current value as its default.
     */
    boolean isCanDelete;

    /**
     * Set to true by download success, delete success and beautifyComplete, and never reset here;
     * onBackPressed returns it under "BUNDLE_KEY_DOWNLOAD_OR_DELETE".
     */
    private boolean isDownloadOrDelete = false;
    private GestureDetector mGestureDetector;

    /**
     * Both sets are kept so that a new show or hide can cancel one that is still running.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;
    /**
     * Measured in hideTopAndBottomView and reused by showTopAndBottomView as the start offset.
     * Both stay 0 until the first hide, so a show before any hide animates from 0 to 0 and nothing
     * moves.
     */
    private int topViewHeight;
    private int bottomViewHeight;

    private ActivityBrowseBinding binding;
    private BrowseFragment browseFragment;
    private CommonLoadingDialog loadingDialog;
    /**
     * Created in setPresenter before the layout is inflated, because initFragment and the
     * listeners call into it.
     */
    private BrowseContract.Presenter mPresenter;
    /**
     * Both progress dialogs are created lazily, reused across operations and cleared in onDestroy.
     */
    private ProgressDialog progressDialog;
    private DownloadProgressDialog downloadProgressDialog;
    //点击控件时，不处理随后的单击手势
    private boolean isViewClick;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MeicamContextWrap.getInstance().setContext(getApplicationContext());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // The presenter must exist before initFragment, which calls mPresenter.initFragment; the
        // binding must exist before initListener.
        setPresenter();
        this.binding = ActivityBrowseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initFragment(savedInstanceState);
        initGestureDetector();
        initListener();

        loadingDialog = new CommonLoadingDialog.Builder(this).setMessage("").builder();
    }

    private void initFragment(Bundle savedInstanceState) {
        // The fragment is looked up by tag, not created here, so it is null if nothing holds that
        // tag. The presenter receives whatever was found together with the saved state.
        browseFragment = (BrowseFragment) getSupportFragmentManager()
                .findFragmentByTag("album_browse_fragment");
        this.mPresenter.initFragment(browseFragment, savedInstanceState);
    }

    private void initListener() {
        // Back goes through finishPage and onBackPressed, so the result intent and album save
        // happen here too.
        binding.rlBack.setOnClickListener(v -> finishPage());
        binding.ivDelete.setOnClickListener(this);
        binding.ivInfo.setOnClickListener(this);
        binding.ivDownload.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.ivRender.setOnClickListener(this);
        binding.ivClip.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label. Example: progress 50 with a duration of
                // 120000 ms gives 50 * 120000 / 100 = 60000 ms, shown as "01:00".
                if (fromUser) {
                    binding.current.setText(JZUtils.stringForTime(
                            progress * mPresenter.getVideoDuration() / 100L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the presenter's progress timer while the thumb is dragged; it is restarted
                // in onStopTrackingTouch after the seek.
                mPresenter.cancelProgressTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The multiplication runs before the division, so integer division keeps the
                // precision. Example: progress 25 with 200000 ms gives 5000000 / 100 = 50000 ms.
                int seekToPosition = seekBar.getProgress()
                        * (int) mPresenter.getVideoDuration() / 100;

                // The seek is skipped if the fragment, the current player or its media interface
                // is missing, but the timer restarts either way.
                if (browseFragment != null) {
                    if (browseFragment.getCurrentPlayer() != null) {
                        if (browseFragment.getCurrentPlayer().mediaInterface != null) {
                            browseFragment.getCurrentPlayer().mediaInterface.seekTo(seekToPosition);
                        }
                    }
                }
                mPresenter.startProgressTimer();
            }
        });
        // The bars route clicks to onClick even though it has no branch for them; that call sets
        // isViewClick, so a tap on a bar does not also toggle the bars.
        binding.llTop.setOnClickListener(this);
        binding.llBottom.setOnClickListener(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGestureDetector() {
        // The listener reports confirmed single taps back to onSingleTapConfirmed.
        final BrowseGestureListener gestureListener = new BrowseGestureListener(this);
        mGestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    public void onBackPressed() {
        // Albums are saved and the result is set before Jzvd.backPress. The result is therefore
        // ready even when this press only leaves the player and a later press closes the page.
        Intent intent = new Intent();
        AlbumUtils.saveAlbums(browseFragment.getAlbumData());
        intent.putExtra("bundle_key_from_ixteto", mPresenter.isFromIxteto());
        intent.putExtra("BUNDLE_KEY_DOWNLOAD_OR_DELETE", isDownloadOrDelete);
        setResult(1, intent);
        // backPress returns true when the video player consumed the press, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void setPresenter() {
        mPresenter = new BrowsePresenter(this);
        // As a lifecycle observer the presenter receives this activity's lifecycle events without
        // explicit forwarding.
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * 设置播放按钮状态
     */
    @Override
    public void setPlayBtnState() {
        binding.ivPlay.setImageResource(R.drawable.album_ic_play);
    }

    /**
     * 设置暂停按钮状态
     */
    @Override
    public void setPauseBtnState() {
        binding.ivPlay.setImageResource(R.drawable.album_ic_pause);
    }

    /**
     * 设置视频时长
     */
    @Override
    public void setVideoDuration(String duration) {
        binding.total.setText(duration);
    }

    /**
     * 设置播放进度
     */
    @Override
    public void setPlayProgress(int progress) {
        binding.progress.setProgress(progress);
    }

    /**
     * 获取播放进度
     */
    @Override
    public int getPlayProgress() {
        return binding.progress.getProgress();
    }

    /**
     * 删除确认弹框
     */
    @Override
    public void showDeleteConfirmDialog() {
        IxtetoTracker.get()
                .trackClick(BrowseActivity.this, eventName(), "album_item_preview_del");
        new CommonDialog.Builder(this)
                .setContentText(getResources().getString(R.string.ATAlbumDeleteAlert))
                .setOnShowListener(() -> {
                    IxtetoTracker.get()
                            .trackScreen(BrowseActivity.this, eventName(), "album_item_del");
                })
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        // Orientation is locked after the presenter is asked to delete;
                        // deleteSuccessToase or deleteFailedToast unlocks it.
                        mPresenter.dealDeletePhoto();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCloseScreen();
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    /**
     * 设置时间显示
     */
    @Override
    public void setTimeView(String time) {
        binding.tvTime.setText(time);
    }

    /**
     * 关闭界面
     */
    @Override
    public void finishPage() {
        // Routing through onBackPressed means programmatic closes, including the one on
        // disconnect, also save albums and set the result.
        onBackPressed();
    }

    /**
     * 显示视频信息窗口
     */
    @Override
    public void showVideoInfoDialog(MaterialBean materialBean, MediaInfoBean mediaInfoBean) {
        DetailInfoDialog.newInstance(materialBean, mediaInfoBean)
                .show(getSupportFragmentManager(), "info");
    }

    /**
     * 显示顶部和底部视图
     */
    @Override
    public void showTopAndBottomView() {
        // Running animations are cancelled first so that two animators never drive translationY on
        // the same bars. Example: if the top bar was 120 px tall when hidden, it slides from -120
        // back to 0 in 200 ms.
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        ObjectAnimator topAnimator =
                ObjectAnimator.ofFloat(binding.llTop, "translationY", -topViewHeight, 0);
        ObjectAnimator bottomAnimator =
                ObjectAnimator.ofFloat(binding.llBottom, "translationY", bottomViewHeight, 0);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(200);
        showAnimatorSet.playTogether(topAnimator, bottomAnimator);
        // Created once and reused. AnimatorSet.cancel also calls onAnimationEnd, so a cancelled
        // show still reveals the video controls.
        if (showAnimatorListener == null) {
            showAnimatorListener = new ShowAnimatorListener();
        }
        showAnimatorSet.addListener(showAnimatorListener);
        showAnimatorSet.start();
    }

    @Override
    public void onConnectChange(boolean isConnected) {
        // Disconnects matter only when browsing remote media; local browsing ignores them.
        if (!isRemote) {
            return;
        }
        if (!isConnected) {
            // A download is cancelled only if its dialog is showing; the page closes on any
            // disconnect either way.
            if (downloadProgressDialog != null) {
                if (downloadProgressDialog.isShowing()) {
                    mPresenter.cancelDownload();
                    downloadProgressDialog.dismiss();
                    downloadProgressDialog = null;
                }
            }
            finishPage();
        }
    }

    private class ShowAnimatorListener extends AnimatorListenerAdapter {
        
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The video controls are revealed only after the bars finish sliding in, and only if
            // the current item is a video.
            if (browseFragment.isCurrentItemVideoType()) {
                //显示视频播放控制
                binding.llVideoControl.setVisibility(View.VISIBLE);
            }
        }
    }

    private ShowAnimatorListener showAnimatorListener;

    /**
     * 隐藏顶部和底部视图
     */
    @Override
    public void hideTopAndBottomView() {
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        // The heights are captured here, so the next show uses the bar sizes from the most recent
        // hide.
        topViewHeight = binding.llTop.getHeight();
        bottomViewHeight = binding.llBottom.getHeight();
        ObjectAnimator topAnimator =
                ObjectAnimator.ofFloat(binding.llTop, "translationY", 0, -topViewHeight);
        ObjectAnimator bottomAnimator =
                ObjectAnimator.ofFloat(binding.llBottom, "translationY", 0, bottomViewHeight);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(200);
        hideAnimatorSet.playTogether(topAnimator, bottomAnimator);
        hideAnimatorSet.start();
    }

    @Override
    public Intent getActivityIntent() {
        // Gives the presenter access to the launch intent's extras.
        return getIntent();
    }

    @Override
    protected void onDestroy() {
        // Animations are stopped and dialogs dismissed before super.onDestroy. The render dialog's
        // dismiss listener is cleared first so that dismissing it here does not run its callback.
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
            showAnimatorSet.end();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger down cancels the presenter's countdown, and lifting the finger starts it
        // again, so the countdown runs only while the screen is untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPresenter.cancelDownTimer();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mPresenter.startCountDownTimer();
        }
        // Events the gesture detector reports as handled do not reach super.dispatchTouchEvent, so
        // child views never see them.
        if (mGestureDetector.onTouchEvent(ev)) {
            return mGestureDetector.onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onSingleTapConfirmed() {
        // A view's onClick fires before the detector confirms a single tap, so the flag set there
        // suppresses the toggle for that tap. The flag is cleared on every confirmation, so the
        // next tap toggles normally.
        if (!isViewClick) {
            mPresenter.dealSingleTapEvent();
        }
        isViewClick = false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        isViewClick = true;
        if (id == R.id.iv_delete) {
            mPresenter.dealDeleteClick();
        } else if (id == R.id.iv_info) {
            mPresenter.dealInfoClick();
        } else if (id == R.id.iv_download) {
            // A null tag means no download icon state has been set yet, and the click is ignored.
            // The tag is 1 after setDownloadedIcon and 0 after either undownloaded setter.
            Object object = v.getTag(R.id.ic_download_state_tag);
            if (object == null) {
                return;
            }
            int downloadState = (int) object;
            mPresenter.dealDownloadClick(downloadState);
            IxtetoTracker.get()
                    .trackClick(BrowseActivity.this, eventName(), "album_item_preview_downLoad");
        } else if (id == R.id.iv_share) {
            mPresenter.dealShareBtn();
            IxtetoTracker.get()
                    .trackClick(BrowseActivity.this, eventName(), "album_item_preview_share");
        } else if (id == R.id.iv_render) {
            // The render tag is -1 when hidden, 0 when not rendered and 1 when rendered; a null
            // tag means no state has been set.
            Object object = v.getTag(R.id.ic_render_state_tag);
            if (object == null) {
                return;
            }
            int state = (int) object;
            mPresenter.dealRenderClick(state);
        } else if (id == R.id.iv_clip) {
            mPresenter.dealClipClick();
            IxtetoTracker.get()
                    .trackClick(BrowseActivity.this, eventName(), "album_item_preview_edit");
        } else if (id == R.id.iv_play) {
            mPresenter.dealPlayBtnClick();
        }
    }

    @Override
    public void updateCurrentTime(String time) {
        binding.current.setText(time);
    }

    @Override
    public void resetPlayerControlView() {
        // The reset and hide-and-reset methods differ only in the control bar's visibility; both
        // return to the play icon, zero progress and "00:00".
        binding.llVideoControl.setVisibility(View.VISIBLE);
        binding.ivPlay.setImageResource(R.drawable.album_ic_play);
        binding.progress.setProgress(0);
        binding.current.setText("00:00");
        binding.total.setText(mPresenter.getVideoFormatDuration());
    }

    @Override
    public void hideAndResetPlayerControlView() {
        binding.llVideoControl.setVisibility(View.GONE);
        binding.ivPlay.setImageResource(R.drawable.album_ic_play);
        binding.progress.setProgress(0);
        binding.current.setText("00:00");
        binding.total.setText(mPresenter.getVideoFormatDuration());
    }


    /**
     * 显示渲染进度窗口
     */
    @Override
    public void showRenderProgressDialog() {
        // Orientation is locked while rendering. The dialog is reused and restarts from 0 on each
        // render.
        setCloseScreen();
        if (progressDialog == null) {
            createProgressDialog();
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * 创建渲染进度窗口
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setDesc(getResources().getString(R.string.ATCreationGenerating));
        progressDialog.setOnCancelCallBack(new ProgressDialog.OnCancelCallBack() {
            @Override
            public void onCancel() {
                // Orientation is restored on the UI thread, but stopRendering is called directly
                // on the callback's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                });
                mPresenter.stopRendering();
            }
        });
    }

    /**
     * 更新渲染进度
     */
    @Override
    public void updateProgressDialog(int progress) {
        // A progress update without a dialog creates and shows one, but unlike
        // showRenderProgressDialog it does not lock orientation.
        if (progressDialog == null) {
            createProgressDialog();
            progressDialog.show();
        }
        progressDialog.setProgress(progress);
    }

    @Override
    public void dismissRenderProgressDialog() {
        // Orientation is unlocked only if the dialog was actually showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            setOpenScreen();
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideRenderBtn() {
        // Hiding the button also tags it -1, so a click that still arrives passes -1 to
        // dealRenderClick.
        binding.ivRender.setVisibility(View.GONE);
        binding.ivRender.setTag(R.id.ic_render_state_tag, -1);
    }

    @Override
    public void showUnRenderBtn() {
        binding.ivRender.setVisibility(View.VISIBLE);
        binding.ivRender.setImageResource(R.drawable.album_ic_unrender);
        binding.ivRender.setTag(R.id.ic_render_state_tag, 0);
    }

    @Override
    public void showRenderedIcon() {
        binding.ivRender.setVisibility(View.VISIBLE);
        binding.ivRender.setImageResource(R.drawable.album_ic_rendered);
        binding.ivRender.setTag(R.id.ic_render_state_tag, 1);
    }

    /**
     * 显示相册为空Toast
     */
    @Override
    public void albumIsEmptyToast() {
        showToast(getString(R.string.album_is_empty));
    }

    /**
     * 显示原视频被删除Toast
     */
    @Override
    public void originVideoDeletedToast() {
        showToast(getString(R.string.album_origin_video_deleted));
    }

    /**
     * 显示正在下载Toast
     */
    @Override
    public void downloadingToast() {
        showToast(getString(R.string.album_resource_downloading));
    }

    /**
     * 显示初始化美颜引擎错误Toast
     */
    @Override
    public void beautifyInitErrorToast() {
        showToast(getString(R.string.album_beautify_engine_init_error));
    }

    /**
     * 显示美化错误Toast
     */
    @Override
    public void beautifyErrorToast() {
        showToast(getString(R.string.album_beautify_error));
    }

    @Override
    public void showDownloadBeforeShareDialog() {
        // On confirm, the share, render and clip prompts all call downloadFile; only their texts
        // differ.
        new CommonDialog.Builder(this)
                .setCommitText(getResources().getString(R.string.ATAlbumShareDownload))
                .setContentText(getResources().getString(R.string.ATAlbumShareAlert))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        mPresenter.downloadFile();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showDownloadBeforeRenderDialog() {
        new CommonDialog.Builder(this)
                .setCommitText(getResources().getString(R.string.ATAlbumShareDownload))
                .setContentText(getResources().getString(R.string.album_download_before_render))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        mPresenter.downloadFile();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showDownloadBeforeClipDialog() {
        new CommonDialog.Builder(this)
                .setCommitText(getResources().getString(R.string.ATAlbumShareDownload))
                .setContentText(getResources().getString(R.string.album_download_before_clip))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        mPresenter.downloadFile();
                    }
                })
                .build()
                .show();
    }

    /**
     * 显示下载成功Toast
     */
    @Override
    public void showDownloadSuccessToast() {
        IxtetoTracker.get()
                .trackClick(BrowseActivity.this, eventName(), "album_item_preview_downLoad_success");
        // Records that the album changed, unlocks orientation and asks the fragment to refresh for
        // the finished download.
        isDownloadOrDelete = true;
        SuccessToast.getInstance().show(this);
        setOpenScreen();
        browseFragment.refreshWhenDownload();
    }

    /**
     * 设置下载完成icon
     */
    @Override
    public void setDownloadedIcon() {
        binding.ivDownload.setImageResource(R.drawable.album_ic_downloaded);
        binding.ivDownload.setTag(R.id.ic_download_state_tag, 1);
    }

    @Override
    public void setUnDownloadIcon() {
        binding.ivDownload.setImageResource(R.drawable.icon_download);
        binding.ivDownload.setTag(R.id.ic_download_state_tag, 0);
    }

    @Override
    public void setUnDownloadedIcon() {
        binding.ivDownload.setImageResource(R.drawable.icon_downloaded);
        binding.ivDownload.setTag(R.id.ic_download_state_tag, 0);
    }

    /**
     * 显示下载失败Dialog
     */
    @Override
    public void showDownloadFailedDialog() {
        IxtetoLog.i(TAG, "show download failed dialog !!!");
        IxtetoTracker.get()
                .trackClick(BrowseActivity.this, eventName(), "album_item_preview_downLoad_failure");
        runOnUiThread(() -> {
            try {
                // Any exception from showing the dialog, such as the IllegalStateException that
                // fragment transactions throw after state is saved, is caught, and orientation is
                // unlocked either way.
                FailedDialog.newInstance().show(getSupportFragmentManager(), "failed_dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
            setOpenScreen();
        });
    }

    /**
     * 显示删除失败Toast
     */
    @Override
    public void deleteFailedToast() {
        IxtetoTracker.get()
                .trackClick(BrowseActivity.this, eventName(), "album_item_preview_del_failure");
        runOnUiThread(() -> {
            showToast(getString(R.string.ATAlbumDeleteFailed));
            setOpenScreen();
        });
    }

    /**
     * 显示删除成功Toast
     */
    @Override
    public void deleteSuccessToase() {
        IxtetoTracker.get()
                .trackClick(BrowseActivity.this, eventName(), "album_item_preview_del_success");
        isDownloadOrDelete = true;
        // The flag is set immediately and the toast and unlock are posted to the UI thread, so
        // this callback can be called from any thread.
        runOnUiThread(() -> {
            showToast(getString(R.string.ATAlbumDeleteSuccess));
            setOpenScreen();
        });
    }

    /**
     * 显示下载窗口
     */
    @Override
    public void showDownloading() {
        // Runs on the UI thread, locks orientation, and reuses or creates the dialog with its
        // progress reset to 0.
        runOnUiThread(() -> {
            setCloseScreen();
            if (downloadProgressDialog == null) {
                createDownloadProgressDialog();
            }
            downloadProgressDialog.setProgress(0, 1, 1);
            downloadProgressDialog.show();
            IxtetoLog.i(TAG, "show downloading dialog");
        });
    }

    /**
     * 更新下载进度
     */
    @Override
    public void updateDownloading(int progress) {
        runOnUiThread(() -> {
            // If no dialog exists, for example after onConnectChange cleared the field, an update
            // creates and shows a new one.
            if (downloadProgressDialog == null) {
                createDownloadProgressDialog();
                downloadProgressDialog.show();
            }
            downloadProgressDialog.setProgress(progress, 1, 1);
        });
    }

    @Override
    public void updateDownloadSpeed(String speed, boolean isKbSpeed) {
        runOnUiThread(() -> {
            if (downloadProgressDialog == null) {
                createDownloadProgressDialog();
                downloadProgressDialog.show();
            }
            downloadProgressDialog.setSpeed(speed, isKbSpeed);
        });
    }

    /**
     * 隐藏下载窗口
     */
    @Override
    public void hideDownloading() {
        runOnUiThread(() -> {
            // Orientation is unlocked only when a visible dialog is dismissed.
            if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                downloadProgressDialog.dismiss();
                setOpenScreen();
            }
        });
    }

    /**
     * 创建下载进度窗口
     */
    private void createDownloadProgressDialog() {
        downloadProgressDialog = new DownloadProgressDialog(this, 1, 1);
        // The cancel callback only notifies the presenter; it does not unlock orientation or clear
        // the field.
        downloadProgressDialog.setOnCancelCallBack(new DownloadProgressDialog.OnCancelCallBack() {
            @Override
            public void onCancel() {
                mPresenter.cancelDownload();
            }
        });
    }



    /**
     * 显示删除图标
     */
    @Override
    public void showDeleteIcon() {
        // The enabled state and the icon change together, so the disabled icon's clicks never
        // reach dealDeleteClick.
        binding.ivDelete.setEnabled(true);
        binding.ivDelete.setImageResource(R.drawable.icon_photo_delete);
    }

    /**
     * 隐藏删除图标
     */
    @Override
    public void hideDeleteIcon() {
        binding.ivDelete.setEnabled(false);
        binding.ivDelete.setImageResource(R.drawable.icon_photo_delete_no);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter saves its state after super. onCreate hands the same bundle back through
        // initFragment, so onRestoreInstanceState needs no work of its own.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void setCloseScreen() {
        // Locks rotation to the current family but still allows flipping within it, for example
        // landscape to reverse landscape. An undefined orientation leaves the request unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void setOpenScreen() {
        // Restores free sensor rotation and undoes setCloseScreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void beautifyComplete() {
        isDownloadOrDelete = true;
    }

    @Override
    public void showLoading() {
        // loadingDialog is built at the end of onCreate, so these two methods must not run before
        // onCreate finishes.
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public String eventName() {
        // Used as the event name for every tracker click on this screen.
        return "sky_album_event";
    }

    @Override
    public String pageName() {
        return "album_item_preview";
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, not the application context stored in onCreate.
        return BrowseActivity.this;
    }
}
