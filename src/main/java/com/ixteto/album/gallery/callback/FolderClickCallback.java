/*
 * One hook telling a listener which image folder was clicked and at what position.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.ImageFolder;

public interface FolderClickCallback {

    void folderClick(ImageFolder folder, int position);
}
