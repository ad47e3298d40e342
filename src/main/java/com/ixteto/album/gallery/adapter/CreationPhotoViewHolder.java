/*
 * Caches the six child views of one creation grid cell once per inflated cell, so
 * CreationGridPhotoAdapter can set the image, overlays, icons and duration on every bind without
 * lookups.
 */
package com.ixteto.album.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.gallery.views.SquareImg;

public class CreationPhotoViewHolder extends RecyclerView.ViewHolder {
    public SquareImg img;
    public ImageView check;
    public TextView in;
    public ImageView preview;
    public SquareImg grey;
    public TextView time;

    public CreationPhotoViewHolder(@NonNull View itemView) {
        super(itemView);
        // The ids belong to item_creation_albums_img; findViewById returns null for an id absent
        // from that layout, and a view of another type makes the cast throw.
        img = (SquareImg) itemView.findViewById(R.id.img);
        grey = (SquareImg) itemView.findViewById(R.id.grey);
        in = (TextView) itemView.findViewById(R.id.tv_in);
        preview = (ImageView) itemView.findViewById(R.id.iv_pre);
        check = (ImageView) itemView.findViewById(R.id.check);
        time = (TextView) itemView.findViewById(R.id.tv_time);

    }
}
