/*
 * Tells RecyclerView's DiffUtil how an old and a new list of material beans differ, treating a
 * null list as empty. Identity and contents are both decided by the bean path alone, so any item
 * DiffUtil matches is always reported as unchanged.
 */
package com.ixteto.album.gallery.callback;

import androidx.recyclerview.widget.DiffUtil;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.List;

public class DiffCallBack extends DiffUtil.Callback {

    private List<MaterialBean> oldData;
    private List<MaterialBean> newData;

    public DiffCallBack(List<MaterialBean> oldData, List<MaterialBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0, so diffing against null reports every item of the other
        // list as inserted or removed.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MaterialBean oldBean = oldData.get(oldItemPosition);
        MaterialBean newBean = newData.get(newItemPosition);
        // Beans match when their paths are equal; the old bean's path must not be null, or equals
        // cannot be called on it.
        return oldBean.getPath().equals(newBean.getPath());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MaterialBean oldBean = oldData.get(oldItemPosition);
        MaterialBean newBean = newData.get(newItemPosition);
        if (!oldBean.getPath().equals(newBean.getPath())) {
            return false;
        }
        return true;
    }
}
