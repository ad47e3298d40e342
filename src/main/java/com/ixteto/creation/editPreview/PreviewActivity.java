/*
 * Shows a swipeable preview of MaterialBean pictures and videos, and lets the user pick items to
 * return to the calling screen. The activity is the View of an MVP pair: PreviewPresenter owns the
 * data, the current page and the selection state, and receives the activity's lifecycle,
 * page-change and checkbox events. The activity draws what the presenter pushes back through the
 * View methods. The Add button returns either the current item or the checked items. Checked items
 * that are not yet downloaded are first downloaded behind a confirm dialog and a progress dialog,
 * unless tabPos is 2. Every exit path stores a list through AlbumUtils.saveAlbums and sets
 * RESULT_OK with a "type" extra of "added" or "back".
 */
package com.ixteto.creation.editPreview;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.ixteto.album.R;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DownloadFailedDialog;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.databinding.ActivityPreviewBinding;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.utils.IxtetoToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/creation/previewActivity")
public class PreviewActivity extends BaseActivity implements PreviewContract.View {
    private static final String TAG = "PreviewActivity";

    private PreviewContract.Presenter mPresenter;

    private PreviewAdapter previewAdapter;

    /**
     * Read from the "bundle_key_position_in_tab" extra, and -1 when the extra is absent. Only the
     * value 2 changes behaviour: it skips the download check before adding.
     */
    private int tabPos;

    private MediaDownloadUtils mediaDownloadUtils;
    private DownloadProgressDialog progressDialog;
    private ActivityPreviewBinding binding;
    /**
     * Items that have finished, whether by success or failure, in the current download run. Its
     * size plus one is the item number shown in the progress dialog. It is cleared on cancel, on
     * final success and whenever the progress dialog is dismissed.
     */
    private List<MaterialBean> afterDownLoad = new ArrayList<>();
    /**
     * Set by the progress dialog's cancel callback. The next onSuccess or onFail consumes it:
     * instead of advancing, it resets the flag and clears afterDownLoad.
     */
    private boolean idCannel = false;
    /**
     * The file most recently reported by onStartData. The cancel callback deletes it if it exists,
     * then drops the reference.
     */
    private File file;
    private DownloadFailedDialog downloadFailedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must exist before initViewpager and initCheckbox, because both fetch their
        // callbacks from it. Saved state is handed over only after the adapter and listeners are
        // attached.
        initPresenter();
        initViewpager();
        initCheckbox();
        mPresenter.dealSavedInstanceState(savedInstanceState);
        tabPos = getIntent().getIntExtra("bundle_key_position_in_tab", -1);
        initListener();
    }

    public void setFile(File file) {
        this.file = file;
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden checkbox means single-item mode. Only the presenter's current item is
                // returned, cast to Parcelable, under "preview_page_result_selected_data", and
                // nothing is saved through AlbumUtils.
                if (binding.checkbox.getVisibility() == View.GONE){
                    Intent intent = new Intent();
                    intent.putExtra("preview_page_result_selected_data", (Parcelable) mPresenter.getCurrentItem());
                    intent.putExtra("type", "added");
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // In multi-select mode the checked items are collected from the presenter's
                    // full list. If none is checked, the click does nothing.
                    boolean isHasEditImg = false;
                    ArrayList<MaterialBean> beanArrayList = new ArrayList<>();
                    for (MaterialBean media : mPresenter.getLastData()){
                        if (media.isCheck()) {
                            beanArrayList.add(media);
                            isHasEditImg = true;
                        }
                    }
                    if (isHasEditImg){
                        // Example: three items are checked and one is not downloaded. beans then
                        // holds that one item, the confirm dialog appears, and finishing waits for
                        // the download callbacks. If all three are already downloaded, extracted
                        // runs at once.
                        if (tabPos != 2) {
                            boolean needDownload = false;
                            List<MaterialBean> temp = new ArrayList<>();
                            List<MaterialBean> beans = new ArrayList<>();
                            temp.addAll(beanArrayList);
                            for (int i=0; i<temp.size(); i++) {
                                if (!temp.get(i).isDownload()) {
                                    beans.add(temp.get(i));
                                }
                            }
                            if (beans.size() != 0) {
                                needDownload = true;
                                showEditDownloadConfirmDialog(beanArrayList, beans);
                            }
                            if (!needDownload){
                                extracted(beanArrayList);
                            }
                        }else {
                            extracted(beanArrayList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves only the selected list through AlbumUtils, reports "added" and closes the page. Both
     * add paths in multi-select mode end here.
     */
    private void extracted(ArrayList<MaterialBean> beanArrayList) {
        Intent intent = new Intent();
        AlbumUtils.saveAlbums(beanArrayList);
        intent.putExtra("type", "added");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * datas is the full selected list that is saved on success; temp holds only the items that
     * must be downloaded. Nothing is downloaded unless the user commits. Dialog updates go through
     * runOnUiThread because the download callbacks may arrive off the main thread.
     */
    public void showEditDownloadConfirmDialog(List<MaterialBean> datas, List<MaterialBean> temp) {
        new CommonDialog.Builder(this)
                .setContentText(getResources().getString(R.string.album_download_before_clip))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                        mediaDownloadUtils.singleDownload(PreviewActivity.this, new SingleMediaDownloadCallback() {
                            @Override
                            public void onSuccess(@NonNull MaterialBean media) {
                                if (idCannel) {
                                    idCannel = false;
                                    afterDownLoad.clear();
                                }else {
                                    afterDownLoad.add(media);
                                    // Example: temp has 3 items and the first finishes.
                                    // afterDownLoad then has size 1, so the dialog shows item 2 of
                                    // 3 at 0%.
                                    runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size()));
                                }
                            }

                            @Override
                            public void onFail(int failedCount, @NonNull MaterialBean media) {
                                // When failedCount equals -99999, the whole run ends here: the
                                // dialog closes, a failure toast appears and afterDownLoad is left
                                // untouched.
                                if (failedCount == -99999) {
                                    dismissProgressDialog();
                                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                                } else {
                                    if (idCannel) {
                                        idCannel = false;
                                        afterDownLoad.clear();
                                    }else {
                                        // Any other failure advances the item counter exactly as a
                                        // success does.
                                        afterDownLoad.add(media);
                                        runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size()));
                                    }
                                }
                            }

                            @Override
                            public void onStartData(File file) {
                                // Remembered so that a cancel can delete this partly written file.
                                setFile(file);
                            }

                            @Override
                            public void onSpeed(String speed, boolean speedIsValid) {
                                runOnUiThread(() -> progressDialog.setSpeed(speed,speedIsValid));
                            }

                            @Override
                            public void onProgress(int progress) {
                                runOnUiThread(() -> progressDialog.setProgress(progress, afterDownLoad.size() + 1, temp.size()));
                            }

                            @Override
                            public void onStart() {
                                // The dialog is sized to the number of items being downloaded, not
                                // to the whole selection.
                                runOnUiThread(() -> showProgressDialog(temp.size()));
                            }

                            @Override
                            public void onFinalSuccess(boolean isAllSuccess) {
                                // The counter is reset so a later run starts again at item 1. The
                                // dialog shows 100% on the last item before it closes. If every
                                // item succeeded, the whole selection, including items already
                                // downloaded, is saved and the page closes; otherwise the fail
                                // dialog is shown and the page stays open.
                                afterDownLoad.clear();
                                runOnUiThread(() -> progressDialog.setProgress(100, temp.size(), temp.size()));
                                dismissProgressDialog();
                                if (isAllSuccess) {
                                    runOnUiThread(() -> SuccessToast.getInstance().show(PreviewActivity.this,getString(com.ixteto.creation.R.string.ATAlbumDownloadSuccess)));
                                    extracted((ArrayList<MaterialBean>) datas);
                                } else {
                                    runOnUiThread(() -> showFailDialog());
                                }
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    /**
     * Called only once per activity, so the total passed here is fixed at creation. Later runs
     * reuse the same dialog and set their own total through setProgress. Cancelling flags the
     * downloader, marks idCannel and deletes the partial file.
     */
    private void createProgressDialog(int total) {
        progressDialog = new DownloadProgressDialog(this, 1, total);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                afterDownLoad.clear();
            }
        });
        progressDialog.setOnCancelCallBack(new DownloadProgressDialog.OnCancelCallBack() {
            @Override
            public void onCancel() {
                if (mediaDownloadUtils != null) {
                    mediaDownloadUtils.setCancel(true);
                }
                idCannel = true;
                if (file != null) {
                    if (file.exists()) {
                        file.delete();
                        file = null;
                    }
                }
            }
        });
    }

    /**
     * Reuses the existing dialog and resets it to 0% on item 1 of total before showing it.
     */
    private void showProgressDialog(int total) {
        if (progressDialog == null) {
            createProgressDialog(total);
        }
        progressDialog.setProgress(0, 1, total);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily once and reused. Its commit button only dismisses it, so the user stays on
     * the preview page.
     */
    private void createFailDialog() {
        downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(com.ixteto.creation.R.string.ATAlbumDownloadFailed));
        downloadFailedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        downloadFailedDialog.setOnCommitCallBack(new DownloadFailedDialog.OnCommitCallback() {
            @Override
            public void onCommit() {
                dismissFailDialog();
            }
        });
    }

    private void showFailDialog() {
        if (downloadFailedDialog == null) {
            createFailDialog();
        }
        downloadFailedDialog.show();
    }

    private void dismissFailDialog() {
        if (downloadFailedDialog != null && downloadFailedDialog.isShowing()) {
            downloadFailedDialog.dismiss();
        }
    }

    private void initCheckbox() {
        // Checkbox changes go straight to the presenter, which keeps the selection state.
        binding.checkbox.setOnCheckedChangeListener(mPresenter.getCheckedChangeListener());
    }

    private void initPresenter() {
        mPresenter = new PreviewPresenter(this);
        // Registering the presenter as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    private void initViewpager() {
        previewAdapter = new PreviewAdapter(this);
        binding.viewpager2.setAdapter(previewAdapter);
        // Page changes are reported to the presenter, which tracks the current item used by the
        // Add button.
        binding.viewpager2.registerOnPageChangeCallback(mPresenter.getViewpagerCallback());
    }

    @Override
    protected void onDestroy() {
        // Releases every video player before the activity is torn down.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void updateViewpagerData(List<MaterialBean> data, int pos){
        previewAdapter.setData(data);
        previewAdapter.notifyDataSetChanged();
        binding.viewpager2.setCurrentItem(pos, false);
    }

    @Override
    public void setCheckbox(boolean isChecked){
        // Ignored while the checkbox is hidden in single-item mode.
        if (binding.checkbox.getVisibility() == View.VISIBLE){
            binding.checkbox.setChecked(isChecked);
        }
    }

    @Override
    public Intent getActivityIntent(){
        return getIntent();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the page stays open and no result
        // is set.
        if (Jzvd.backPress()){
            return;
        }
        Intent intent = new Intent();
        // The presenter's full list is saved, not just the checked items, and the caller gets
        // "back".
        AlbumUtils.saveAlbums(mPresenter.getLastData());
        intent.putExtra("type", "back");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void finishPage(){
        Intent intent = new Intent();
        AlbumUtils.saveAlbums(mPresenter.getLastData());
        intent.putExtra("type", "back");
        setResult(RESULT_OK, intent);
        // Sets the same result, then delegates to onBackPressed, which saves the list and sets the
        // result again before closing.
        onBackPressed();
    }

    @Override
    public void hideCheckbox(){
        binding.checkbox.setVisibility(View.GONE);
    }

    @Override
    public void showCheckbox(){
        binding.checkbox.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedNum(int num) {
        // Example: num 3 gives the label "Add(3)" with the enabled background. 0 or a negative
        // number gives the plain label with the disabled background. Only the background changes;
        // the click handler stays active.
        if (num>0) {
            binding.tvAdd.setText(getString(com.ixteto.creation.R.string.ATCreationAdd)+ "("+num+")");
            setAddBtnEnabledState();
        }else {
            binding.tvAdd.setText(getString(com.ixteto.creation.R.string.ATCreationAdd));
            setAddBtnUnEnabledState();
        }
    }

    @Override
    public void setAddBtnEnabledState() {
        binding.tvAdd.setBackground(getResources().getDrawable(com.ixteto.creation.R.drawable.bg_edit_album_add_enabled));
    }

    @Override
    public void setAddBtnUnEnabledState() {
        binding.tvAdd.setBackground(getResources().getDrawable(com.ixteto.creation.R.drawable.bg_edit_album_add_unenabled));
    }

    @Override
    public ViewPager2 getViewPager2() {
        return binding.viewpager2;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the player handle pausing while the activity is in the background.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is resumed through the presenter, which knows the current page.
        mPresenter.continuePlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the bundle after the framework has saved the
        // views.
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }
}
