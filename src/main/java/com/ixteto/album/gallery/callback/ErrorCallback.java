/*
 * Two no-argument hooks a listener implements, one for an error and one for success.
 */
package com.ixteto.album.gallery.callback;

public interface ErrorCallback {
    void onError();

    void onSuccess();
}
