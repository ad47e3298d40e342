/*
 * Lets the user fill a template's shot slots with album media, then hands off to the cut screen.
 * onCreate builds the presenter and views, then loads the slot list from the selected template in
 * NvMiMoContext, and only then adds the album fragment, because that fragment's first duration
 * limit is read from slot 0. Picks from the fragment or from a preview result go through
 * onMediaChange, which fills slots of the selected slot's shot. Each selection or deletion sends
 * the selected slot's duration to the fragment as its new limit. Pressing next first offers to
 * download media that isn't local, rebuilds the slots, and then checks converted shots before
 * opening MaterialCutActivity.
 */
package com.ixteto.creation.select;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixteto.Constant;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.ChangePageCallback;
import com.ixteto.album.gallery.callback.CreationItemClickCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.fragments.CreationAlbumsFragment;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DownloadFailedDialog;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.adapter.ItemDecoration;
import com.ixteto.creation.adapter.MaterialSelectAdapter;
import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.ShotDataInfo;
import com.ixteto.creation.bean.ShotVideoInfo;
import com.ixteto.creation.bean.TemplateClip;
import com.ixteto.creation.bean.TimelineData;
import com.ixteto.creation.cut.MaterialCutActivity;
import com.ixteto.creation.utils.AspectRatio;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.NvMiMoContext;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.utils.IxtetoToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's View, as the receiver of album picks through
 * CreationItemClickCallback, and as the receiver of the fragment's page switches through
 * ChangePageCallback.
 */
public class MaterialSelectActivity extends BaseActivity implements MaterialSelectContract.View, CreationItemClickCallback, ChangePageCallback {
    private MaterialSelectPresenter mPresenter;
    private RecyclerView mRvMediaList;
    private TextView tvMediaNum;
    private TextView mTvNext;
    private MiMoLocalData miMoLocalData;
    /**
     * Replaced in initData by the template's own list, and initFragment reads element 0 of it, so
     * the template must have at least one slot.
     */
    private List<ShotVideoInfo> mShotVideoInfos = new ArrayList<>();

    private MaterialSelectAdapter mSelectedAdapter;
    /**
     * Not assigned in this class, so it keeps 0, which is TYPE_DEFAULT, and the shot-matching
     * branch in onMediaChange runs on every pick.
     */
    private int mType;

    private CreationAlbumsFragment creationAlbumsFragment;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONE_FINISH = 1;

    /**
     * A new instance is made for each confirmed download, and the progress dialog's cancel
     * callback calls setCancel(true) on it.
     */
    private MediaDownloadUtils mediaDownloadUtils;

    /**
     * Holds the beans that have finished in the current download, whether they succeeded or failed
     * on their own. Its size is the done count shown in the progress dialog. It is cleared on
     * dismiss, on final success and when a cancel is consumed.
     */
    private List<MaterialBean> afterDownLoad = new ArrayList<>();

    private DownloadProgressDialog progressDialog;

    private DownloadFailedDialog downloadFailedDialog;
    /**
     * Set from outside through setFile, and deleted and nulled when the user cancels the download.
     */
    private File file;

    private FrameLayout materialLayout;

    /**
     * Set by the cancel callback. The next onSuccess or onFail consumes it: it resets the flag and
     * clears afterDownLoad instead of counting the bean.
     */
    private boolean idCannel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_select);
        initPresenter();
        initView();
        initData();

        initFragment();
        initListener();
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        creationAlbumsFragment = new CreationAlbumsFragment();
        // The limit is the first slot's getDurationBySpeed divided by 1000 using integer division,
        // so a duration of 3500 becomes 3.
        creationAlbumsFragment.setLimitCondition(0,mShotVideoInfos.get(0).getDurationBySpeed() / 1000);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        creationAlbumsFragment.setArguments(bundle);
        // The fragment is placed into the material_layout container of this activity's layout.
        transaction.add(R.id.material_layout, creationAlbumsFragment);
        transaction.commit();
    }


    /**
     * create the progress dialog to inform the user about the progress
     */
    private void createProgressDialog(int totalSize) {
        // Built only once, because showProgressDialog reuses it. Later downloads pass their own
        // total through setProgress rather than through this constructor.
        progressDialog = new DownloadProgressDialog(this, 1, totalSize);
        // Clearing the list on dismiss makes the next download count from zero.
        progressDialog.setOnDismissListener(dialog -> {
            afterDownLoad.clear();
        });

        // Cancelling flags the downloader to stop and marks idCannel so the next callback is
        // ignored. It also deletes the file given through setFile, if one exists.
        progressDialog.setOnCancelCallBack(() -> {
            if (mediaDownloadUtils != null){
                mediaDownloadUtils.setCancel(true);
            }
            idCannel = true;
            if (file != null && file.exists()){
                file.delete();
                file = null;

            }
        });
    }


    /**
     * show progress dialog
     */
    private void showProgressDialog(int totalSize) {
        if (progressDialog == null) {
            createProgressDialog(totalSize);
        }
        // Progress is reset to 0 of totalSize on each show, because the same dialog is reused
        // across downloads.
        progressDialog.setProgress(0, 0, totalSize);
        progressDialog.show();
    }

    /**
     * dismiss progress dialog
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initListener() {
        mSelectedAdapter.setOnItemClickListener(new MaterialSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks on views that aren't visible are ignored.
                if(view.getVisibility() != View.VISIBLE){
                    return;
                }
                mSelectedAdapter.setSeclectedPosition(position);
                // After the selection moves, the fragment's limit follows the newly selected
                // slot's duration.
                creationAlbumsFragment.setLimitCondition(0,mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition()).getDurationBySpeed() / 1000);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                if(view.getVisibility() != View.VISIBLE){
                    return;
                }
                ShotVideoInfo shotVideoInfo = mSelectedAdapter.getData().get(position);
                if (shotVideoInfo != null) {
                    String clipPath = shotVideoInfo.getVideoClipPath();
                    // A slot that has no clip path holds nothing, so there is nothing to delete.
                    if (clipPath == null || "".equals(clipPath)) {
                        return;
                    }
                    // The bean is read before deleteClip so that it can still be passed to
                    // cancelItemIn.
                    MaterialBean bean = shotVideoInfo.getData();
                    mSelectedAdapter.deleteClip(position);
                    creationAlbumsFragment.setLimitCondition(0,mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition()).getDurationBySpeed() / 1000);
                    // The fragment unmarks the media only when no remaining slot still uses the
                    // same clip path.
                    if (!mSelectedAdapter.hasSameMedia(clipPath))
                        creationAlbumsFragment.cancelItemIn(bean);
                    // When a slot is selected, the list scrolls to it and next is turned off,
                    // since at least one slot is now empty.
                    if (mSelectedAdapter.getSelectedPosition() >= 0) {
                        mRvMediaList.scrollToPosition(mSelectedAdapter.getSelectedPosition());
                        dealNextDisplay(false);
                    }
                }
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ShotVideoInfo> datas = mSelectedAdapter.getData();
                // When the fragment's current position is 2, the download check is skipped. On any
                // other position, each slot's bean is tested with isDownload.
                if (creationAlbumsFragment.getCurrentSelectPos() != 2) {
                    List<MaterialBean> temp = new ArrayList<>();
                    List<MaterialBean> noDownload = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        temp.add(datas.get(i).getData());
                    }
                    for (int i = 0; i < temp.size(); i++) {
                        if (!temp.get(i).isDownload()) {
                            noDownload.add(temp.get(i));
                        }
                    }
                    // If any bean is not downloaded, a confirm dialog appears first. Otherwise the
                    // flow goes straight on.
                    if (noDownload.size() != 0) {
                        showEditDownloadConfirmDialog(datas, noDownload);
                    } else {
                        extracted(datas);
                    }
                }else {
                    extracted(datas);
                }
            }
        });
    }

    /**
     * Empties every slot that has a clip path, using the same steps as a delete click, one index
     * at a time.
     */
    private void resetSelect(){
        for (int i = 0; i < mSelectedAdapter.getData().size(); i++) {
            ShotVideoInfo shotVideoInfo = mSelectedAdapter.getData().get(i);
            if (shotVideoInfo != null) {
                String clipPath = shotVideoInfo.getVideoClipPath();
                if (clipPath != null && !"".equals(clipPath)) {
                    MaterialBean bean = shotVideoInfo.getData();
                    mSelectedAdapter.deleteClip(i);
                    creationAlbumsFragment.setLimitCondition(0,mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition()).getDurationBySpeed() / 1000);
                    if (!mSelectedAdapter.hasSameMedia(clipPath))
                        creationAlbumsFragment.cancelItemIn(bean);
                    if (mSelectedAdapter.getSelectedPosition() >= 0) {
                        mRvMediaList.scrollToPosition(mSelectedAdapter.getSelectedPosition());
                        dealNextDisplay(false);
                    }
                }
            }
        }
    }

    /**
     * Continues to the ratio setup and conversion check in toCutSameEditor.
     */
    private void extracted(List<ShotVideoInfo> datas) {
        toCutSameEditor();
    }

    public void showEditDownloadConfirmDialog(List<ShotVideoInfo> datas, List<MaterialBean> temp) {
        new CommonDialog.Builder(this).setContentText(getResources().getString(com.ixteto.album.R.string.album_download_before_clip)).
                setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        // Only the beans in temp, the ones not yet downloaded, are given to the
                        // downloader.
                        mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                        mediaDownloadUtils.singleDownload(MaterialSelectActivity.this, new SingleMediaDownloadCallback() {

                            @Override
                            public void onFail(int code, MaterialBean mediaBean) {
                                // Code -99999 closes the progress dialog and only shows a toast.
                                // Any other code counts the bean as done, so the progress still
                                // advances.
                                if (code == -99999){
                                    dismissProgressDialog();
                                    IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                                }else {
                                    // A pending cancel is consumed here: the flag resets and the
                                    // count starts again.
                                    if (idCannel){
                                        idCannel = false;
                                        afterDownLoad.clear();
                                    }else {
                                        afterDownLoad.add(mediaBean);
                                        runOnUiThread(() -> {
                                            // For example, if the first of 3 beans fails, the
                                            // dialog shows 1 of 3 and a failure toast.
                                            progressDialog.setProgress(0, afterDownLoad.size(), temp.size());
                                            IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                                        });
                                    }

                                }

                            }

                            @Override
                            public void onStart() {
                                // The dialog is sized to the number of beans being downloaded.
                                runOnUiThread(() -> showProgressDialog(temp.size()));
                            }

                            @Override
                            public void onSpeed(String value, boolean isKb) {
                                runOnUiThread(() -> progressDialog.setSpeed(value, isKb));
                            }

                            @Override
                            public void onSuccess(MaterialBean mediaBean) {
                                if (idCannel){
                                    idCannel = false;
                                    afterDownLoad.clear();
                                }else {
                                    afterDownLoad.add(mediaBean);
                                    // For example, a second finished bean out of 3 gives
                                    // setProgress(0, 2, 3).
                                    runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size(), temp.size()));

                                }

                            }

                            @Override
                            public void onStartData(File file) {

                            }

                            @Override
                            public void onProgress(int progress) {
                                // The per-item progress value is shown alongside the running done
                                // count.
                                runOnUiThread(() -> progressDialog.setProgress(progress, afterDownLoad.size(), temp.size()));
                            }

                            @Override
                            public void onFinalSuccess(boolean isSuccess) {
                                // The selection is cleared and every selected bean is applied
                                // again, so the slots are rebuilt from their first position.
                                afterDownLoad.clear();
                                runOnUiThread(() -> {
                                    // The dialog is set to 100 and to n of n done before it is
                                    // dismissed.
                                    progressDialog.setProgress(100, temp.size(), temp.size());
                                    dismissProgressDialog();
                                    // The beans are copied out before resetSelect deletes the
                                    // clips, so they can be reapplied through onMediaChange.
                                    List<MaterialBean> selectedBeans = new ArrayList<>();
                                    for (ShotVideoInfo info : datas) {
                                        selectedBeans.add(info.getData());
                                    }
                                    resetSelect();
                                    for (MaterialBean item : selectedBeans) {
                                        onMediaChange(item);
                                    }
                                    // The flow continues to the next step only when the whole
                                    // download succeeded. Otherwise the failure dialog is shown.
                                    if (isSuccess) {
                                        SuccessToast.getInstance().show(MaterialSelectActivity.this, getContext().getString(R.string.ATAlbumDownloadSuccess));
                                        extracted(datas);
                                    }else {
                                        showFailDialog();
                                    }
                                });
                            }
                        });
                    }
                }).build().show();
    }

    private void createFailDialog() {
        downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(R.string.ATAlbumDownloadFailed));
        downloadFailedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Confirming the failure dialog only closes it.
        downloadFailedDialog.setOnCommitCallBack(new DownloadFailedDialog.OnCommitCallback() {
            @Override
            public void onCommit() {
                dismissFailDialog();
            }
        });
    }

    private void showFailDialog() {
        // Created on first use and reused after that.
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

    /**
     * Returns the clip to the caller under "template.clip" with RESULT_OK, then closes this
     * screen.
     */
    private void dealFinishResult(TemplateClip templateClip) {
        Intent intent = new Intent();
        intent.putExtra("template.clip", templateClip);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void toCutSameEditor(){
        // The template's supported aspect ratio is looked up with AspectRatio.find, and its value
        // is used as the make ratio.
        int makeRatio = AspectRatio.find(NvMiMoContext.getInstance().getSelectedMimoData().getSupportedAspectRatio()).value;
        selectCreateRatio(makeRatio);
    }

    private void initPresenter() {
        mPresenter = new MaterialSelectPresenter(this);
        // Registered as a lifecycle observer so it follows this activity's lifecycle.
        getLifecycle().addObserver(mPresenter);
    }

    private void initData() {
        miMoLocalData = NvMiMoContext.getInstance().getSelectedMimoData();
        mShotVideoInfos = miMoLocalData.getTotalShotVideoInfos();

        mSelectedAdapter = new MaterialSelectAdapter(this);
        mRvMediaList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each item gets an ItemDecoration built with 0 and 10.
        mRvMediaList.addItemDecoration(new ItemDecoration(0, 10));
        mRvMediaList.setAdapter(mSelectedAdapter);
        if (mRvMediaList.getItemAnimator() != null) {
            RecyclerView.ItemAnimator itemAnimator = mRvMediaList.getItemAnimator();
            // Turning off change animations stops the slot views from cross-fading each time a
            // slot is updated.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
        // Next starts disabled. dealNextDisplay treats the enabled state as what is currently
        // shown.
        mTvNext.setEnabled(false);
        mSelectedAdapter.setNewData(mShotVideoInfos);
        // The label shows the slot count, filled into the ATCreationSelectItems format.
        tvMediaNum.setText(String.format(getString(R.string.ATCreationSelectItems), mShotVideoInfos.size()));
    }


    private void initView() {
        mRvMediaList = findViewById(R.id.rv_selected_list);
        tvMediaNum = findViewById(R.id.tv_selected_num);
        mTvNext = findViewById(R.id.tv_next);
        materialLayout = findViewById(R.id.material_layout);
    }


    @Override
    public boolean needChangeOrientation() {
        return false;
    }

    @Override
    public void getThemeClickBean(MaterialBean bean, int type, int subIndex) {
        // An album pick is applied to the slots in the same way as a preview result.
        onMediaChange(bean);
    }

    /**
     * Returns true in every case. If no slot is selected (-1), the pick is ignored. For example,
     * with slots 0, 1 and 2 where 0 and 2 share a shot and 0 is selected, both 0 and 2 get the
     * bean if their conver clip path is empty.
     */
    public boolean onMediaChange(MaterialBean bean) {
        if (mSelectedAdapter.getSelectedPosition() == -1) {
            return true;
        }
        ShotVideoInfo shotVideoInfo = mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition());
        if (mType == TYPE_DEFAULT || mType == TYPE_ONE_FINISH) {
            List<ShotVideoInfo> temp = mSelectedAdapter.getData();
            for (int i = 0; i < temp.size(); i++) {
                ShotVideoInfo videoInfo = temp.get(i);
                if (videoInfo.getShot() == shotVideoInfo.getShot()) {
                    if (TextUtils.isEmpty(videoInfo.getConverClipPath())) {
                        setMediaSelected(videoInfo, bean, i);
                    }
                }
            }
        }
        // When every slot is filled, the fragment is shaded. Otherwise its limit follows the slot
        // that is now selected.
        if (isFull(mSelectedAdapter.getData())) {
            creationAlbumsFragment.addShadow();
        } else {
            creationAlbumsFragment.setLimitCondition(0,mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition()).getDurationBySpeed() / 1000);
        }
        return true;
    }

    /**
     * Returns true only when every slot has a bean and a non-empty clip path. An empty list
     * returns true.
     */
    public boolean isFull(List<ShotVideoInfo> selectDataList) {
        boolean isFull = true;
        for (int i = 0; i < selectDataList.size(); i++) {
            ShotVideoInfo data = selectDataList.get(i);
            if (data.getData() == null || data.getVideoClipPath().equals("")) {
                isFull = false;
            }
        }
        return isFull;
    }


    public void setMediaSelected(ShotVideoInfo shotVideoInfo, MaterialBean bean, int position) {

        shotVideoInfo.setData(bean);

        // A position of -1 lets the adapter choose the slot itself.
        if (position != -1) {
            mSelectedAdapter.setSelected(bean, position);
        } else {
            mSelectedAdapter.setSelected(bean);
        }
        // When the adapter reports no selected slot, the slots are treated as done: next is
        // enabled and the list scrolls to the last slot.
        if (mSelectedAdapter.getSelectedPosition() == -1) {
            dealNextDisplay(true);
            mRvMediaList.scrollToPosition(mSelectedAdapter.getData().size() - 1);
        } else {
            mRvMediaList.scrollToPosition(mSelectedAdapter.getSelectedPosition());
        }
    }

    private void dealNextDisplay(boolean isVisile) {
        // Returns early when the enabled state already matches, so the drawables aren't reset. The
        // two branches differ only in the background.
        if (mTvNext.isEnabled() == isVisile) {
            return;
        }
        if (isVisile) {
            mTvNext.setBackgroundResource(R.drawable.bg_rectangle_round_next);
            mTvNext.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvNext.setBackgroundResource(R.drawable.bg_rectangle_round);
            mTvNext.setTextColor(getResources().getColor(R.color.white));
        }
        mTvNext.setEnabled(isVisile);
    }

    @Override
    public void getChangeInfo(MaterialBean bean, boolean isAdd) {
        // Any exception is printed and ignored, for example get(-1) when no slot is selected.
        try {

            creationAlbumsFragment.setLimitCondition(0,mSelectedAdapter.getData().get(mSelectedAdapter.getSelectedPosition()).getDurationBySpeed() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getThemePreViewClick(MaterialBean bean) {

    }


    @Override
    public void onBackPressed() {
        // finish is called after super.onBackPressed.
        super.onBackPressed();
        finish();
    }

    @Override
    public void changePage() {
        // The first slot is read before every clip is cleared, and its duration becomes the
        // fragment's limit.
        ShotVideoInfo shotVideoInfo = mSelectedAdapter.getData().get(0);
        if (mSelectedAdapter != null){
            mSelectedAdapter.deleteAllClip();
        }
        mRvMediaList.scrollToPosition(0);
        creationAlbumsFragment.setLimitCondition(0,shotVideoInfo.getDurationBySpeed() / 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bean returned from the preview page fills the slots and is also marked in the
        // fragment.
        if (requestCode == Constant.PREVIEW_PAGE_REQUEST_CODE){
            if (data != null){
                MaterialBean bean = data.getParcelableExtra("preview_page_result_selected_data");
                if (bean != null){
                    onMediaChange(bean);
                    creationAlbumsFragment.addItemIn(bean);

                }
            }
        }
    }

    private void selectCreateRatio(int makeRatio) {
        // The timeline's resolution and make ratio are both taken from the same ratio value.
        TimelineData.instance().setVideoResolution(
                CreationUtils.getVideoEditResolution(makeRatio));

        TimelineData.instance().setMakeRatio(makeRatio);
        List<ShotVideoInfo> allVideoEditList = new ArrayList<>();
        List<ShotDataInfo> shotDataInfos = NvMiMoContext.getInstance().getSelectedMimoData().getShotDataInfos();
        int mainSize = shotDataInfos.size();
        // Gathers the main-track and sub-track slot infos of each shot that have the convert flag
        // set.
        for (int i = 0; i < mainSize; i++) {
            ShotDataInfo shotDataInfo  = shotDataInfos.get(i);
            if (shotDataInfo != null) {
                ShotVideoInfo mainshotinfo =shotDataInfo.getMainTrackVideoInfo();
                if (mainshotinfo != null && mainshotinfo.isConvertFlag()) {
                    allVideoEditList.add(mainshotinfo);
                }
                List<ShotVideoInfo> subshotinfo = shotDataInfo.getSubTrackVideoInfos();
                if (subshotinfo != null && !subshotinfo.isEmpty()) {
                    for (int j = 0; j < subshotinfo.size(); j++) {
                         ShotVideoInfo shotVideoInfo = subshotinfo.get(j);
                        if (shotVideoInfo != null && shotVideoInfo.isConvertFlag()) {
                            allVideoEditList.add(shotVideoInfo);
                        }
                    }
                }
            }
        }
        // The cut screen is opened only when no gathered slot has the convert flag.
        if(allVideoEditList.isEmpty()){
            goNextActivity();
        }
    }

    private void goNextActivity() {
            Intent intent = new Intent(this, MaterialCutActivity.class);
            // The cut screen gets "from" set to false and the template's id.
            intent.putExtra("from", false);
            intent.putExtra("template.id", miMoLocalData.getId());
            startActivity(intent);
            finish();
    }

}
