/*
 * Hooks a per-item delete chain reports through: start, success or failure with a code for each
 * bean, cancellation, and a final result flag.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

public interface SingleMediaDeleteCallback {
    void onSuccess(MaterialBean itemCount);

    void onFail(MaterialBean itemCount, int errorCode);

    void onCancel();

    void onStart();

    void onFinalResult(boolean isResult);
}
