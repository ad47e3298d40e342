package com.ixteto.downloader.bean;

/**
 * One file download: the URL, the file it is saved to, and how far it has come.
 */
public class DownloadTask {
    private final int id;
    private final String url;
    private final String path;
    public volatile long receivedLength;
    public volatile long totalLength;
    public volatile boolean paused;

    public DownloadTask(int id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
