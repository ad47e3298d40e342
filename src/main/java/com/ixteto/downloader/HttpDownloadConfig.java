/*
 * Holds the pool size that HttpDownloadManager reads once, when it is first built. The Builder
 * defaults it to 1, and the manager raises zero or negative values to 1.
 */
package com.ixteto.downloader;

/**
 * Settings of HttpDownloadManager: how many downloads run at once.
 */
public class HttpDownloadConfig {
    private final int maxThread;

    private HttpDownloadConfig(int maxThread) {
        this.maxThread = maxThread;
    }

    public int getMaxThread() {
        return maxThread;
    }

    public static class Builder {
        private int maxThread = 1;

        public Builder setMaxThread(int maxThread) {
            this.maxThread = maxThread;
            return this;
        }

        public HttpDownloadConfig build() {
            return new HttpDownloadConfig(maxThread);
        }
    }
}
