/*
 * Hosts a CreationAlbumsFragment for choosing media, then returns the chosen items to the caller
 * as a parcelable EditBean list under "edit_path_list". The fragment reports each selection
 * through checkList, which rebuilds editlist and enables or disables the add button. Pressing add
 * returns at once unless the fragment's selected position is not 2 and some chosen item is not
 * downloaded. In that case a confirm dialog starts MediaDownloadUtils with a progress dialog. The
 * download callbacks share afterDownLoad, file and idCannel with the progress dialog's cancel
 * handler, and they reach the UI through runOnUiThread. onActivityResult handles the preview page,
 * either copying check states back into the fragment or returning the previewed list directly.
 */
package com.ixteto.creation.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixteto.Constant;
import com.ixteto.album.R;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.ChangePageCallback;
import com.ixteto.album.gallery.callback.EditBeanCheckCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.fragments.CreationAlbumsFragment;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DownloadFailedDialog;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.creation.bean.EditBean;
import com.ixteto.creation.databinding.ActivityEditAlbumBinding;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.utils.IxtetoToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/creation/editAlbumActivity")
public class EditAlbumActivity extends AppCompatActivity implements ChangePageCallback, EditBeanCheckCallback {

    private ActivityEditAlbumBinding activityEditAlbumBinding;
    private CreationAlbumsFragment creationAlbumsFragment;

    /**
     * The current selection wrapped as EditBeans, in the fragment's order. checkList rebuilds it
     * on every call, and returnResult sends it back. Each bean keeps its MaterialBean in data, and
     * the download step reads that bean's path.
     */
    private ArrayList<EditBean> editlist = new ArrayList<>();

    /**
     * 相册文件下载工具类
     */
    private MediaDownloadUtils mediaDownloadUtils;
    /**
     * 素材下载进度提示框
     */
    private DownloadProgressDialog progressDialog;
    /**
     * 文件下载失败提示框
     */
    private DownloadFailedDialog downloadFailedDialog;

    /**
     * 已处理完成的素材列表
     */
    private List<MaterialBean> afterDownLoad = new ArrayList<>();
    /**
     * 下载中的本地存储文件
     */
    private File file;

    /**
     * 下载取消标志位
     */
    private boolean idCannel = false;

    /**
     * onStartData calls this with the file being written, so the cancel handler can delete a
     * partly written file.
     */
    public void setFile(File file) {
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityEditAlbumBinding = ActivityEditAlbumBinding.inflate(getLayoutInflater());
        setContentView(activityEditAlbumBinding.getRoot());
        initFragment();
        initListener();
    }

    private void initListener() {
        activityEditAlbumBinding.addTv.setOnClickListener(v -> {
            clipVideo();
        });
    }
    /**
     * Only positions other than 2 are checked for downloads. For example, with three chosen items
     * of which one is not downloaded, downLoadLists holds that one item, the confirm dialog opens,
     * and no result is returned yet.
     */
    private void clipVideo() {
        //当前非本地相册时，检查是否有未下载的素材
        if(creationAlbumsFragment.getCurrentSelectPos() != 2) {
            List<MaterialBean> lists = new ArrayList<>();
            List<MaterialBean> downLoadLists = new ArrayList<>();
            for (int i = 0; i < editlist.size(); i++) {
                lists.add(editlist.get(i).getData());
            }
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).isDownload()) {
                    downLoadLists.add(lists.get(i));
                }
            }
            if (downLoadLists.size() != 0) {
                showEditDownloadConfirmDialog(editlist, downLoadLists);
                return;
            }
        }
        returnResult();
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        // Sends editlist as it stands. After a download, onFinalSuccess has already updated the
        // paths before calling this. finish() then closes the activity.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("edit_path_list", editlist);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 显示剪辑前是否确认下载的提示框
     */
    public void showEditDownloadConfirmDialog(List<EditBean> lists, List<MaterialBean> temp) {
        new CommonDialog.Builder(this).setContentText(getResources().getString(R.string.album_download_before_clip)).setOnDialogListener(new CommonDialog.DialogListener() {
            @Override
            public void onCommit() {
                // A new downloader is made for each commit and stored in the field so the progress
                // dialog's cancel handler can call setCancel on it.
                mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                mediaDownloadUtils.singleDownload(EditAlbumActivity.this, new SingleMediaDownloadCallback() {
                    /**
                     * 下载目标文件成功
                     *
                     * @param pic 目标文件
                     */
                    @Override
                    public void onSuccess(MaterialBean pic) {
                        // After a cancel, the next success only resets the flag and clears the
                        // count. Otherwise the item is counted and the dialog shows the next
                        // index. With 2 of 5 done this gives setProgress(0, 3, 5).
                        if(idCannel){
                            idCannel = false;
                            afterDownLoad.clear();
                        }else {
                            afterDownLoad.add(pic);
                            runOnUiThread(() -> {
                                progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size());
                            });
                        }
                    }
                    /**
                     * 下载文件失败
                     *
                     * @param requestCode 请求码
                     */
                    @Override
                    public void onFail(int requestCode, MaterialBean pic) {
                        // On request code -99999 the progress dialog closes and a toast shows, and
                        // the item is not counted.
                        if (requestCode == -99999) {
                            dismissProgressDialog();
                            IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                        } else {
                            // Other failures count the item just as a success does, so the index
                            // still advances, and a toast is shown as well.
                            if(idCannel){
                                idCannel = false;
                                afterDownLoad.clear();
                            }else {
                                afterDownLoad.add(pic);
                                runOnUiThread(() -> {
                                    progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size());
                                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                                });
                            }

                        }
                    }

                    /**
                     * 开始获取文件数据
                     *
                     * @param file 单个文件下载时,下载文件.
                     */
                    @Override
                    public void onStartData(File file) {
                        setFile(file);
                    }

                    /**
                     * 开始下载目标文件
                     */
                    @Override
                    public void onStart() {
                        // showProgressDialog resets the dialog to item 1 of temp.size().
                        runOnUiThread(() -> showProgressDialog(temp.size()));
                    }

                    /**
                     * 更新下载速度
                     *
                     * @param speed      速度描述
                     * @param isKbSpeeds 是否为Kb/s
                     */
                    @Override
                    public void onSpeed(String speed, boolean isKbSpeeds) {
                        runOnUiThread(() -> progressDialog.setSpeed(speed, isKbSpeeds));
                    }

                    /**
                     * 更新下载进度
                     *
                     * @param percent 下载进度百分比
                     */
                    @Override
                    public void onProgress(int percent) {
                        // percent applies to the current item, and the item index shown is
                        // afterDownLoad.size() + 1.
                        runOnUiThread(() -> progressDialog.setProgress(percent, afterDownLoad.size() + 1, temp.size()));
                    }

                    /**
                     * 全部下载结束时调用
                     */
                    @Override
                    public void onFinalSuccess(boolean isFinalSuccess) {
                        // Clears the count, fills the bar to temp.size() of temp.size(), and
                        // closes the dialog. The dialog's dismiss listener also clears
                        // afterDownLoad.
                        afterDownLoad.clear();
                        runOnUiThread(() -> progressDialog.setProgress(100, temp.size(), temp.size()));
                        dismissProgressDialog();
                        if (isFinalSuccess) {
                            runOnUiThread(() -> {
                                SuccessToast.getInstance().show(EditAlbumActivity.this, getString(com.ixteto.creation.R.string.ATAlbumDownloadSuccess));
                            });
                            // Each EditBean whose path differs from its MaterialBean's path takes
                            // that bean's path, so the result carries the path the download left
                            // on the bean. Only after this is the result returned.
                            for (int i = 0; i < editlist.size(); i++) {
                                if (!editlist.get(i).getPath().equals(editlist.get(i).getData().getPath())) {
                                    editlist.get(i).setPath(editlist.get(i).getData().getPath());
                                }
                            }
                            returnResult();
                        } else {
                            // When not every item succeeds, only the failure dialog is shown. The
                            // activity stays open and no result is set.
                            runOnUiThread(() -> {
                                showFailDialog();
                            });
                        }
                    }
                });

            }
        }).build().show();
    }

    /**
     * The check limit is set to a very large value, so selection size is not a practical bound.
     * The fragment receives "type" = 1 in its arguments.
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        creationAlbumsFragment = new CreationAlbumsFragment();
        creationAlbumsFragment.setCheckLimit(999999999);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        creationAlbumsFragment.setArguments(bundle);
        ft.add(com.ixteto.creation.R.id.fragment_container, creationAlbumsFragment);
        ft.commit();
    }

    @Override
    public void changePage() {
        // Only checkList enables the button again, once the selection is non-empty.
        activityEditAlbumBinding.addTv.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AlbumUtils.getAlbums supplies the list the preview page worked on. "back" keeps this
        // activity open and copies check flags, while "added" returns the previewed list as the
        // result.
        if (requestCode == Constant.PREVIEW_PAGE_REQUEST_CODE) {
            if (data != null) {
                ArrayList<MaterialBean> list = AlbumUtils.getAlbums();
                String type = data.getStringExtra("type");
                if (TextUtils.equals(type, "back")) {
                    if (list != null) {
                        //获取当前展示相册中的列表
                        if(creationAlbumsFragment.getCurrentSelectPos() == 2){
                            // For position 2 the target is the folder currently shown; for other
                            // positions it is the fragment's current remote list.
                            ArrayList<MaterialBean> beans = creationAlbumsFragment.getFolderList()
                                    .get(creationAlbumsFragment.getCurrentShowFolderPos()).getMaterialBeans();
                            for (int i = 0; i < beans.size(); i++) {
                                // Flags are matched by index, so list must be at least as long as
                                // beans and in the same order.
                                beans.get(i).setCheck(list.get(i).isCheck());
                            }
                            //更新列表
                            creationAlbumsFragment.updateListView(beans);
                        }else {
                            ArrayList<MaterialBean> beans = creationAlbumsFragment.getCurrentRemoteList();
                            for (int i = 0; i < beans.size(); i++) {
                                beans.get(i).setCheck(list.get(i).isCheck());
                            }
                            //更新列表
                            creationAlbumsFragment.updateListView(beans);
                        }
                    }
                } else if (TextUtils.equals(type, "added")) {
                    if (list != null) {
                        // Wraps every previewed item with its path and duration and returns it
                        // straight away. This path skips the download check done in clipVideo.
                        ArrayList<EditBean> list_replace = new ArrayList<>();
                        for (MaterialBean bean : list) {
                            EditBean editBean = new EditBean(bean.getPath(), bean.getDuration());
                            editBean.setData(bean);
                            list_replace.add(editBean);
                        }
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("edit_path_list", list_replace);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * A non-empty list enables the add button and an empty one disables it. editlist is then
     * cleared and rebuilt in the given order.
     */
    @Override
    public void checkList(List<MaterialBean> list) {
        if(list != null && list.size() >= 1) {
            activityEditAlbumBinding.addTv.setEnabled(true);
        }else if (list.size() == 0){
            activityEditAlbumBinding.addTv.setEnabled(false);
        }
        editlist.clear();
        for (int i = 0; i < list.size(); i++) {
            EditBean editBean = new EditBean(list.get(i).getPath(), list.get(i).getDuration());
            editBean.setData(list.get(i));
            editlist.add(editBean);
        }
    }

    /**
     * 创建进度提示框
     */
    private void createProgressDialog(int size) {
        // Dismissing the dialog for any reason clears afterDownLoad. Cancel tells the downloader
        // to stop and sets idCannel, so the next success or failure callback resets state instead
        // of counting. It also deletes the partly written file.
        progressDialog = new DownloadProgressDialog(this, 1, size);
        progressDialog.setOnDismissListener(dialog -> afterDownLoad.clear());
        progressDialog.setOnCancelCallBack(() -> {
            if (mediaDownloadUtils != null) {
                mediaDownloadUtils.setCancel(true);
            }
            idCannel = true;
            if(file != null && file.exists()) {
                file.delete();
                file = null;
            }
        });
    }

    /**
     * 显示进度提示框
     */
    private void showProgressDialog(int size) {
        // The dialog is built once and reused. The size given at construction comes from the first
        // call, but setProgress below passes the current size.
        if (progressDialog == null) {
            createProgressDialog(size);
        }
        progressDialog.setProgress(0, 1, size);
        progressDialog.show();
    }

    /**
     * 消失进度提示框
     */
    private void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // more than once.
        if (progressDialog != null&& progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void createFailDialog() {
        downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(com.ixteto.creation.R.string.ATAlbumDownloadFailed));
        downloadFailedDialog.setOnDismissListener(dialog -> {

        });
        // Committing only closes the dialog and changes no selection or download state.
        downloadFailedDialog.setOnCommitCallBack(() -> {
            dismissFailDialog();
        });
    }

    private void showFailDialog() {
        // Built on first use and reused afterwards.
        if (downloadFailedDialog == null) {
            createFailDialog();
        }
        downloadFailedDialog.show();
    }

    /**
     * 消失下载失败提示框
     */
    private void dismissFailDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (downloadFailedDialog != null && downloadFailedDialog.isShowing()) {
            downloadFailedDialog.dismiss();
        }
    }
}
