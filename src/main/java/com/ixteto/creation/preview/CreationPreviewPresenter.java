/*
 * Decides whether a template has to be fetched and relays download results to the preview view.
 * checkTemplateUpdate searches the template directory for the id; when nothing matches it requests
 * the package archive, preview video and cover into that directory through the model, otherwise it
 * hands the local path to the view at once. getVideoPath searches the same directory for an
 * existing .mp4 file.
 */
package com.ixteto.creation.preview;

import android.content.Context;
import android.text.TextUtils;

import com.ixteto.creation.bean.Template;
import com.ixteto.creation.utils.FileUtils;
import com.ixteto.creation.utils.PathUtils;
import com.ixteto.log.IxtetoLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CreationPreviewPresenter implements CreationPreviewContract.Presenter {
    public static final int PAGE_NUM = 12;
    private static final String TAG = "CreationPreviewPresenter";
    private Context mContext;
    private CreationPreviewModel model;
    private CreationPreviewContract.View mView;
    private int mPage = 1;
    private boolean canLoadMore = true;
    private boolean hasNext;
    private String TEMPLATE_POSTFIX = ".template";
    private String VIDEO_POSTFIX = ".mp4";
    private String INFO_POSTFIX = ".json";

    public CreationPreviewPresenter(CreationPreviewContract.View view) {
        mView = view;
        mContext = mView.getContext();
        model = new CreationPreviewModel(mContext);
    }

    @Override
    public void release() {
        // Once the view and context are dropped, the download callbacks skip the view and
        // checkTemplateUpdate stops reporting local data.
        if (mContext != null) {
            mContext = null;
        }
        if (mView != null) {
            mView = null;
        }
    }




    public boolean checkTemplateUpdate(Template template) { // 检测数据更新问题
        // A non-null file means an entry of templateDir/id has a name ending with the id, which
        // counts as the package being already local.
        File filePath = getTemplatePath(template.getId()); // 查看是否本地可以获取到
        String url = "";
        String path = "";
        String name = "";

        try {

        if (filePath == null) {
            url = template.getPackageUrl();
            path = PathUtils.getTemplateDir() + "/" + template.getId();
            try {
                // The name is the text after the last slash, e.g. a/b/pkg.zip gives pkg.zip, and a
                // URL with no slash is used whole; a null URL throws, so the fallback builds
                // id.version.template, e.g. 7.3.template.
                name = url.substring(url.lastIndexOf("/") + 1); // 防止切割异常
            } catch (Exception e) {
                name = template.getId() + "." + template.getVersion() + TEMPLATE_POSTFIX;
            }
            // 这里第一次，下载模板压缩包，进行解压
            IxtetoLog.d(TAG, "trace第一次下载===" + url + "==文件路径===" + path + "====文件名===" + name);
            // Only the archive is requested with isUnzip true, which is how the view later tells
            // it apart from the video and cover that share the same directory.
            download(url, path, name, true);

            // 下载一个视频
            url = template.getPreviewVideoUrl();
            // The video and cover are optional: a null or empty URL skips that download, and the
            // cover's fallback name uses the .json suffix.
            if (!TextUtils.isEmpty(url)) {
                try {
                    name = url.substring(url.lastIndexOf("/") + 1); // 防止切割异常
                } catch (Exception e) {
                    name = template.getId() + "." + template.getVersion() + VIDEO_POSTFIX;
                }
                download(template.getPreviewVideoUrl(), path, name, false);
                // 这里第二次下载视频
                IxtetoLog.d(TAG, "trace第二次下载===" + template.getPreviewVideoUrl() + "==文件路径===" + path + "====文件名===" + name);
            }

            // 下载封面文件
            url = template.getCoverUrl();
            if (!TextUtils.isEmpty(url)) {
                try {
                    name = url.substring(url.lastIndexOf("/") + 1); // 防止切割异常
                } catch (Exception e) {
                    name = template.getId() + "." + template.getVersion() + INFO_POSTFIX;
                }
                download(template.getCoverUrl(), path, name, false);

                // 这里第三次下载封面
                System.out.println("trace第三次下载===" + template.getCoverUrl() + "==文件路径===" + path + "====文件名===" + name);
            }

            // True tells the activity to play the remote preview URL, since no local copy exists
            // yet.
            return true; // 本地没有文件,需要重新下载文件,更新文件
        } else {

            if (mView != null && filePath != null) {
                // The view is called directly here, so the activity processes the local package
                // before this method returns false.
                mView.onLocalDataSuccess(filePath.getAbsolutePath()); // 直接播放文件目录
            }
            return false;
        }

        } catch (Exception e) {

        }
        // Reached only when an exception escaped the branches above, and that case also counts as
        // needing a download.
        return true;
    }


    private File getTemplatePath(String id) { // 根据文件名尾巴判断是否本地存在,不用下载
        String path = PathUtils.getTemplateDir() + "/" + id;
        // The first listed entry whose name ends with the id wins, so for id 42 an entry named v42
        // matches too; the order is whatever FileUtils.listFilesInDir returns.
        if (FileUtils.isDir(path)) {
            List<File> videos = FileUtils.listFilesInDir(path);
            if (videos != null && videos.size() > 0) {
                for (File file : videos) {
                    if (file.getName().endsWith(id)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    public String getVideoPath(String id) { // 查找本地已有的预览视频
        return getFilePath(id, VIDEO_POSTFIX);
    }


    private String getFilePath(String id, String postString) { // 根据文件名后缀查找本地文件
        // An empty suffix returns null at once, because every name ends with an empty string.
        if (TextUtils.isEmpty(postString)) return null;

        String path = PathUtils.getTemplateDir() + "/" + id;
        // The result is also null when the directory is missing or empty or holds no name with the
        // suffix; otherwise the first match in listing order is returned.
        if (FileUtils.isDir(path)) {
            List<File> videos = FileUtils.listFilesInDir(path);
            if (videos != null && videos.size() > 0) {
                for (File file : videos) {
                    if (file.getName().endsWith(postString)) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Every result of this download is passed straight to the view, unless release() has run.
     */
    public void download(String url, String parent, String fileName, boolean isUnzip) {
        model.downloadTheme(url, parent, fileName, isUnzip, new CreationPreviewContract.DownloadICallback() {
            @Override
            public void onDownloadSuccess(String filePath, boolean isUnZip) {
                if (mView != null) mView.onDownloadSuccess(filePath, isUnZip);
            }

            @Override
            public void onDownloadFail(IOException e) {
                if (mView != null) mView.onDownloadFail(e);
            }

            @Override
            public void onProgress(long total, long current, int progress) {
                if (mView != null) mView.onProgress(total, current, progress);
            }
        });
    }

    public void cancelCall() {
        model.cancelCall();
    }


}
