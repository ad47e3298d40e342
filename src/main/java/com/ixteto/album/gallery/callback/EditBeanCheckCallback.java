/*
 * One hook that hands a listener a list of material beans through checkList.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public interface EditBeanCheckCallback {

    void checkList(List<MaterialBean> materialBeans);
}
