/*
 * Shows caption style thumbnails in a RecyclerView and reports taps by row index. The caller fills
 * the list with setCustomData, which copies the entries but does not notify the RecyclerView, so
 * the caller must refresh the adapter afterwards (the fragment calls notifyDataSetChanged). Each
 * bind loads the bean's thumbnail path with Glide into the row's image and attaches a click
 * handler that passes the row position to the listener set with setListener.
 */
package com.ixteto.creation.edit.caption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CaptionItemAdapter extends RecyclerView.Adapter<CaptionItemAdapter.CustomViewHolder> {

    /**
     * The adapter's own list; it is cleared and refilled in place, so its reference never changes.
     */
    private final ArrayList<CaptionBean> mSubtitleAssetList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnViewClickListener mClickListener;

    public CaptionItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Copies rather than keeps the caller's list, so later changes to that list show only after
     * another call; data must not be null, as addAll would throw.
     */
    public void setCustomData(ArrayList<CaptionBean> data) {
        mSubtitleAssetList.clear();
        mSubtitleAssetList.addAll(data);
    }

    public void setListener(OnViewClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.view_subtitle_item, parent, false);
        return new CustomViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        String thumbnailPath = mSubtitleAssetList.get(position).getThumbnailPath();
        // One drawable covers three cases: while loading, when the load fails, and when the path
        // is null (fallback).
        Glide.with(mContext)
                .load(thumbnailPath)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder).into(holder.imageView);

        // The lambda captures the position at bind time and is replaced on every bind; with no
        // listener set, taps do nothing.
        holder.imageView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSubtitleAssetList.size();
    }

    public interface OnViewClickListener {
        void onClick(int index);
    }

    /**
     * Looks up the image view once per inflated row so binds reuse it.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.subtitle_select_item_iv);
        }
    }
}
