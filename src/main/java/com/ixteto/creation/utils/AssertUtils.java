/*
 * Copies an asset file or directory tree into a path under the album directory from
 * IxtetoDirPathUtils, working on a background thread. The recursive copy records its outcome in
 * the shared fields isSuccess and errorStr. When the copy ends, the thread posts SUCCESS or FAILED
 * to a main-looper Handler, and that Handler calls the registered FileOperateCallback on the main
 * thread. Concurrent copies on one instance share those fields.
 */
package com.ixteto.creation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixteto.utils.IxtetoDirPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssertUtils {

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    /**
     * Every level of the recursion sets this, so after a call returns it holds that call's result,
     * which the parent reads to track failures.
     */
    private volatile boolean isSuccess;

    private String errorStr;

    private Context context;

    public AssertUtils(Context context) {
        this.context = context;
    }

    /**
     * Starts the copy and returns this at once, so setFileOperateCallback can be chained. If no
     * callback is set when the main thread handles the result, the result is dropped.
     */
    public AssertUtils copyAssetsToSD(String srcPath, String dstPath) {

        new Thread(() -> {
            copyAssetsToDst(context, srcPath, dstPath);

            if (isSuccess) {
                handler.obtainMessage(SUCCESS).sendToTarget();
            } else {
                handler.obtainMessage(FAILED, errorStr).sendToTarget();
            }

        }).start();

        return this;
    }

    private FileOperateCallback callback;

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread built this
     * object.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }

                if (msg.what == FAILED) {
                    // String.valueOf turns a null error message into the text "null".
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }

        }
    };

    /**
     * 将Assets文件夹下的某个文件或者文件夹拷贝到某个SD卡的目录下相应文件或者文件夹
     *
     * @param context 环境
     * @param srcPath 源目录
     * @param dstPath 目标文件或文件夹路径
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            // 由于Assets中不能存放空目录，所以返回的是目录下的文件名
            String[] fileNames = context.getAssets().list(srcPath);
            // A plain file lists as empty, so it takes the file branch below.
            if (fileNames.length > 0) {
                // 如果是目录
                File file = new File(IxtetoDirPathUtils.getAlbumPath(), dstPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Each child call overwrites isSuccess, so a later success would hide an earlier
                // failure. allCopied keeps that failure, and the loop still copies the remaining
                // children.
                boolean allCopied = true;
                for (String fileName : fileNames) {
                    // 复制其子目录中的文件
                    if (!srcPath.equals("")) { // assets/a/a.txt
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);

                    } else {// 如果是第一次则不加"/"
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                    if (!isSuccess) {
                        allCopied = false;
                    }
                }
                if (!allCopied) {
                    isSuccess = false;
                    return;
                }
            }else {
                // Only the directory branch creates directories. A top-level single-file copy
                // therefore needs dstPath's parent under the album path to exist already. An
                // existing file at the target is overwritten.
                File file = new File(IxtetoDirPathUtils.getAlbumPath(), dstPath);
                //如果是文件
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                    is.close();
                    fos.close();
                }

            }

            isSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            // Only the latest failure's message is kept, and it may be null.
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
