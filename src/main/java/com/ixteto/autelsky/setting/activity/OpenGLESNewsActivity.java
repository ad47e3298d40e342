/*
 * Full-screen viewer for one album entry drawn as a panorama, with a top bar and a bottom bar that
 * slide away and back when the panorama is tapped. onCreate finds the views, reads the file path
 * and album position from the launching Intent, loads the album list from AlbumUtils, then wires
 * the click handlers. The list and tabPos are shared state: share, delete, clip and the time label
 * act on materialBeanList.get(tabPos) only after a bounds check. Each back press writes the list
 * back through AlbumUtils.saveAlbums, including any entry removed by a delete, and sets result
 * code 1.
 */
package com.ixteto.autelsky.setting.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.utils.DateUtil;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.autelsky.R;
import com.ixteto.autelsky.proxy.MediaInfo;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.utils.FileUtils;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.view.MyGLPanorama;
import com.ixteto.view.MyGLPanoramaClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so other modules open it by path string rather than by
 * class.
 */
@Route(path = "/app/OpenGLESActivity")
public class OpenGLESNewsActivity extends BaseActivity {

    private MyGLPanorama myGLPanorama;
    private RelativeLayout rlBack;
    private ImageView ivShare;
    private ImageView ivDelete;
    private LinearLayout llTop;
    private LinearLayout llBottom;
    private String path;
    /**
     * Index of the shown item in materialBeanList; -1 when the Intent has no position, which makes
     * the bounds checks fail and disables share, delete, clip and the date label.
     */
    private int tabPos;
    /**
     * Album list from AlbumUtils; deleteFile removes from it and onBackPressed saves it back.
     */
    private ArrayList<MaterialBean> materialBeanList;

    private Context context;
    private TextView tvTime;
    /**
     * Whether the bars are currently shown; flipped on each panorama tap before the matching
     * animation starts.
     */
    private boolean isShowTop = true;
    private ImageView ivClip;

    @Override
    public void triggerSearch(String queryText, Bundle globalSearchContext) {
        super.triggerSearch(queryText, globalSearchContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_gl_es);

        context = this;
        // initView must run first because initData uses myGLPanorama and tvTime, and the listeners
        // need every view to be found.
        initView();
        initData();
        initLintener();

        myGLPanorama.setEnableSensor(false);
        myGLPanorama.setAngle(-90.0f);
    }

    private void initView() {

        myGLPanorama = (MyGLPanorama) findViewById(R.id.mGLPanorama);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvTime = (TextView) findViewById(R.id.tv_time);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivClip = (ImageView) findViewById(R.id.iv_clip);
    }

    private void initLintener() {
        // Setting a listener makes each bar clickable, so taps on the bars are consumed there
        // instead of passing to views beneath.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file is deleted only when the user commits in the confirmation
                        // dialog; dismissing it changes nothing.
                        new CommonDialog.Builder(context)
                                .setContentText(getResources().getString(R.string.ATAlbumDeleteAlert))
                                .setOnDialogListener(new CommonDialog.DialogListener() {
                                    @Override
                                    public void onCommit() {
                                        deleteFile();
                                    }
                                }).build().show();
                    }
                });
            }
        });
        myGLPanorama.setMyGLPanoramaClickListener(new MyGLPanoramaClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap toggles the flag and plays the opposite slide.
                if (isShowTop) {
                    isShowTop = false;
                    hideTopView();
                } else {
                    isShowTop = true;
                    showTopView();
                }
            }
        });
        ivClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bounds test as checkList; it saves a one-item album holding just this entry
                // before opening the edit screen.
                if (null != materialBeanList && tabPos >= 0 && materialBeanList.size() > tabPos) {
                    MaterialBean materialBean = materialBeanList.get(tabPos);
                    ArrayList<MaterialBean> array = new ArrayList<>();
                    array.add(materialBean);
                    AlbumUtils.saveAlbums(array);
                    ARouter.getInstance().build("/creation/editActivity").navigation();
                }
            }
        });
    }

    /**
     * Loads the panorama only when the path is non-empty and the file exists, hides it when a
     * non-empty path has no file, and leaves it untouched for an empty path; then fills the time
     * label.
     */
    public void initData() {
        Intent intent = getIntent();
        tabPos = intent.getIntExtra("bundle_key_position_in_album", -1);
        materialBeanList = AlbumUtils.getAlbums();
        path = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                myGLPanorama.setGLPanorama(path);
            } else {
                myGLPanorama.setVisibility(View.GONE);
            }
        }
        if (checkList()) {
            long timestamp = materialBeanList.get(tabPos).getDate();
            String date = "";
            // A date of 0 falls back to the media info's time string; if the media info is null
            // the label is set to an empty string.
            if (timestamp == 0) {
                MediaInfo mediaInfo = materialBeanList.get(tabPos).getMediaInfo();
                if (mediaInfo != null) {
                    date = AlbumUtils.formatRemoteTime2(mediaInfo.getFileTimeString());
                }
            } else {
                new DateUtil(context);
                date = DateUtil.staToDate(timestamp);
            }
            tvTime.setText(date);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always saves the list and reports result code 1 with an empty Intent before the
        // normal back handling runs.
        Intent resultIntent = new Intent();
        AlbumUtils.saveAlbums(materialBeanList);
        setResult(1, resultIntent);
        super.onBackPressed();
    }

    /**
     * On success it broadcasts a media-scan request for the deleted path, removes the entry and
     * leaves through onBackPressed, which saves the shorter list. On failure it only shows a toast
     * and the list is unchanged.
     */
    public void deleteFile() {
        if (checkList()) {
            MaterialBean materialBean = materialBeanList.get(tabPos);
            if (FileUtils.delete(materialBean.getPath())) {
                Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                        new File(materialBean.getPath())));
                getApplicationContext().sendBroadcast(intent);
                materialBeanList.remove(materialBean);
                onBackPressed();
            } else {
                Toast.makeText(context, R.string.ATAlbumDeleteFailed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when the list exists and 0 <= tabPos < size; with size 3 it accepts 0, 1 and 2 and
     * rejects -1 and 3.
     */
    private boolean checkList() {
        if (null == materialBeanList || tabPos < 0 || materialBeanList.size() <= tabPos) {
            return false;
        }
        return true;
    }

    public void shareFile() {
        if (checkList()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            MaterialBean listItemMaterialBean = materialBeanList.get(tabPos);
            String path;
            // Videos with a wrap bean shown share the wrap bean's path instead of their own;
            // images always share their own path.
            if (listItemMaterialBean.isVideoType()) {
                shareIntent.setType("video/*");
                if (listItemMaterialBean.isShowWrapBean()) {
                    path = listItemMaterialBean.getWrapBean().getPath();
                } else {
                    path = listItemMaterialBean.getPath();
                }
            } else {
                shareIntent.setType("image/*");
                path = listItemMaterialBean.getPath();
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(path));
            startActivity(Intent.createChooser(shareIntent, ""));
        }
    }

    private Uri getFileUri(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getPackageName() + ".fileProvider", new File(filePath));
        } else {
            return Uri.fromFile(new File(filePath));
        }
    }

    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    /**
     * Measured again at each animation start, so each bar slides by its current height.
     */
    private int topViewHeight;
    private int bottomViewHeight;

    /**
     * 显示顶部View
     */
    public void showTopView() {

        // Cancelling any running set first lets a quick second tap reverse direction. With a 120
        // px top bar, the top moves from -120 to 0 and the bottom bar from its height to 0, both
        // over 200 ms.
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) showAnimatorSet.cancel();
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) hideAnimatorSet.cancel();
        topViewHeight = llTop.getHeight();
        bottomViewHeight = llBottom.getHeight();
        ObjectAnimator animator_top = ObjectAnimator.ofFloat(llTop, "translationY", -topViewHeight, 0.0f);
        ObjectAnimator animator_bottom = ObjectAnimator.ofFloat(llBottom, "translationY", bottomViewHeight, 0.0f);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(200);
        showAnimatorSet.playTogether(animator_top, animator_bottom);
        showAnimatorSet.start();

    }

    /**
     * 隐藏顶部View
     */
    public void hideTopView() {
        // Mirror of showTopView: the top bar moves up by its own height and the bottom bar down by
        // its own, and both stay offset until the next tap.
        if (showAnimatorSet != null && showAnimatorSet.isRunning()) showAnimatorSet.cancel();
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) hideAnimatorSet.cancel();
        topViewHeight = llTop.getHeight();
        bottomViewHeight = llBottom.getHeight();
        ObjectAnimator animator_top = ObjectAnimator.ofFloat(llTop, "translationY", 0.0f, -topViewHeight);
        ObjectAnimator animator_bottom = ObjectAnimator.ofFloat(llBottom, "translationY", 0.0f, bottomViewHeight);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(200);
        hideAnimatorSet.playTogether(animator_top, animator_bottom);
        hideAnimatorSet.start();
    }

    @Override
    protected void onDestroy() {

        // Stops animations that may still be running so they no longer update views once the
        // activity is destroyed.
        if (null != showAnimatorSet) {
            showAnimatorSet.cancel();
            showAnimatorSet.end();
        }
        if (null != hideAnimatorSet) {
            hideAnimatorSet.cancel();
        }
        super.onDestroy();
    }
}
