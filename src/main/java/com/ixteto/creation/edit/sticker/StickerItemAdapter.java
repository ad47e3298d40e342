/*
 * Shows custom stickers as a grid of images. Each row loads the `imagePath` of one
 * `CustomStickerInfo` through Glide and shows the shared placeholder drawable while loading, on
 * error, or when the path is null. Rows and item count come from the custom list alone. A tap on
 * an image reports its adapter position to the listener set through `setListener`.
 */
package com.ixteto.creation.edit.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.utils.NvAsset;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerItemAdapter extends RecyclerView.Adapter<StickerItemAdapter.CustomViewHolder> {
    private final ArrayList<NvAsset> mAssetList = new ArrayList<>();
    private final ArrayList<CustomStickerInfo> mCustomStickerAssetList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnViewClickListener mClickListener;

    public StickerItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Both setters copy the given elements into the adapter's own list, so later changes to the
     * caller's list are not seen. Neither setter notifies the RecyclerView, so callers must call
     * `notifyDataSetChanged` afterwards.
     */
    public void setNvData(ArrayList<NvAsset> data) {
        mAssetList.clear();
        mAssetList.addAll(data);
    }

    public void setCustomData(ArrayList<CustomStickerInfo> data) {
        mCustomStickerAssetList.clear();
        mCustomStickerAssetList.addAll(data);
    }

    public void setListener(OnViewClickListener listener) {
        this.mClickListener = listener;
    }

    @NonNull
    @Override
    public StickerItemAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(mLayoutInflater.inflate(R.layout.view_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // `position` is the index at bind time. The click lambda captures that same value, and it
        // is what the listener receives.
        String filePath = mCustomStickerAssetList.get(position).imagePath;
        Glide.with(mContext).load(filePath)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(holder.imageView);
        // A click with no listener set is ignored.
        holder.imageView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCustomStickerAssetList.size();
    }

    public interface OnViewClickListener {
        void onClick(int position);
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_select_item_iv);
        }
    }
}
