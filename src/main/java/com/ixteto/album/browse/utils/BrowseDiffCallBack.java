/*
 * Tells DiffUtil how two lists of MaterialBean differ, matching items by file path and treating a
 * change in the wrap flag as a change of content.
 */
package com.ixteto.album.browse.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public class BrowseDiffCallBack extends DiffUtil.Callback {
    private List<MaterialBean> oldData;
    private List<MaterialBean> newData;

    public BrowseDiffCallBack(List<MaterialBean> oldData, List<MaterialBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for any of its items.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).getPath().equals(newData.get(newItemPosition).getPath());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MaterialBean oldMaterialBean = oldData.get(oldItemPosition);
        MaterialBean newMaterialBean = newData.get(newItemPosition);
        if (!oldMaterialBean.getPath().equals(newMaterialBean.getPath())) {
            return false;
        } else if (oldMaterialBean.isShowWrapBean() != newMaterialBean.isShowWrapBean()) {
            return false;
        }
        return true;
    }
}
