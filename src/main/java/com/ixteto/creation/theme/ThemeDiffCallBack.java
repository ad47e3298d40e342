/*
 * Lets DiffUtil compare two lists of Template objects, where a null list counts as size 0. Items
 * count as the same when their ids match, and their contents count as unchanged when the id, cover
 * URL and description all match. TextUtils.equals treats two nulls as equal, so two ids that are
 * both null count as the same item.
 */
package com.ixteto.creation.theme;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.ixteto.creation.bean.Template;

import java.util.List;

public class ThemeDiffCallBack extends DiffUtil.Callback {
    private List<Template> oldData;
    private List<Template> newData;

    public ThemeDiffCallBack(List<Template> oldData, List<Template> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Both positions come from DiffUtil within the sizes reported above, so neither list is
        // null when this runs.
        Template oldTheme = oldData.get(oldItemPosition);
        Template newTheme = newData.get(newItemPosition);
        return TextUtils.equals(oldTheme.getId(), newTheme.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Template oldTheme = oldData.get(oldItemPosition);
        Template newTheme = newData.get(newItemPosition);
        // Example: the same id but a different cover URL gives true from areItemsTheSame and false
        // here, so DiffUtil reports a change instead of a remove and insert.
        if (!TextUtils.equals(oldTheme.getId(), newTheme.getId())) {
            return false;
        }
        if (!TextUtils.equals(oldTheme.getCoverUrl(), newTheme.getCoverUrl())) {
            return false;
        }
        if (!TextUtils.equals(oldTheme.getDescription(), newTheme.getDescription())) {
            return false;
        }
        return true;
    }
}
