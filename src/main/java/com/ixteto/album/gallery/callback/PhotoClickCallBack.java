/*
 * One hook that hands a listener the list of material beans behind a photo click.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public interface PhotoClickCallBack {

    void photoClick(List<MaterialBean> materialBeans);
}
