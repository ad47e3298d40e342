/*
 * Single no-argument hook a listener implements to be told that the page should change.
 */
package com.ixteto.album.gallery.callback;

public interface ChangePageCallback {

    void changePage();
}
