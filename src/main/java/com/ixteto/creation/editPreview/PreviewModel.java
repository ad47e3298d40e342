/*
 * Supplies the preview's data: the list comes from the shared AlbumUtils store, while the style
 * and position come from the intent.
 */
package com.ixteto.creation.editPreview;

import android.content.Intent;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.utils.AlbumUtils;

import java.util.ArrayList;

public class PreviewModel implements PreviewContract.Model {

    @Override
    public ArrayList<MaterialBean> getAlbumData(Intent intent) {
        // The intent is not used; the list comes from the same store that PreviewActivity writes
        // with saveAlbums.
        return AlbumUtils.getAlbums();
    }

    @Override
    public String getPreviewStyle(Intent intent) {
        return intent.getStringExtra(PreviewConstant.SAVE_INSTANCE_STATE_KEY_PREVIEW_STYLE);
    }

    public int getIntentPostion(Intent intent){
        // Returns -1 when the intent carries no position.
        return intent.getIntExtra(PreviewConstant.BUNDLE_KEY_POSITION_IN_ALBUM, -1);
    }
}
