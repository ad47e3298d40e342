/*
 * Hooks a batch download reports through: start, progress with counts, speed text, an integer
 * progress, success, a failure code, and a system failure.
 */
package com.ixteto.album.gallery.callback;

public interface MediaDownloadCallback {

    void updateProgress(double progress, int counter, int itemCount);

    void onSpeed(String speed);

    void onSuccess();

    void onProgress(int progress);

    void onFail(int errorCode);

    void onSysFail();

    void onStart();
}
