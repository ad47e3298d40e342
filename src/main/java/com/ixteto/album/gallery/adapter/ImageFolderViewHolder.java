/*
 * Holds the three views of a folder row, looked up once when the holder is created. bind fills
 * them from an ImageFolder: the name, the image count as text, and a Glide thumbnail of the first
 * image that falls back to place_holder.
 */
package com.ixteto.album.gallery.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.views.SquareImg;
import com.bumptech.glide.Glide;

public class ImageFolderViewHolder extends RecyclerView.ViewHolder {
    public SquareImg folder;
    public TextView tvName;
    public TextView tvCount;
    public ImageFolderViewHolder(View itemView) {
        super(itemView);
        folder=(SquareImg)itemView.findViewById(R.id.iv_folder);
        tvName=(TextView) itemView.findViewById(R.id.tv_name);
        tvCount=(TextView) itemView.findViewById(R.id.tv_count);
    }

    public void bind(ImageFolder imageFolder) {
        tvName.setText(imageFolder.getName());
        tvCount.setText(imageFolder.getCount() + "");
        // Glide is tied to the item view's context, so bind needs no Context passed in.
        Glide.with(itemView.getContext())
                .load(imageFolder.getFirstImagePath())
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(folder);
    }
}
