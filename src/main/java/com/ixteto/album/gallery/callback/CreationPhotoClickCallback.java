/*
 * Hooks that pass a listener a material bean on photo click with its position, on change with an
 * auto flag and on icon preview, plus a whole list through checkNum.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public interface CreationPhotoClickCallback {
    void photoClick(MaterialBean bean, int position);

    void onChangeClick(MaterialBean bean, boolean isAuto);

    void iconPreviewClick(MaterialBean bean);

    void checkNum(List<MaterialBean> list);
}
