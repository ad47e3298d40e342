package com.ixteto.downloader.bean;

/**
 * Events of the downloads of HttpDownloadManager, for every task; listeners pick theirs by id.
 */
public interface HttpDownloadCallback {
    void started(int id);

    void createdTask(DownloadTask task, Object extra);

    void waitting(int id, long receivedLength, long totalLength);

    void progress(int id, long receivedLength, long totalLength);

    void paused(int id, long receivedLength, long totalLength);

    void completed(int id, String path);

    void error(int id, Throwable e);
}
