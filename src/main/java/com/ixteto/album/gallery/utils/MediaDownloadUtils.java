/*
 * Downloads a queue of media items from the drone one after another, writes each through a temp
 * file and hands it to SystemAlbum.copyToAlbum. The list acts as a queue whose head is the item in
 * progress; each success or failure removes the head and, unless cancelled, downloadOne starts the
 * next, ending with onFinalSuccess or with a DOWNLOAD_FAILED report when every item failed. Items
 * come only from the list constructor; singleDownload starts the chain on a fresh executor thread,
 * while a main-looper Handler polls the photo connection each second and sets cancel on loss.
 */
package com.ixteto.album.gallery.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.AtomicFile;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.autelsky.proxy.IDroneProxy;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.SystemAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaDownloadUtils {
    public static final String TAG = "MediaDownloadUtils";
    /**
     * Failure code reported when every queued item has failed or when the photo connection is
     * lost.
     */
    public static final int DOWNLOAD_FAILED = -99999;
    private boolean cancel;
    private int counter = 1;
    private final List<MaterialBean> list = new ArrayList<>();
    /**
     * Cleared by any failed or skipped item, and passed to onFinalSuccess at the end.
     */
    private boolean success = true;
    private int totalSize = 0;
    private int downloadCount = 0;
    private int failedCount = 0;
    private String filePrefix = "TEMP_";
    /**
     * Kept only for the connection poll; unlike callback, it is not cleared by setCancel.
     */
    private SingleMediaDownloadCallback mSingleMediaDownloadCallback;
    private SingleMediaDownloadCallback callback;

    public MediaDownloadUtils(boolean cancel, List<MaterialBean> list) {
        this.cancel = cancel;
        this.list.clear();
        this.list.addAll(list);
        totalSize = this.list.size();
        downloadCount = 0;
        failedCount = 0;
        // mHandler already exists here because field initializers run before the constructor body;
        // this drops any poll left over from earlier.
        mHandler.removeCallbacksAndMessages(null);
        IxtetoLog.d(TAG, "download size = " + list.size());
    }

    /**
     * Leaves the list empty and totalSize 0, so a download reports onFail(DOWNLOAD_FAILED, null)
     * at once, because 0 equals failedCount.
     */
    public MediaDownloadUtils(boolean cancel) {
        this.cancel = cancel;
    }


    public void singleDownload(Context context, SingleMediaDownloadCallback singleMediaDownloadCallback) {
        IxtetoLog.d(TAG, "start single download ");
        // A new single-thread executor is made per call; shutdown lets the queued task run and
        // then ends the thread. onStart fires on the caller's thread before the task runs.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        mSingleMediaDownloadCallback = singleMediaDownloadCallback;
        singleMediaDownloadCallback.onStart();
        singleThreadExecutor.execute(() -> extracted(context, singleMediaDownloadCallback));
        singleThreadExecutor.shutdown();
    }

    /**
     * Handles the queue head, and that item's callbacks call back in here, so the chain advances
     * one item at a time. At the end, totalSize 3 with failedCount 1 gives onFinalSuccess(false),
     * and failedCount 3 gives onFail(DOWNLOAD_FAILED, null).
     */
    private void downloadOne(Context context) {
        if (list.size() == 0) {
            IxtetoLog.d(TAG, "download complete  total size : " + totalSize + " ;  failed count :" + failedCount);
            if (totalSize == failedCount) {
                if (callback != null) {
                    callback.onFail(DOWNLOAD_FAILED, null);
                }
            } else {
                if (callback != null) {
                    callback.onFinalSuccess(success);
                }
            }
            mHandler.removeCallbacksAndMessages(null);
            return;
        }
        // A head item without media info is counted as failed and skipped.
        if (list.get(0).getMediaInfo() == null) {
            failedCount++;
            success = false;
            list.remove(0);
            downloadOne(context);
            return;
        }
        // Each item restarts the single one-second polling chain; removeCallbacksAndMessages(null)
        // stops it.
        checkIsConnect();
        MaterialBean bean = list.get(0);
        IxtetoLog.d(TAG, "download file mediaInfo  :  " + bean.getMediaInfo().toString() +
                "  from:" + bean.getFrom() + "  type : " + bean.getMediaType());
        // bean is captured so failure reports still name this item after it has left the queue;
        // each item gets its own listener with its own temp file and stream.
        DroneProxy.get().downloadMedia(bean.getMediaInfo(), bean.getFrom(), 2,
                new IDroneProxy.CallbackProgress() {
                    private AtomicFile tempFile;
                    private FileOutputStream fos = null;

                    @Override
                    public void onProgress(byte[] data, int offset, int len,
                                           String speed, int progress, boolean isStartData) {
                        try {
                            // A zero-length chunk marks the end of the item's data.
                            if (len == 0) {
                                // No temp file to finish: only this item fails (DOWNLOAD_FAILED would end the batch).
                                if (fos == null) {
                                    onFailed(1);
                                    return;
                                }
                                //如果需要删除，删除本地媒体文件和数据库
                                if (bean.isDownload()) {
                                    AlbumUtils.deleteMaterial(context, bean);
                                }
                                if (tempFile != null) {
                                    // Commits the written data, then strips the prefix, so
                                    // TEMP_a.jpg becomes a.jpg; replace removes every occurrence
                                    // of the prefix in the name.
                                    tempFile.finishWrite(fos);
                                    File tmpBaseFile = tempFile.getBaseFile();
                                    File dstFile = new File(tmpBaseFile.getParent(), tmpBaseFile.getName().replace(filePrefix, ""));
                                    tmpBaseFile.renameTo(dstFile);
                                    SystemAlbum.copyToAlbum(dstFile, context, list.get(0).getName(), null);
                                }
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(AlbumUtils.getRenderFileStorePath(), list.get(0).getName()))));
                                tempFile=null;
                                fos = null;
                                // The head is still this item here; it is marked downloaded, given
                                // its store path, recorded under its name and reported before it
                                // is removed.
                                list.get(0).setDownload(true);
                                list.get(0).setPath(AlbumUtils.getRenderFileStorePath() +
                                        list.get(0).getName());
                                IxtetoStorageUtil.getInstance().setBooleanValue(list.get(0).getName(), true);
                                if (callback != null) {
                                    callback.onSuccess(list.get(0));
                                }
                                // Removed before downloadOne runs so the next item becomes the
                                // head; downloadCount rises only after that call returns.
                                list.remove(0);
                                if (!cancel) {
                                    downloadOne(context);
                                }
                                downloadCount++;
                            } else {
                                // If startWrite failed, fos is null and the data is dropped; the
                                // end chunk then fails the item with code 1.
                                if (fos != null) {
                                    fos.write(data, offset, len);
                                }
                                if (callback != null) {
                                    callback.onSpeed(speed, isStartData);
                                    callback.onProgress(progress);
                                }
                            }

                        } catch (IOException e) {
                            // A write error discards the temp file and marks the run unsuccessful;
                            // later chunks are dropped.
                            IxtetoLog.w(TAG, "download media on progress failed : ", e);
                            success = false;
                            dealFailed(false, 1);
                        }
                    }

                    // With retry false it only discards the temp file; with retry true it also
                    // decides whether to end the batch or move on to the next item.
                    private void dealFailed(boolean retry, int code) {
                        try {
                            if (tempFile != null) {
                                tempFile.failWrite(this.fos);
                            }
                            tempFile = null;
                            fos = null;
                            if (!retry) {
                                return;
                            }
                            if (!cancel) {
                                // Example: with 2 items, a first failure gives failedCount 1, so
                                // onFail(code, bean) is sent and the next item starts; a second
                                // gives 2, so onFail(DOWNLOAD_FAILED, bean) is sent and the chain
                                // ends without onFinalSuccess.
                                if (totalSize == failedCount) {
                                    if (callback != null) {
                                        callback.onFail(DOWNLOAD_FAILED, bean);
                                    }
                                    mHandler.removeCallbacksAndMessages(null);
                                } else {
                                    if (callback != null) {
                                        callback.onFail(code, bean);
                                        downloadOne(context);// download next one
                                    }
                                }
                            } else {
                                // After a cancel the run ends with onFinalSuccess(false) instead
                                // of a failure report.
                                if (callback != null) {
                                    callback.onFinalSuccess(false);
                                }
                                mHandler.removeCallbacksAndMessages(null);
                            }

                        } catch (Exception e) {
                            IxtetoLog.w(TAG, "download media failed  : ", e);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        IxtetoLog.w(TAG, "download load file fail ,code : " + code + "  cancel : " + cancel);
                        // Counts the failure and drops the head before dealFailed, so that its
                        // totalSize check and downloadOne see the updated queue.
                        failedCount++;
                        success = false;
                        if (list.size() > 0) {
                            list.remove(0);
                        }
                        dealFailed(true, code);
                    }

                    @Override
                    public void onStart() {
                        File saveDir = new File(AlbumUtils.getRenderFileStorePath());
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        IxtetoLog.d(TAG, "onStart " + "getName=" + list.get(0).getName() + ",retry:" + (tempFile != null));
                        File storeFile = new File(AlbumUtils.getRenderFileStorePath(), filePrefix + list.get(0).getName());
                        // A second onStart for the same item, logged as a retry, discards the
                        // earlier partial file without reporting; only the first onStart announces
                        // the file through onStartData.
                        if (tempFile != null) {
                            dealFailed(false, 1);
                        } else {
                            if (callback != null) {
                                callback.onStartData(storeFile);
                            }
                        }

                        tempFile = new AtomicFile(storeFile);
                        try {
                            // If startWrite throws, fos stays null, so later chunks are not
                            // written and the end chunk fails the item.
                            fos = tempFile.startWrite();
                        } catch (Exception e) {
                            IxtetoLog.w(TAG, "onStart =", e);
                        }
                    }

                    @Override
                    public boolean isCanceled() {
                        return cancel;
                    }
                });
    }

    private void extracted(Context context, SingleMediaDownloadCallback singleMediaDownloadCallback) {
        IxtetoLog.d(TAG, "download load file size  : " + list.size());
        // The callback is set on the executor thread just before the chain starts; setCancel may
        // clear it at any time.
        callback = singleMediaDownloadCallback;
        downloadOne(context);
    }

    // Polls the photo connection every second while downloading and aborts when it is lost
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread; on loss it reports through the stored callback, sets cancel
            // and does not reschedule, so the chain stops at its next cancel check.
            if (!DroneProxy.get().isConnectPhotos()) {
                mSingleMediaDownloadCallback.onFail(DOWNLOAD_FAILED, null);
                cancel = true;
            } else {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private void checkIsConnect() {
        // Dropping any pending poll first keeps at most one message 1 queued.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public void setCancel(boolean cancel) {
        // Any call, even with false, detaches callback and stops polling, so later item events go
        // unreported.
        this.cancel = cancel;
        callback = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
