/*
 * Looks up one album row's card layout, nested photo RecyclerView and date label once at creation,
 * so each bind reuses them instead of searching the view tree.
 */
package com.ixteto.album.gallery.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout card;
    public RecyclerView itemDataRC;
    public TextView itemDateTv;
    public AlbumViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each cast throws ClassCastException if the view under that id has another type.
        card=(LinearLayout)itemView.findViewById(R.id.cardView);
        itemDataRC=(RecyclerView) itemView.findViewById(R.id.item_photo);
        itemDateTv=(TextView) itemView.findViewById(R.id.item_date);
    }
}
