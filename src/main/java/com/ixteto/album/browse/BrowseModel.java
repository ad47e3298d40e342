/*
 * Reads the browse screen's inputs: the album list comes from AlbumUtils' static store with the
 * intent ignored. Position and source flags come from intent extras, defaulting to -1 and false.
 */
package com.ixteto.album.browse;

import android.content.Intent;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.utils.AlbumUtils;

import java.util.ArrayList;

public class BrowseModel implements BrowseContract.Model {


    public static final String TAG = "BrowseModel";


    @Override
    public ArrayList<MaterialBean> getAlbumData(Intent intent) {
        return AlbumUtils.getAlbums();
    }

    @Override
    public int getAlbumPosition(Intent intent) {
        return intent.getIntExtra("bundle_key_position_in_album", -1);
    }

    @Override
    public boolean isIxtetoAlbumData(Intent intent) {
        return intent.getBooleanExtra("bundle_key_from_ixteto", false);
    }

    /**
     * Not part of the Model interface, so callers must hold a BrowseModel to use it.
     */
    public boolean isFromRemote(Intent intent) {
        return intent.getBooleanExtra("bundle_key_from_remote", false);
    }
}
