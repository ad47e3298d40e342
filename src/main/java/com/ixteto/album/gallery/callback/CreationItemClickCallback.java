/*
 * Hooks that pass a listener a material bean on click (with item and download index), on preview,
 * and on change with an auto flag.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

public interface CreationItemClickCallback {

    void getThemeClickBean(MaterialBean bean, int currentItem, int downloadIndex);

    void getThemePreViewClick(MaterialBean bean);

    void getChangeInfo(MaterialBean bean, boolean isAuto);
}
