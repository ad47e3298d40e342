/*
 * Hooks a batch delete reports through: start, progress with a percentage and counts, success, a
 * failure code, and a system failure.
 */
package com.ixteto.album.gallery.callback;

public interface MediaDeleteCallback {

    void updateProgress(double progress, int counter, int totalSize);

    void onSuccess();

    void onFail(int errorCode);

    void onSysFail();

    void onStart();
}
