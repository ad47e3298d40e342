/*
 * Shows a template's preview video and prepares the template package before material selection
 * opens. On creation it reads the Template extra and asks the presenter whether the package is
 * already on disk; if it is not, the presenter requests the archive, preview video and cover, and
 * the results come back through the View callbacks. An unpacked package's info.json becomes the
 * MiMoLocalData held in localData, which is set as the selected data, and the package's effect
 * files are installed. The use-theme button proceeds only once localData is local and isDownload
 * is set; an earlier tap is kept in isClick so that a later video download can continue it.
 */
package com.ixteto.creation.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.ExportTemplateDescInfo;
import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.Template;
import com.ixteto.creation.select.MaterialSelectActivity;
import com.ixteto.creation.utils.FileIOUtils;
import com.ixteto.creation.utils.FileUtils;
import com.ixteto.creation.utils.GsonUtils;
import com.ixteto.creation.utils.MimoFileDataUtil;
import com.ixteto.creation.utils.NvAssetManager;
import com.ixteto.creation.utils.NvMiMoContext;
import com.ixteto.creation.utils.PathUtils;
import com.ixteto.creation.utils.RatioUtil;

import java.io.File;
import java.io.IOException;

public class CreationPreviewActivity extends BaseActivity implements CreationPreviewContract.View {

    private final String TAG = "CreationPreviewActivity";
    private ThemeVideoPreviewView themePreviewView;
    private CreationPreviewPresenter mPresenter;
    private Template template;
    private String mTemplatePath;
    private ImageView backBtn;
    private Button useThemeButton;
    private TextView title;
    private MiMoLocalData localData;
    /**
     * Set by a finished .mp4 download or by finding the package already on disk; together with a
     * local localData it gates startSelect.
     */
    private boolean isDownload = false;
    private boolean isClick = false; // 是否点击了使用主题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_preview);
        // Both singletons are initialised before initData because dealData and
        // installPackageSource, reached from requestData, use their shared instances.
        NvAssetManager.init(getContext().getApplicationContext());
        NvMiMoContext.init(getContext());
        // Order matters: the presenter and the views must exist before initData, which writes the
        // title and preview view and calls the presenter from requestData.
        initPresenter();
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new CreationPreviewPresenter(this);
        getLifecycle().addObserver(mPresenter);
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        themePreviewView = (ThemeVideoPreviewView) findViewById(R.id.video_layout);
        backBtn = (ImageView) findViewById(R.id.back);
        useThemeButton = (Button) findViewById(R.id.usethemebutton);
    }


    public void initListener() {
        backBtn.setOnClickListener(v -> {
            mPresenter.cancelCall();
            finish();
        });

        useThemeButton.setOnClickListener(v -> {
            isClick = true;
            // localData is local only after dealData has parsed info.json, and isDownload is set
            // only once the preview video or the local package is ready; otherwise the tap stays
            // recorded in isClick and onDownloadSuccess resumes it.
            if (null != localData && localData.isLocal() && isDownload) {
                startSelect();
            } else {
                showToast(getContext().getString(R.string.ATTemplateDownloading));
            }
        });

    }

    private void startSelect() {
        if (null != localData) {
            if (localData.isLocal()) {
                // The data is selected and its effect packages installed before
                // MaterialSelectActivity opens, and finishing afterwards keeps the back press from
                // returning to this preview.
                NvMiMoContext.getInstance().setSelectedMimoData(localData);
                installPackageSource(localData);

                startActivity(new Intent(this, MaterialSelectActivity.class));
                finish();
            }
        }
    }


    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.getExtras() != null) {
                // With no extras, template stays null and requestData then does nothing.
                template = intent.getParcelableExtra("template");
                mTemplatePath = template.getPackageUrl();
                title.setText(template.getDisplayName());
                themePreviewView.updataThemeData(template, false, false);
            }

            requestData();
        }
    }

    protected void requestData() {
        if (null != template) {
            String videoPath;
            // A true result means downloads were just requested, so the remote preview URL is
            // played; false means the package was found locally and onLocalDataSuccess has already
            // run, so a local .mp4 in the template directory is looked up instead.
            if (mPresenter.checkTemplateUpdate(template)) { // 检测如果需要本地更新,就用给的链接
                videoPath = template.getPreviewVideoUrl();
            } else {
                videoPath = mPresenter.getVideoPath(template.getId());
            }
            // A null or empty path, such as when no local .mp4 exists, leaves the player without a
            // video.
            if (!TextUtils.isEmpty(videoPath)) { // 正常播放
                System.out.println("trace===videoPath===" + videoPath);
                themePreviewView.setVideoFile(videoPath);
            }
        }
    }


    /**
     * 解压模板压缩包到模板目录，处理数据后删除压缩包
     */
    private void unZipFile(String zipFile) {
        // The archive is unpacked into the template directory under the template id; dealData then
        // treats the value FileUtils.getFileNameNoEx gives for the archive path as the package
        // directory, and the archive is deleted only after that read.
        PathUtils.unZipFile(zipFile, PathUtils.getTemplateDir() + "/" + template.getId() + "/");
        dealData(FileUtils.getFileNameNoEx(zipFile));
        deleteFiles(zipFile);
    }

    public void dealData(String packageSrcPath) {
        File filePath = new File(packageSrcPath);
        // Null when the directory lacks info.json or parsing fails; installPackageSource is still
        // called below but returns early on null.
        localData = getMimoLolalDataFromInfo(packageSrcPath);
        if (null != localData) {
            // The id is the last segment of the package directory path.
            localData.setId(filePath.getName());
            localData.setSourceDir(packageSrcPath);
            localData.setLocal(true);//置为已下载
            MimoFileDataUtil.updateShotClipInfos(localData);
            localData.updateTotalShotVideoInfos();
            NvMiMoContext.getInstance().setSelectedMimoData(localData);
        }

        installPackageSource(localData);

    }

    private void startInstallAssets(String zipPath) {
        unZipFile(zipPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pending downloads are cancelled only after the player declines the back press; a true result
        // from Jzvd.backPress means the player consumed it, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        mPresenter.cancelCall();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity pause on to the Jzvd player.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has assigned the view.
        if (themePreviewView != null) {
            themePreviewView.release();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }

    @Override
    public void onDownloadSuccess(String localPath, boolean isUnzip) {
        // True marks the template archive, which is unpacked and installed. Otherwise only an .mp4
        // sets isDownload, and startSelect then runs only if use theme was tapped and the package is already local, so
        // a cover download changes nothing here.
        if (isUnzip) {
            mTemplatePath = localPath;
            startInstallAssets(mTemplatePath);
        } else { // 只下载视频的
            if (localPath.endsWith(".mp4")) {
                isDownload = true;
                if (isClick) {
                    startSelect();
                }
            }

        }
    }

    @Override
    public void onDownloadFail(IOException e) {
    }

    @Override
    public void onProgress(long total, long current, int progress) {

    }

    @Override
    public void onLocalDataSuccess(String localPath) { // 从本地获取文件,不需要重新下载
        // Called directly from checkTemplateUpdate when the template directory already holds the
        // package, so the package is usable without any download.
        isDownload = true;
        dealData(localPath);

    }


    private void updateDataFromConfig(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Reads the exported description as UTF-8 JSON and copies it onto template; duration is
        // divided by 1000, e.g. 15000 becomes 15, and one RatioUtil result sets both the ratio and
        // the default ratio.
        String content = FileIOUtils.readFile2String(path, "utf-8");
        ExportTemplateDescInfo info = GsonUtils.getGson().fromJson(content, ExportTemplateDescInfo.class);
        if (info != null) {
            template.setDuration(info.getDuration() / 1000);
            template.setDescription(info.getDescription());
            int ratio = RatioUtil.getAspectRatio(info.getSupportedAspectRatio());
            template.setRatio(ratio);
            template.setDefaultAspectRatio(ratio);
        }
    }

    private MiMoLocalData getMimoLolalDataFromInfo(String packageSrcDir) {
        File filePath = new File(packageSrcDir, "info.json");
        // A missing info.json gives null; any exception while reading or parsing is swallowed,
        // leaving data as it stood at that point.
        if (!filePath.exists()) return null;
        MiMoLocalData data = null;
        try {
            String infoStr = FileUtils.loadFromSDFile(filePath.getPath());
            data = GsonUtils.getGson().fromJson(infoStr, MiMoLocalData.class);
            if (data != null) {
                // Names from info.json become paths under the package directory, e.g. directory
                // /t/abc with cover cover.png gives /t/abc/cover.png.
                data.setCoverUrl(packageSrcDir + File.separator + data.getCover());
                data.setVideoPath(packageSrcDir + File.separator + data.getPreview());

                data.setMusicFilePath(packageSrcDir + File.separator + data.getMusic());
            }
        } catch (Exception e) {

        }
        return data;
    }


    private void installPackageSource(MiMoLocalData currentMimoData) {

        if (currentMimoData == null) {
            return;
        }
        String sourceDir = currentMimoData.getSourceDir();
        if (TextUtils.isEmpty(sourceDir)) {
            return;
        }
        File dirFile = new File(sourceDir);
        if (!dirFile.exists()) {
            return;
        }
        // listFiles gives null when the path is not a readable directory; only the directory's
        // direct entries are scanned.
        File[] fxFiles = dirFile.listFiles();
        if (fxFiles == null) {
            return;
        }
        for (int i = 0; i < fxFiles.length; i++) {
            String fxPackageName = fxFiles[i].getAbsolutePath().trim();
            if (TextUtils.isEmpty(fxPackageName)) {
                continue;
            }
            // The licence name is the file name up to its first dot, e.g. ABC.1.videofx looks for
            // lics/ABC.lic beside the package; a name without a dot is used whole.
            String tmpName = fxFiles[i].getName().split("\\.")[0];
            File licDir = new File(fxFiles[i].getParent(), "lics");
            File licFile = new File(licDir, tmpName + ".lic");

            // Each supported extension maps to its own asset type code for installAssetPackage;
            // entries with any other name, such as info.json or the lics directory, are skipped.
            if (fxPackageName.endsWith(".animatedsticker")) {
                //sticker
                NvAssetManager.sharedInstance().installAssetPackage(fxPackageName, licFile.getAbsolutePath(), 4, false);
            } else if (fxPackageName.endsWith(".videofx")) {
                //fx
                NvAssetManager.sharedInstance().installAssetPackage(fxPackageName, licFile.getAbsolutePath(), 2, false);
            } else if (fxPackageName.endsWith(".videotransition")) {
                NvAssetManager.sharedInstance().installAssetPackage(fxPackageName, licFile.getAbsolutePath(), 5, false);
            } else if (fxPackageName.endsWith(".compoundcaption")) {
                NvAssetManager.sharedInstance().installAssetPackage(fxPackageName, licFile.getAbsolutePath(), 16, false);
            }

        }
    }

    /**
     * 删除文件
     */
    private void deleteFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


}
