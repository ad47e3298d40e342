/*
 * One hook that hands a listener a list of material beans together with a first-entry flag.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public interface CheckBoxClickCallback {

    void check(List<MaterialBean> materialBeans, boolean isFirstEnter);
}
