/*
 * Looks up a draft row's views once from item_draft so the adapter can set text, images and tap
 * handlers without searching the layout again.
 */
package com.ixteto.creation.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;

public class DraftItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivMedia;
    public TextView tvName;
    public TextView tvDate;
    public ImageView ivRename;
    public LinearLayout deleteLl;
    public LinearLayout itemLl;

    public DraftItemViewHolder(View itemView) {
        super(itemView);
        ivMedia = itemView.findViewById(R.id.iv_media);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        ivRename = itemView.findViewById(R.id.iv_rename);
        // itemLl takes the whole-row tap and deleteLl the delete action.
        itemLl = itemView.findViewById(R.id.draft_item_ll);
        deleteLl = itemView.findViewById(R.id.draft_item_delete_ll);
    }
}
