/*
 * Lets the user pick one replacement media item for a template clip and returns it to the caller.
 * The clip arrives in the "clip_data" extra, and onCreate reads it before the album fragment is
 * built, because the fragment's type and duration limit come from it. Selection callbacks from the
 * fragment copy the picked item into newClip and enable or disable the next button. Pressing the
 * button returns newClip under NEW_CLIP_DATA with RESULT_OK. An item not yet downloaded first goes
 * through a confirm dialog and a download with a progress dialog, after which the button is
 * clicked again in code.
 */
package com.ixteto.creation.change;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.ChangePageCallback;
import com.ixteto.album.gallery.callback.CreationItemClickCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.fragments.CreationAlbumsFragment;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.TemplateClip;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.utils.IxtetoToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationChangeActivity extends BaseActivity implements CreationItemClickCallback, ChangePageCallback {
    private static final String TAG = "CreationChangeActivity";

    /**
     * Extra key under which the edited clip is returned; the incoming clip is read from a
     * different key, "clip_data".
     */
    public static final String NEW_CLIP_DATA = "new_clip_data";
    /**
     * Held in a field so the progress dialog's cancel callback can flag the running download; it
     * is replaced on each confirmed download.
     */
    private MediaDownloadUtils mediaDownloadUtils;
    private DownloadProgressDialog progressDialog;
    private TextView addBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_change);
        // Order matters: initView sets addBtn before anything uses it, and initData must fill
        // newClip before initFragment reads its type and duration.
        initView();
        initData();
        initFragment();
        initListener();
    }

    private void initListener() {
        addBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An item that is not downloaded cannot be returned directly, so it is
                        // wrapped in a one-element list for the download path, which clicks this
                        // button again when it finishes.
                        if (!newClip.getData().isDownload()) {
                            List<MaterialBean> temp = new ArrayList<>();
                            temp.add(newClip.getData());
                            showEditDownloadConfirmDialog(temp);
                            return;
                        }
                        extracted();
                    }
                }
        );
    }

    /**
     * Packs newClip into the result and closes; it carries whatever data, media type and path the
     * latest selection or download wrote.
     */
    private void extracted() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NEW_CLIP_DATA, newClip);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void showEditDownloadConfirmDialog(final List<MaterialBean> temp) {
        new CommonDialog.Builder(this)
                .setContentText(getString(R.string.album_download_before_clip))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        // The downloader gets the one-item list, so temp.size() is 1 in every
                        // progress call below.
                        mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                        mediaDownloadUtils.singleDownload(CreationChangeActivity.this, new SingleMediaDownloadCallback() {
                            @Override
                            public void onSuccess(MaterialBean bean) {
                                // The downloaded bean carries the local path, so both the path and
                                // the data of newClip are replaced.
                                newClip.setFilePath(bean.getPath());
                                newClip.setData(bean);
                                runOnUiThread(() -> {
                                    // Unlike onProgress, this passes temp.size() as the second
                                    // argument.
                                    progressDialog.setProgress(0, temp.size(), temp.size());
                                });
                            }

                            @Override
                            public void onFail(int errorCode, MaterialBean data) {
                                runOnUiThread(() -> {
                                    progressDialog.setProgress(0, temp.size(), temp.size());
                                    IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                                });
                            }

                            @Override
                            public void onStart() {
                                runOnUiThread(() -> {
                                    // The progress dialog is created here, on start, so the later
                                    // callbacks act on this new instance.
                                    showProgressDialog(temp.size());
                                });
                            }

                            @Override
                            public void onStartData(File file) {

                            }

                            @Override
                            public void onSpeed(String speed, boolean isSpeedValid) {
                                runOnUiThread(() -> {
                                    progressDialog.setSpeed(speed, isSpeedValid);
                                });
                            }

                            @Override
                            public void onProgress(int progress) {
                                runOnUiThread(() -> {
                                    progressDialog.setProgress(progress, 0, temp.size());
                                });
                            }

                            @Override
                            public void onFinalSuccess(boolean showSuccessIcon) {
                                // Without the success flag, nothing is dismissed or returned here.
                                if (showSuccessIcon) {
                                    runOnUiThread(() -> {
                                        dismissProgressDialog();
                                        SuccessToast.getInstance().show(CreationChangeActivity.this, getString(R.string.ATAlbumDownloadSuccess));
                                        // Re-enters the click handler. If newClip's data now
                                        // reports it is downloaded, the clip is returned;
                                        // otherwise the confirm dialog opens again.
                                        addBtn.performClick();
                                    });
                                }
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * Set by initFragment; the selection and tab callbacks reset its limit through this reference.
     */
    private CreationAlbumsFragment creationAlbumsFragment;

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        creationAlbumsFragment = new CreationAlbumsFragment();
        // The duration is divided by 1000 with integer division, so 5999 becomes 5 and anything
        // under 1000 becomes 0.
        creationAlbumsFragment.setLimitCondition(newClip.getType(), newClip.getDuration() / 1000L);
        // Only one item can be checked at a time.
        creationAlbumsFragment.setCheckLimit(1);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        creationAlbumsFragment.setArguments(bundle);
        transaction.add(R.id.material_layout, creationAlbumsFragment);
        transaction.commit();
    }

    private void initView() {
        addBtn = findViewById(R.id.tv_next);
        // A view starts enabled unless its layout says otherwise, so this normally applies the
        // disabled style, and the button stays disabled until something is selected.
        dealNextDisplay(false);
    }

    /**
     * Starts as an empty clip so it is non-null before initData runs.
     */
    private TemplateClip newClip = new TemplateClip();

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Replaces the default clip only when the intent has extras; otherwise the empty
            // clip's type and duration drive the fragment limit.
            newClip = bundle.getParcelable("clip_data");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void getThemeClickBean(MaterialBean data, int item, int checked) {

    }

    @Override
    public void getThemePreViewClick(MaterialBean data) {

    }

    /**
     * Called when an item is checked or unchecked in the fragment; any exception is printed and
     * swallowed so the screen keeps running.
     */
    @Override
    public void getChangeInfo(MaterialBean info, boolean isSelected) {
        try {
            dealNextDisplay(isSelected);
            if (isSelected) {
                // Other items are shaded because the check limit is one.
                creationAlbumsFragment.addShadowToUnchecked();
                newClip.setData(info);
                newClip.setMediaType(info.getType());
                newClip.setFilePath(info.getPath());
            } else {
                //还原限制条件
                creationAlbumsFragment.setLimitCondition(newClip.getType(), newClip.getDuration() / 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the button's enabled state as the record of what is shown, so repeated calls with the
     * same value do nothing. Both states use white text; only the background differs.
     */
    private void dealNextDisplay(boolean isSelected) {
        if (addBtn.isEnabled() == isSelected) {
            return;
        }

        if (isSelected) {
            addBtn.setBackgroundResource(R.drawable.bg_rectangle_round_next);
            addBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            addBtn.setBackgroundResource(R.drawable.bg_rectangle_round);
            addBtn.setTextColor(getResources().getColor(R.color.white));
        }

        addBtn.setEnabled(isSelected);
    }


    /**
     * Resets the fragment's limit to the clip's type and duration and disables the button, so a
     * fresh selection is needed before the button works again.
     */
    @Override
    public void changePage() {
        //选择其他tab时清空已选择
        creationAlbumsFragment.setLimitCondition(newClip.getType(), newClip.getDuration() / 1000L);
        dealNextDisplay(false);
    }


    private void createProgressDialog(int max) {
        // A new dialog is built on every call and replaces the one held in the field.
        progressDialog = new DownloadProgressDialog(this, 1, max);
        progressDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                }
        );

        // Cancelling only sets a flag on the current downloader, which is null before the first
        // confirmed download.
        progressDialog.setOnCancelCallBack(() -> {
            if (mediaDownloadUtils != null) {
                mediaDownloadUtils.setCancel(true);
            }
        });
    }

    private void showProgressDialog(int max) {
        createProgressDialog(max);
        // Starts the display at zero before the first progress callback arrives.
        progressDialog.setProgress(0, 1, max);
        progressDialog.show();
    }


    private void dismissProgressDialog() {
        // Guards against being called before any dialog exists or after it was already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
