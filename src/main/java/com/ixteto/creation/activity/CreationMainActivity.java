/*
 * Shows two pager tabs, a theme page and an album page, and lets the user send the selected album
 * items to the edit screen. The album fragment's selection arrives through checkList and is copied
 * into editlist. The add button then either opens the edit route at once or, when some items are
 * not yet downloaded, asks first and downloads them with MediaDownloadUtils. The download
 * callbacks share afterDownLoad, idCannel and file with the progress dialog's cancel and dismiss
 * hooks. onActivityResult copies check states back from the preview page or forwards a selection
 * to the edit screen, and onCreate copies a bundled black.png into the album directory if it is
 * missing.
 */
package com.ixteto.creation.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.Constant;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.EditBeanCheckCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.fragments.CreationAlbumsFragment;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.gallery.views.DownloadFailedDialog;
import com.ixteto.album.gallery.views.DownloadProgressDialog;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.theme.CreationThemeFragment;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.ixteto.utils.IxtetoToastUtil;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/creation/creationMainActivity")
public class CreationMainActivity extends BaseActivity implements EditBeanCheckCallback {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * fragments and titles are parallel lists: titles at index i is the tab label for fragments at
     * index i, so both must grow in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private LayoutInflater mInflater;
    private RelativeLayout mFrameLayout;
    private TextView addTv;
    /**
     * The last selection reported through checkList; it is only refreshed while the album page,
     * index 1, is showing.
     */
    private ArrayList<MaterialBean> editlist = new ArrayList<>();
    private CreationAlbumsFragment creationAlbumsFragment;
    private MediaDownloadUtils mediaDownloadUtils;
    private DownloadProgressDialog progressDialog;
    private DownloadFailedDialog downloadFailedDialog;
    /**
     * Beans finished in the current download batch, whether they succeeded or failed; its size
     * plus one is the item number shown in the progress dialog. It is cleared on cancel, on final
     * success and whenever the progress dialog is dismissed.
     */
    private List<MaterialBean> afterDownLoad = new ArrayList<>();
    /**
     * Set by the progress dialog's cancel callback; the next onSuccess or onFail consumes it by
     * resetting it and emptying afterDownLoad instead of counting that bean.
     */
    private boolean idCannel = false;
    /**
     * The file last reported by the downloader through onStartData; the cancel callback deletes it
     * if it exists.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_main);
        setCheckOrientation(false);
        mViewPager = findViewById(R.id.vp_view);
        mTabLayout = findViewById(R.id.tabs);
        mFrameLayout = findViewById(R.id.add);
        addTv = findViewById(R.id.add_tv);
        mInflater = LayoutInflater.from(this);

        //添加主题生成
        fragments.add(CreationThemeFragment.getInstance());
        //默认添加动态编辑
        creationAlbumsFragment = new CreationAlbumsFragment();
        Bundle args = new Bundle();
        // The arguments must be set before the fragment is handed to the pager so the fragment
        // sees them when it is created.
        args.putInt("type", 1);
        args.putInt("from", 0);
        creationAlbumsFragment.setArguments(args);
        // The album fragment has to stay at index 1, because initListener and checkList compare
        // getCurrentItem() with 1.
        fragments.add(creationAlbumsFragment);

        titles.add(getResources().getString(R.string.ATCreationTabTheme));
        titles.add(getResources().getString(R.string.ATCreationTabCustomEdit));
        initListener();

        // getItem returns the instances built above rather than new ones, so
        // creationAlbumsFragment is the same object the pager shows on page 1.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle, so each tab's text equals a titles
        // entry, which onTabSelected relies on.
        mTabLayout.setupWithViewPager(mViewPager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                // Result code 1 with an empty intent, the same result onBackPressed sets.
                setResult(1, intent2);
                finish();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by title text rather than position: the add bar is hidden on
                // the theme tab and shown on the custom edit tab.
                if (tab.getText().equals(getResources().getString(R.string.ATCreationTabTheme))) {
                    mFrameLayout.setVisibility(View.GONE);
                }
                if (tab.getText().equals(getResources().getString(R.string.ATCreationTabCustomEdit))) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/creation/DraftActivity").navigation();
            }
        });
        // Runs on every creation, but it returns early once black.png exists in the album
        // directory.
        sendImgFriend();
    }

    private void initListener() {
        addTv.setOnClickListener(v -> {
            // The button does nothing unless the album page is showing.
            if (mViewPager.getCurrentItem() == 1) {
                // When getCurrentSelectPos() is 2, the download check is skipped and the selection
                // goes straight to the edit screen. This is the same value for which
                // onActivityResult reads the fragment's folder list.
                if(creationAlbumsFragment.getCurrentSelectPos() != 2) {
                    List<MaterialBean> list = new ArrayList<>();
                    List<MaterialBean> temp = new ArrayList<>();
                    // Works on a copy, so a later checkList that clears editlist does not change
                    // the list handed to the dialog.
                    list.addAll(editlist);
                    //如果元素没有 下载 弹窗
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isDownload()) {
                            temp.add(list.get(i));
                        }
                    }
                    //有需要下载的选项
                    if (temp.size() != 0) {
                        showEditDownloadConfirmDialog(list, temp);
                        return;
                    }
                }
                /*如果元素已经全部 下载 跳转*/
                AlbumUtils.saveAlbums(editlist);
                ARouter.getInstance().build("/creation/editActivity").withInt("numList", editlist.size()).withInt("stateNum", -1).navigation();
            }
        });
    }

    /**
     * materialBeans is the full selection and temp is its not-downloaded subset. Only temp is
     * downloaded, and the full list is saved when the batch succeeds.
     */
    public void showEditDownloadConfirmDialog(List<MaterialBean> materialBeans, List<MaterialBean> temp) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this)
                .setContentText(getResources().getString(com.ixteto.album.R.string.album_download_before_clip))
                .setOnDialogListener(new CommonDialog.DialogListener() {
                    @Override
                    public void onCommit() {
                        // A new downloader is made on each confirm and kept in the field so the
                        // progress dialog's cancel callback can call setCancel on it.
                        mediaDownloadUtils = new MediaDownloadUtils(false, temp);
                        mediaDownloadUtils.singleDownload(CreationMainActivity.this, new SingleMediaDownloadCallback() {
                                    @Override
                                    public void onSuccess(MaterialBean bean) {
                                        if (idCannel) {
                                            idCannel = false;
                                            afterDownLoad.clear();
                                        } else {
                                            afterDownLoad.add(bean);
                                            runOnUiThread(() -> progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size()));
                                        }
                                    }

                                    @Override
                                    public void onSpeed(String speed, boolean isM9) {
                                        runOnUiThread(() -> progressDialog.setSpeed(speed, isM9));
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        runOnUiThread(() -> progressDialog.setProgress(progress, afterDownLoad.size() + 1, temp.size()));
                                    }

                                    @Override
                                    public void onFail(int errorNo, MaterialBean bean) {
                                        // Error code -99999 ends the whole batch: the progress
                                        // dialog is dismissed and a failure toast shown, and the
                                        // bean is not counted.
                                        if (errorNo == -99999) {
                                            dismissProgressDialog();
                                            IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                                            return;
                                        }
                                        if (idCannel) {
                                            idCannel = false;
                                            afterDownLoad.clear();
                                        } else {
                                            // A failed bean is still counted, so the item number
                                            // moves on to the next download.
                                            afterDownLoad.add(bean);
                                            runOnUiThread(() -> {
                                                progressDialog.setProgress(0, afterDownLoad.size() + 1, temp.size());
                                                IxtetoToastUtil.INSTANCE.showShortToast(com.ixteto.album.R.string.ATAlbumDownloadFailed);
                                            });
                                        }

                                    }

                                    @Override
                                    public void onStartData(File file) {
                                        // Remembered so the cancel callback can delete a partly
                                        // downloaded file.
                                        setFile(file);
                                    }

                                    @Override
                                    public void onStart() {
                                        runOnUiThread(() -> {
                                            // The dialog is sized to the number of beans being
                                            // downloaded, not to the whole selection.
                                            showProgressDialog(temp.size());
                                        });

                                    }

                                    @Override
                                    public void onFinalSuccess(boolean isDownBefore) {
                                        // Cleared first so the next batch starts counting from
                                        // zero. The final update then shows 100 with temp.size()
                                        // of temp.size(), for example 3 of 3.
                                        afterDownLoad.clear();
                                        runOnUiThread(() -> {
                                            progressDialog.setProgress(100, temp.size(), temp.size());
                                        });
                                        dismissProgressDialog();

                                        // When isDownBefore is true, a success toast is shown and
                                        // the full selection, including items that were already
                                        // downloaded, is saved before opening the edit route with
                                        // editlist.size() as numList. Otherwise only the fail
                                        // dialog is shown.
                                        if (isDownBefore) {
                                            runOnUiThread(() -> {
                                                SuccessToast.getInstance().show(CreationMainActivity.this,
                                                        CreationMainActivity.this.getString(R.string.ATAlbumDownloadSuccess));
                                            });
                                            AlbumUtils.saveAlbums(materialBeans);
                                            ARouter.getInstance().build("/creation/editActivity").withInt("numList", editlist.size()).withInt("stateNum", -1).navigation();
                                        } else {
                                            runOnUiThread(() -> {
                                                showFailDialog();
                                            });
                                        }
                                    }
                                }
                        );
                    }
                });
        // The download starts only from the dialog's commit callback.
        CommonDialog dialog = builder.build();
        dialog.show();
    }


    /**
     * Called from onStartData; the progress dialog's cancel callback reads and clears the field.
     */
    public void setFile(File file) {
        this.file = file;
    }


    @Override
    public void checkList(List<MaterialBean> lists) {
        // Updates are ignored unless the album page is current. A non-empty list enables the add
        // button and an empty one disables it, and editlist is then refilled with the reported
        // items.
        if (mViewPager.getCurrentItem() == 1) {
            if (lists != null && lists.size() >= 1) {
                addTv.setEnabled(true);
            } else if (lists.size() == 0) {
                addTv.setEnabled(false);
            }
            editlist.clear();
            editlist.addAll(lists);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent leaves everything unchanged. A "back" result copies check flags
        // onto the fragment's list, and an "added" result saves the list and opens the edit
        // screen.
        if (requestCode == Constant.PREVIEW_PAGE_REQUEST_CODE) {
            if (data == null) return;
            ArrayList<MaterialBean> list = AlbumUtils.getAlbums();
            String type = data.getStringExtra("type");
            if (TextUtils.equals(type, "back")) {
                if (list != null && creationAlbumsFragment != null) {
                    // When getCurrentSelectPos() is 2, the flags go to the beans of the folder at
                    // getCurrentShowFolderPos(); otherwise they go to getCurrentRemoteList().
                    if (creationAlbumsFragment.getCurrentSelectPos() == 2) {
                        List<ImageFolder> imageFolderList = creationAlbumsFragment.getFolderList();
                        ImageFolder imageFolder = imageFolderList.get(creationAlbumsFragment.getCurrentShowFolderPos());
                        ArrayList<MaterialBean> beans = imageFolder.getMaterialBeans();
                        // Flags are copied by index up to the shorter list: with 10 beans and 4
                        // saved entries, only the first 4 beans are updated.
                        for (int i = 0, size = Math.min(beans.size(), list.size()); i < size; i++) {
                            beans.get(i).setCheck(list.get(i).isCheck());
                        }
                        creationAlbumsFragment.updateListView(beans);
                    } else {
                        ArrayList<MaterialBean> beans = creationAlbumsFragment.getCurrentRemoteList();
                        for (int i = 0; i < beans.size(); i++) {
                            // The same bound as the folder branch, so extra beans beyond the saved
                            // list keep their current flags.
                            if (i < list.size()) {
                                beans.get(i).setCheck(list.get(i).isCheck());
                            }
                        }
                        creationAlbumsFragment.updateListView(beans);
                    }
                }
            } else if (TextUtils.equals(type, "added")) {
                if (list != null) {
                    AlbumUtils.saveAlbums(list);
                    // numList is the size of the saved list from the preview page, not of
                    // editlist.
                    ARouter.getInstance().build("/creation/editActivity").withInt("numList", list.size()).withInt("stateNum", -1).navigation();
                }
            }
        }
    }

    /**
     * Reads one byte at a time until read() returns -1 and keeps the whole stream in memory. It
     * does not close the input stream; sendImgFriend closes it in a finally block.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * Writes to the same album path that sendImgFriend checks. IO errors are printed, and a file
     * left partly written is deleted so a later call writes it again.
     */
    public void writetoSDCard(byte[] imgbyte) {
        String path = IxtetoDirPathUtils.getAlbumPath() + "/black.png";
        try {
            FileOutputStream fos = new FileOutputStream(new File(path));
            try {
                fos.write(imgbyte);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                new File(path).delete();
            }

        } catch (FileNotFoundException e) {
            // If FileOutputStream cannot open the path, for example when the album directory is
            // missing, only the trace is printed and nothing is written.
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundled black.png into the album directory if it is not there yet.
     */
    public void sendImgFriend() {
        String path = IxtetoDirPathUtils.getAlbumPath() + "/black.png";
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        // The empty array is never written: if opening or reading the asset throws, writetoSDCard
        // is skipped.
        byte[] imgbyte = new byte[0];
        try {
            InputStream in = getAssets().open("black.png");
            try {
                imgbyte = InputStreamToByte(in);
            } finally {
                // Closing in finally releases the asset stream even when the read fails.
                in.close();
            }
            writetoSDCard(imgbyte);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is created once and reused, so total in the constructor comes from the first
     * batch; later batches pass their size through setProgress. Dismissing it clears the item
     * counter.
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
                // Cancel flags the downloader, sets idCannel for the next callback to consume, and
                // deletes any partly written file, nulling the field only after a delete.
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
     * 显示下载进度弹窗
     */
    private void showProgressDialog(int total) {
        if (progressDialog == null) {
            createProgressDialog(total);
        }
        // Resets the dialog to item 1 of total at progress 0 each time a batch starts.
        progressDialog.setProgress(0, 1, total);
        progressDialog.show();
    }

    /**
     * 关闭下载进度弹窗
     */
    private void dismissProgressDialog() {
        // Checking for null and isShowing lets this be called more than once, as onFail and
        // onFinalSuccess may do.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily by showFailDialog and kept for reuse; its commit button only dismisses it.
     */
    private void createFailDialog() {
        downloadFailedDialog = new DownloadFailedDialog(this, getResources().getString(com.ixteto.album.R.string.ATAlbumDownloadFailed));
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

    @Override
    public void onBackPressed() {
        Intent intent2 = new Intent();
        // Sets the same result code 1 as the back button before the default back handling finishes
        // the activity.
        setResult(1, intent2);
        super.onBackPressed();
    }

    /**
     * Returns false to BaseActivity's orientation hook, together with setCheckOrientation(false)
     * in onCreate.
     */
    @Override public boolean needChangeOrientation() {
        return false;
    }
}
