/*
 * Feeds a RecyclerView with one row per image folder. Each row is inflated from item_folder_img
 * and shows the folder name, its image count and a Glide thumbnail of the folder's first image. A
 * tap hands the folder and its row index to the FolderClickCallback given at construction.
 */
package com.ixteto.album.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.callback.FolderClickCallback;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderViewHolder> {

    private Context context;
    private List<ImageFolder> imageFolderList;
    private FolderClickCallback folderClickCallback;

    public ImageFolderAdapter(Context context, List<ImageFolder> imageFolderList, FolderClickCallback folderClickCallback) {
        this.context = context;
        this.imageFolderList = imageFolderList;
        this.folderClickCallback=folderClickCallback;
    }

    @NonNull
    @Override
    public ImageFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageFolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageFolderViewHolder holder, int position) {
        holder.tvName.setText(imageFolderList.get(position).getName());
        // The count is joined to an empty string so setText gets text; a bare int would be looked
        // up as a string resource ID.
        holder.tvCount.setText(imageFolderList.get(position).getCount() + "");
        // place_holder is shown while loading, when the load fails and when the path is null.
        Glide.with(context).load(imageFolderList.get(position).getFirstImagePath()).error(R.drawable.place_holder).placeholder(R.drawable.place_holder).fallback(R.drawable.place_holder).into(holder.folder);

        holder.itemView.setOnClickListener(v -> {
            folderClickCallback.folderClick(imageFolderList.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return imageFolderList == null ? 0 : imageFolderList.size();
    }
}
