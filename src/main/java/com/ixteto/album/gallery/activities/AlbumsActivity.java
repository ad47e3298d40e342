/*
 * Hosts the album screen. Once write-storage permission is granted, it adds an AlbumsFragment2,
 * and a bottom bar of download, edit and delete buttons acts on that fragment's selection list.
 * Downloads and deletes run through MediaDownloadUtils and MediaDeleteUtils. Their callbacks post
 * progress to dialogs on the UI thread, record finished items in afterDownLoad or afterDelete, and
 * refresh the fragment. Orientation is locked while a transfer runs and unlocked when it ends or
 * is cancelled. Connection changes rebuild the fragment, and doSchedule passes flight and Wi-Fi
 * state to it.
 */
package com.ixteto.album.gallery.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.BaseAlbumsActivity;
import com.ixteto.album.R;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.databinding.ActivityAlbumsBinding;
import com.ixteto.album.gallery.GalleryContract;
import com.ixteto.album.gallery.GalleryPresenter;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.CheckBoxClickCallback;
import com.ixteto.album.gallery.callback.SingleMediaDeleteCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.fragments.AlbumsFragment2;
import com.ixteto.album.gallery.utils.MediaDeleteUtils;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DeleteProgressDialog;
import com.ixteto.album.gallery.views.DownloadFailedDialog;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.autelsky.proxy.WifiController;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.drone.sdk.expose.device.DroneDevice;
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode;
import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so it can be opened by path. The launching intent
 * carries the two boolean extras read in onCreate.
 */
@Route(path = "/album/AlbumsActivity")
public class AlbumsActivity extends BaseAlbumsActivity implements GalleryContract.View, CheckBoxClickCallback {
    public static final String TAG = AlbumsActivity.class.getSimpleName();
    /**
     * Set only by initFragment, which replaces it on each permission grant, connect and
     * disconnect. The download button and check() read it without a null check, so they rely on
     * initFragment having already run.
     */
    private AlbumsFragment2 albumsFragment;
    private GalleryContract.Presenter mPresenter;
    private ContentResolver resolver;
    private MediaDownloadUtils mediaDownloadUtils;
    private MediaDeleteUtils mediaDeleteUtils;
    private DownloadProgressDialog progressDialog;
    private DeleteProgressDialog deleteProgressDialog;
    private DownloadFailedDialog downloadFailedDialog;
    /**
     * Temporary file of the download in progress, set through onStartData. The download dialog's
     * cancel action deletes it and resets this field to null.
     */
    private File file;
    private ActivityAlbumsBinding binding;
    /**
     * Any running show or hide animator is cancelled before the bar's visibility changes, and both
     * are ended and cancelled in onDestroy.
     */
    ObjectAnimator showBottomAnimator;
    ObjectAnimator hideBottomAnimator;
    private int bottomViewHeight;
    /**
     * Items the current button download has finished, whether they succeeded or failed. Its size
     * drives the done count shown in the progress dialog. It is cleared on final success, on the
     * dialog's dismissal, and by the first callback after a cancel.
     */
    private final List<MaterialBean> afterDownLoad = new ArrayList<>();
    /**
     * Items the current remote delete has finished. Each is flagged with setDelete(true) or
     * setDelete(false) before it is added. Its size gives both the percentage and the done count
     * in the delete dialog.
     */
    private final List<MaterialBean> afterDelete = new ArrayList<>();
    /**
     * Set to true by the download dialog's cancel action. The next success or failure callback
     * that sees it resets it to false and clears afterDownLoad.
     */
    private boolean idChannel = false;
    /**
     * Set to true by the delete dialog's cancel action. The next delete success, or failure with a
     * code other than 2, resets it and clears afterDelete without recording that item.
     */
    private boolean idDeleteChannel = false;
    /**
     * This flag and isInEMMC are read once from the launching intent and copied into the arguments
     * of every fragment initFragment creates.
     */
    private boolean showIxteto = false;
    //删除命令已下发但尚未得到最终结果，断开连接时据此决定是否弹出删除失败弹框
    private boolean isDeleting = false;
    private boolean isInEMMC = false;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. The fragment is created only when the permission is granted, so a
     * denial leaves the container empty.
     */
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (isGranted) -> {
        if (isGranted) {
            initFragment();
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolver = getContentResolver();
        // The presenter is created before the layout is inflated and observes this activity's
        // lifecycle from then on.
        setPresenter();
        binding = ActivityAlbumsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        showIxteto = intent.getBooleanExtra("bundle_key_show_ixteto", false);
        isInEMMC = intent.getBooleanExtra("BUNDLE_KEY_STORAGE_TYPE", false);
        // Bottom bar padding depends on orientation: 12dp top and bottom in landscape, 10dp top
        // and 44dp bottom in portrait. Any other orientation keeps the layout's own padding here.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.bottom.setPadding(0, DisplayUtil.dip2px(this, 12), 0, DisplayUtil.dip2px(this, 12));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.bottom.setPadding(0, DisplayUtil.dip2px(this, 10), 0, DisplayUtil.dip2px(this, 44));
        }
        initListener();
        // Requested last, after the listeners are set; its result callback is the only path in
        // onCreate that creates the fragment.
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public String eventName() {
        // Event name passed to every IxtetoTracker click and status call in this class.
        return "sky_album_event";
    }

    @Override
    public String pageName() {
        return "album";
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setPresenter() {
        mPresenter = new GalleryPresenter(this);
        getLifecycle().addObserver(mPresenter);
    }


    /**
     * 初始化底部下载、剪辑、删除按钮的点击事件
     */
    private void initListener() {
        // The empty listener makes the bar clickable, so taps on its background are consumed by
        // the bar instead of passing to the views beneath it.
        binding.bottom.setOnClickListener(v -> {

        });
        binding.ivDownload.setOnClickListener(v -> {
            int currentPos = albumsFragment.getCurrentClickPos();
            //如果当前选中的是手机上的照片，则没有下载功能
            if (currentPos == 2) {
                return;
            }
            IxtetoTracker.get().trackClick(this, eventName(), "album_choice_downLoad");
            // A new MediaDownloadUtils is built on every click over the fragment's current
            // selection. It is kept in the field so the progress dialog's cancel action can stop
            // it.
            mediaDownloadUtils = new MediaDownloadUtils(false, albumsFragment.getDownloadList());
            mediaDownloadUtils.singleDownload(this, new SingleMediaDownloadCallback() {
                @Override
                public void onSuccess(MaterialBean media) {
                    // After a cancel, the list is emptied before this item is recorded. The middle
                    // argument is the count done: the second of five items shows 2 of 5 at 0.
                    if (idChannel) {
                        idChannel = false;
                        afterDownLoad.clear();
                    }
                    afterDownLoad.add(media);
                    runOnUiThread(() -> {
                        if (albumsFragment != null) {
                            progressDialog.setProgress(0, afterDownLoad.size(), albumsFragment.getDownloadList().size());
                            albumsFragment.updateAfterDownload(media);
                        }
                    });
                }

                @Override
                public void onSpeed(String speed, boolean fast) {
                    runOnUiThread(() -> progressDialog.setSpeed(speed, fast));
                }

                @Override
                public void onProgress(int progress) {
                    runOnUiThread(() -> {
                        // Progress belongs to the item in flight, numbered one past those already
                        // recorded. With 2 done out of 5, a reading of 40 shows item 3 of 5 at 40.
                        progressDialog.setProgress(progress, afterDownLoad.size() + 1, albumsFragment.getDownloadList().size());
                    });
                }

                @Override
                public void onFail(int errorCode, MaterialBean media) {
                    // Error code -99999 ends the whole download here: orientation is unlocked, the
                    // dialog is dismissed, a failure status is tracked and a toast is shown.
                    if (errorCode == -99999) {
                        runOnUiThread(() -> {
                            allowConfigChange();
                            dismissProgressDialog();
                            IxtetoTracker.get().trackStatus(AlbumsActivity.this, eventName(), "album_choice_downLoad_failure");
                            IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                        });
                    } else {
                        // For any other code, a pending cancel only clears the list. Otherwise a
                        // toast is shown and the failed item is still recorded, so the count moves
                        // past it.
                        if (idChannel) {
                            idChannel = false;
                            afterDownLoad.clear();
                        } else {
                            runOnUiThread(() -> {
                                IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                            });
                            afterDownLoad.add(media);
                            runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size() + 1, albumsFragment.getDownloadList().size()));
                        }
                    }
                }

                @Override
                public void onStartData(File tempFile) {
                    // Keeps the partial file so the cancel action can delete it.
                    setFile(tempFile);
                }

                @Override
                public void onStart() {
                    // Orientation is locked to the current one before the dialog is sized to the
                    // selection; onFinalSuccess and the cancel action unlock it.
                    runOnUiThread(() -> {
                        forbidConfigChange();
                        showProgressDialog(albumsFragment.getDownloadList().size());
                    });
                }

                @Override
                public void onFinalSuccess(boolean isFast) {
                    // Download flags are copied back by index only when both lists are the same
                    // size, pairing item i of afterDownLoad with item i of the selection. With 3
                    // selected and 3 recorded, each selected item takes its partner's isDownload.
                    List<MaterialBean> list = albumsFragment.getDownloadList();
                    if (null != list && null != afterDownLoad && list.size() == afterDownLoad.size()) {
                        for (int i = 0; i < afterDownLoad.size(); i++) {
                            boolean isDownload = afterDownLoad.get(i).isDownload();
                            list.get(i).setDownload(isDownload);
                        }
                    }
                    afterDownLoad.clear();
                    runOnUiThread(() -> {
                        allowConfigChange();
                        progressDialog.setProgress(100, albumsFragment.getDownloadList().size(), albumsFragment.getDownloadList().size());
                    });
                    dismissProgressDialog();
                    // The success toast appears only when isFast is true. The fragment's remote
                    // list is refreshed and success is tracked either way.
                    if (isFast) {
                        runOnUiThread(() -> {
                            SuccessToast.getInstance().show(AlbumsActivity.this, getContext().getString(R.string.ATAlbumDownloadSuccess));
                        });
                    }
                    albumsFragment.updateRemoteAfterDownload();
                    IxtetoTracker.get().trackStatus(AlbumsActivity.this, eventName(), "album_choice_downLoad_success");
                }
            });
        });
        // Clip and delete look up the fragment currently in the container instead of using the
        // field. They return early if no AlbumsFragment2 is there.
        binding.ivClip.setOnClickListener(v -> {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment == null || !(currentFragment instanceof AlbumsFragment2)) {
                return;
            }
            IxtetoTracker.get().trackClick(this, eventName(), "album_choice_edit");
            clipVideo((AlbumsFragment2) currentFragment);
        });
        binding.ivDelete.setOnClickListener(v -> {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment == null || !(currentFragment instanceof AlbumsFragment2)) {
                return;
            }
            showDeleteConfirmDialog((AlbumsFragment2) currentFragment);
        });
    }

    /**
     * Each call swaps the previous fragment for a new one in a single transaction. Calling it
     * again on connect or disconnect therefore reloads the album view with fresh arguments.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (albumsFragment != null) {
            transaction.remove(albumsFragment);
            albumsFragment = null;
        }
        albumsFragment = new AlbumsFragment2();
        Bundle bundle = new Bundle();
        albumsFragment.setArguments(bundle);
        bundle.putBoolean("bundle_key_show_ixteto", showIxteto);
        bundle.putBoolean("BUNDLE_KEY_STORAGE_TYPE", isInEMMC);
        transaction.add(R.id.fragment_container, albumsFragment);
        transaction.commit();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation other than landscape gets the portrait padding, whereas onCreate sets
        // padding only for landscape or portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.bottom.setPadding(0, DisplayUtil.dip2px(this, 12), 0, DisplayUtil.dip2px(this, 12));
        } else {
            binding.bottom.setPadding(0, DisplayUtil.dip2px(this, 10), 0, DisplayUtil.dip2px(this, 44));
        }
    }


    /**
     * 显示页面底部操作栏
     */
    @Override
    public void showBottomView() {
        if (showBottomAnimator != null && showBottomAnimator.isRunning())
            showBottomAnimator.cancel();
        if (hideBottomAnimator != null && hideBottomAnimator.isRunning())
            hideBottomAnimator.cancel();
        // The bar opens with all three buttons disabled; check() enables them once the selection
        // is not empty.
        binding.ivDownload.setEnabled(false);
        binding.ivClip.setEnabled(false);
        binding.ivDelete.setEnabled(false);
        binding.bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏页面底部操作栏
     */
    @Override
    public void hideBottomView() {
        if (showBottomAnimator != null && showBottomAnimator.isRunning())
            showBottomAnimator.cancel();
        if (hideBottomAnimator != null && hideBottomAnimator.isRunning())
            hideBottomAnimator.cancel();
        binding.bottom.setVisibility(View.GONE);
    }

    /**
     * 销毁当前界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Photo speed is switched off on the drone, if one is present, mirroring the
        // enablePhotoSpeed(true) call made in onConnectChange.
        DroneDevice drone = DroneProxy.get().getDrone();
        if (drone != null) {
            drone.getCamera().getAlbumManager().enablePhotoSpeed(false);
        }
        if (hideBottomAnimator != null) {
            // end() moves each animator to its final values before cancel() is called.
            hideBottomAnimator.end();
            hideBottomAnimator.cancel();
        }
        if (showBottomAnimator != null) {
            showBottomAnimator.end();
            showBottomAnimator.cancel();
        }
        ResourceManager.clear();
    }

    /**
     * 删除按钮功能
     */
    @Override
    public void showDeleteConfirmDialog(AlbumsFragment2 albumsFragment) {
        // The parameter shadows the field, so the delete acts on the fragment the caller passes
        // in.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        CommonDialog dialog = builder.setContentText(getResources().getString(R.string.ATAlbumDeleteAlert)).setOnDialogListener(new CommonDialog.DialogListener() {
            @Override
            public void onCommit() {
                int currentPos = albumsFragment.getCurrentClickPos();
                // At position 2, the selection is deleted through AlbumUtils and removed from the
                // fragment in one step, with no progress dialog. Every other position goes through
                // MediaDeleteUtils and the callbacks below.
                if (currentPos == 2) {
                    List<MaterialBean> data = albumsFragment.getDownloadList();
                    AlbumUtils.deletePhoto(AlbumsActivity.this, data);
                    albumsFragment.delete(data);
                } else {
                    mediaDeleteUtils = new MediaDeleteUtils(false, albumsFragment.getDownloadList());
                    mediaDeleteUtils.singleDeleteMedia(new SingleMediaDeleteCallback() {
                        @Override
                        public void onSuccess(MaterialBean media) {
                            if (idDeleteChannel) {
                                idDeleteChannel = false;
                                afterDelete.clear();
                            } else {
                                media.setDelete(true);
                                afterDelete.add(media);
                                runOnUiThread(() -> {
                                    // Percentage is done over total times 100: 2 of 8 deleted
                                    // gives 25, shown with 2 of 8.
                                    deleteProgressDialog.setProgress(afterDelete.size() * 1.0 / albumsFragment.getDownloadList().size() * 100, afterDelete.size(), albumsFragment.getDownloadList().size());
                                    albumsFragment.updateAfterDelete(media);
                                });
                            }
                        }

                        @Override
                        public void onFail(MaterialBean media, int errorCode) {
                            // Error code 2 goes to disconnectWhenDelete, which resets the screen
                            // instead of recording the item.
                            if (errorCode == 2) {
                                disconnectWhenDelete();
                            } else {
                                if (idDeleteChannel) {
                                    idDeleteChannel = false;
                                    afterDelete.clear();
                                } else {
                                    // A failed item is flagged as not deleted but is still
                                    // counted, so progress keeps advancing. The percentage uses
                                    // the done count, while the middle argument is one more.
                                    media.setDelete(false);
                                    afterDelete.add(media);
                                    runOnUiThread(() -> deleteProgressDialog.setProgress(afterDelete.size() * 1.0 / albumsFragment.getDownloadList().size() * 100, afterDelete.size() + 1, albumsFragment.getDownloadList().size()));
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            // Set before the dialog appears, so a disconnect from this point on
                            // shows the delete failure dialog.
                            isDeleting = true;
                            runOnUiThread(() -> {
                                forbidConfigChange();
                                showDeleteProgressDialog(albumsFragment.getDownloadList().size());
                            });
                        }

                        @Override
                        public void onFinalResult(boolean success) {
                            isDeleting = false;
                            afterDelete.clear();
                            runOnUiThread(() -> {
                                allowConfigChange();
                                deleteProgressDialog.setProgress(100, albumsFragment.getDownloadList().size(), albumsFragment.getDownloadList().size());
                            });
                            // Dismissing runs the listener from createDeleteProgressDialog, which
                            // clears afterDelete and refreshes the fragment's remote list.
                            dismissDeleteProgressDialog();
                            if (success) {
                                runOnUiThread(() -> {
                                    SuccessToast.getInstance().show(AlbumsActivity.this, getContext().getString(R.string.ATAlbumDeleteSuccess));
                                });
                            } else {
                                runOnUiThread(() -> showFailDialog(false));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        }).build();
        dialog.show();
    }


    /**
     * 显示确认编辑界面
     */
    public void showEditDownloadConfirmDialog(AlbumsFragment2 albumsFragment, List<MaterialBean> temp) {
        // Downloads only the items passed in temp, which clipVideo fills with items not yet
        // downloaded. If the final result reports success, the editor then opens on the whole
        // selection.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        CommonDialog dialog = builder.setContentText(getResources().getString(R.string.album_download_before_clip)).setOnDialogListener(new CommonDialog.DialogListener() {
            @Override
            public void onCommit() {
                mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                mediaDownloadUtils.singleDownload(AlbumsActivity.this, new SingleMediaDownloadCallback() {
                    // This callback keeps its own list, shadowing the activity field, so its
                    // counts run over temp only. idChannel still clears this list after a cancel.
                    private final ArrayList<MaterialBean> afterDownLoad = new ArrayList<>();

                    @Override
                    public void onSuccess(MaterialBean media) {
                        if (idChannel) {
                            idChannel = false;
                            afterDownLoad.clear();
                        }
                        afterDownLoad.add(media);
                        runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size(), temp.size()));
                    }

                    @Override
                    public void onSpeed(String speed, boolean fast) {
                        runOnUiThread(() -> progressDialog.setSpeed(speed, fast));
                    }

                    @Override
                    public void onProgress(int progress) {
                        runOnUiThread(() -> {
                            progressDialog.setProgress(progress, afterDownLoad.size() + 1, temp.size());
                        });
                    }

                    @Override
                    public void onFail(int errorCode, MaterialBean media) {
                        // Unlike the button download, every failure here is recorded without a
                        // toast or an error-code check.
                        if (idChannel) {
                            idChannel = false;
                            afterDownLoad.clear();
                        }
                        afterDownLoad.add(media);
                        runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size()));
                    }

                    @Override
                    public void onStartData(File tempFile) {
                        setFile(tempFile);
                    }

                    @Override
                    public void onStart() {
                        runOnUiThread(() -> {
                            forbidConfigChange();
                            showProgressDialog(temp.size());
                        });
                    }

                    @Override
                    public void onFinalSuccess(boolean isSuccess) {
                        afterDownLoad.clear();
                        runOnUiThread(() -> {
                            allowConfigChange();
                            progressDialog.setProgress(100, temp.size(), temp.size());
                        });
                        dismissProgressDialog();
                        // The flag chooses between opening the editor and showing the download
                        // failure dialog. The fragment's remote list is refreshed in both cases.
                        if (isSuccess) {
                            runOnUiThread(() -> {
                                SuccessToast.getInstance().show(AlbumsActivity.this, getContext().getString(R.string.ATAlbumDownloadSuccess));
                            });
                            navigator(albumsFragment);
                        } else {
                            runOnUiThread(() -> {
                                showFailDialog(true);
                            });
                        }
                        albumsFragment.updateRemoteAfterDownload();

                    }
                });
            }
        }).build();
        dialog.show();
    }

    /**
     * doc:视频剪辑
     */
    @Override
    public void clipVideo(AlbumsFragment2 albumsFragment) {
        // Outside position 2, selected items whose isDownload is false are collected. If any exist
        // the user is asked to download them first: 4 selected with 1 not downloaded prompts for
        // that 1 only.
        int currentPos = albumsFragment.getCurrentClickPos();
        if (currentPos != 2) {
            List<MaterialBean> temp = new ArrayList<>();
            for (int i = 0; i < albumsFragment.getDownloadList().size(); i++) {
                if (!albumsFragment.getDownloadList().get(i).isDownload()) {
                    temp.add(albumsFragment.getDownloadList().get(i));
                }
            }
            //currentPos ！=  2 并且 选中的没有下载 弹框提示
            if (temp.size() != 0) {
                showEditDownloadConfirmDialog(albumsFragment, temp);
                return;
            }
            navigator(albumsFragment);
        } else {
            navigator(albumsFragment);
        }
    }

    /**
     * 点击选中视频跳转到剪辑页面
     */
    private void navigator(AlbumsFragment2 albumsFragment) {
        // The whole selection is copied into a new list and stored with AlbumUtils.saveAlbums. The
        // editor route receives only its size and a stateNum of -1.
        ArrayList<MaterialBean> temp = new ArrayList<>();
        for (int i = 0; i < albumsFragment.getDownloadList().size(); i++) {
            temp.add(albumsFragment.getDownloadList().get(i));
        }
        AlbumUtils.saveAlbums(temp);
        ARouter.getInstance().build("/creation/editActivity").withInt("numList", temp.size()).withInt("stateNum", -1).navigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. The items come back through AlbumUtils.getAlbums, while
        // the result intent supplies just two flags.
        if (requestCode == 1) {
            AlbumUtils albumUtils = new AlbumUtils(getContext(), resolver);
            if (null == data) {
                return;
            }
            if (null == albumsFragment) {
                return;
            }
            ArrayList<MaterialBean> list = AlbumUtils.getAlbums();
            boolean isFromIxteto = data.getBooleanExtra("bundle_key_from_ixteto", false);
            boolean isDownOrDel = data.getBooleanExtra("BUNDLE_KEY_DOWNLOAD_OR_DELETE", false);
            IxtetoLog.w(TAG, "is download or delete : " + isDownOrDel + "  result data : " + (null != list ? list.size() : 0));
            // Nothing is refreshed unless the download-or-delete flag is set. A null or empty
            // stored list calls the flag-only update instead.
            if (isDownOrDel) {
                if (null != list && list.size() > 0) {
                    albumsFragment.update(list, albumUtils.getFormatData(list), isFromIxteto, isDownOrDel);
                } else {
                    albumsFragment.update(isDownOrDel);
                }
            }
        }
    }

    /**
     * 下载进度框
     */
    private void createProgressDialog(int size) {
        // Built once and reused, because showProgressDialog creates it only while the field is
        // null. Both the button download and the edit download share it.
        progressDialog = new DownloadProgressDialog(this, 1, size);
        progressDialog.setOnDismissListener(dialog -> afterDownLoad.clear());
        progressDialog.setOnCancelCallBack(() -> {
            allowConfigChange();
            if (mediaDownloadUtils != null) {
                mediaDownloadUtils.setCancel(true);
            }
            // Marking idChannel makes the next callback drop its record. The partial temp file is
            // removed if it exists, and the reference is cleared.
            idChannel = true;
            if (file != null && file.exists()) {
                file.delete();
                IxtetoLog.i(TAG, "photo exist delete");
                file = null;
            }
        });
    }

    private void showProgressDialog(int size) {
        if (progressDialog == null) {
            createProgressDialog(size);
        }
        // Each show resets the dialog to item 1 of size at 0 progress, so a reused dialog never
        // shows the previous run's numbers.
        progressDialog.setProgress(0, 1, size);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 下载或删除失败弹框
     */
    private void createFailDialog(boolean isDownload) {
        if (isDownload) {
            downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(R.string.ATAlbumDownloadFailed));
        } else {
            downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(R.string.ATAlbumDeleteFailed));
        }
        downloadFailedDialog.setOnDismissListener(dialog -> {
        });
        // Committing only dismisses the dialog; the dismiss listener does nothing.
        downloadFailedDialog.setOnCommitCallBack(() -> dismissFailDialog());
    }

    /**
     * The dialog is built again on each call, so its text matches this call, whether download or
     * delete.
     */
    private void showFailDialog(boolean isDownload) {
        dismissFailDialog();
        createFailDialog(isDownload);
        downloadFailedDialog.show();
    }

    private void dismissFailDialog() {
        if (downloadFailedDialog != null && downloadFailedDialog.isShowing()) {
            downloadFailedDialog.dismiss();
        }
    }

    /**
     * 删除进度框
     */
    private void createDeleteProgressDialog(int size) {
        // A new dialog is built for every delete, so the dismiss listener captures this run's
        // size. More than one item passes true to updateRemoteAfterDelete.
        deleteProgressDialog = new DeleteProgressDialog(this, 1, size);
        deleteProgressDialog.setOnDismissListener(dialog -> {
            afterDelete.clear();
            albumsFragment.updateRemoteAfterDelete(size > 1);
        });
        deleteProgressDialog.setOnCancelCallBack(() -> {
            allowConfigChange();
            if (mediaDeleteUtils != null) {
                mediaDeleteUtils.setCancel(true);
            }
            idDeleteChannel = true;
        });
    }

    private void showDeleteProgressDialog(int size) {
        createDeleteProgressDialog(size);
        deleteProgressDialog.setProgress(0, 1, size);
        deleteProgressDialog.show();
    }

    private void dismissDeleteProgressDialog() {
        if (deleteProgressDialog != null && deleteProgressDialog.isShowing()) {
            deleteProgressDialog.dismiss();
        }
    }

    /**
     * 图片选中回调
     */
    @Override
    public void check(List<MaterialBean> checked, boolean isImage) {
        // With any selection, delete follows isImage, download is enabled except at position 2,
        // and clip is enabled. An empty selection disables all three.
        if (checked.size() > 0) {
            binding.ivDelete.setEnabled(isImage);
            if (albumsFragment.getCurrentClickPos() != 2) {
                binding.ivDownload.setEnabled(true);
            }
            binding.ivClip.setEnabled(true);
        } else {
            binding.ivDelete.setEnabled(false);
            binding.ivClip.setEnabled(false);
            binding.ivDownload.setEnabled(false);
        }
    }

    /**
     * 设置当前下载的缓存文件
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Locks to the sensor variant of the current orientation, so the screen can still turn 180
     * degrees but cannot switch between portrait and landscape. Any other orientation leaves the
     * request unchanged.
     */
    private void forbidConfigChange() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void allowConfigChange() {
        // Unspecified hands the orientation choice back to the system.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * 删除过程中断开连接场景逻辑处理
     */
    private void disconnectWhenDelete() {
        // Posted to the UI thread because delete callbacks can reach it as well as
        // onConnectChange. The failure dialog appears only if a delete started and has not yet
        // reported its final result.
        runOnUiThread(() -> {
            if (isDeleting) {
                showFailDialog(false);
            }
            isDeleting = false;
            hideBottomView();
            dismissDeleteProgressDialog();
            allowConfigChange();
            // The fragment is rebuilt only after the bar, the delete dialog and the orientation
            // lock are cleared; onConnectChange does the same reset on connect.
            initFragment();
        });
    }

    @Override
    public void onConnectChange(boolean isConnect) {
        // On connect, photo speed is enabled and the screen is reset without a failure dialog. On
        // disconnect, the reset goes through disconnectWhenDelete.
        if (isConnect) {
            DroneDevice drone = DroneProxy.get().getDrone();
            if (drone != null) {
                drone.getCamera().getAlbumManager().enablePhotoSpeed(true);
            }
            isDeleting = false;
            hideBottomView();
            dismissDeleteProgressDialog();
            allowConfigChange();
            initFragment();
        } else {
            disconnectWhenDelete();
        }
    }

    @Override
    public void doSchedule() {
        if (albumsFragment != null) {
            DroneDevice drone = DroneProxy.get().getDrone();
            // flightState stays true when there is no drone. With a drone, it is true only for the
            // UNKNOWN or DISARM fly modes.
            boolean flightState = true;
            if (drone != null) {
                FlyMode flyMode = drone.getFlightController().getState().getFlyMode();
                flightState = flyMode == FlyMode.UNKNOWN || flyMode == FlyMode.DISARM;
            }
            boolean isWifiConnected = WifiController.Companion.get().isConnected();
            // Any other fly mode while Wi-Fi is connected disconnects Wi-Fi, and the fragment is
            // then told Wi-Fi is off.
            if (!flightState && isWifiConnected) {
                WifiController.Companion.get().disconnect();
                isWifiConnected = false;
            }
            albumsFragment.updateWifiState(flightState, isWifiConnected);
        }
    }
}
