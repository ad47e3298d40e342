/*
 * Feeds a grid of transition choices. Each row loads the item's thumbnail with Glide, shows its
 * name and reports taps by position to an OnViewClickListener. A mask covers the item whose uuid
 * matches TransitionManager's current transition. setData copies the list in, and callers redraw
 * the rows with notifyDataSetChanged.
 */
package com.ixteto.creation.edit.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;

import java.util.ArrayList;

public class TransitionItemAdapter extends RecyclerView.Adapter<TransitionItemAdapter.CustomViewHolder> {

    /**
     * The adapter's own copy of the items. setData clears and refills it, so later changes to the
     * caller's list are not seen until setData runs again.
     */
    private final ArrayList<TransitionBean> transitionList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnViewClickListener mClickListener;

    public TransitionItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(ArrayList<TransitionBean> stickList) {
        transitionList.clear();
        transitionList.addAll(stickList);
        notifyDataSetChanged();
    }

    public void setListener(OnViewClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_transition_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        TransitionBean asset = transitionList.get(position);
        String imageUrl = asset.getThumbnailUrl();
        // The same CenterInside is applied to still images and, through
        // WebpDrawableTransformation, to animated WebP frames, so both kinds fit the cell the same
        // way.
        CenterInside centerInside = new CenterInside();
        Glide.with(mContext)
                .load(imageUrl)
                .optionalTransform(centerInside)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerInside))
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(holder.imageView);
        holder.textView.setText(asset.getName());
        holder.imageView.setOnClickListener(view -> {
            if (mClickListener != null) {
                // Reports the position captured when the row was bound; the caller maps it back to
                // its own list.
                mClickListener.onClick(position);
            }
        });
        updateMask(holder, asset.getUuid());
    }

    private void updateMask(CustomViewHolder holder, String dataUuid) {
        TransitionInfo currentInfo = TransitionManager.INSTANCE.getCurrentInfo();
        // The mask shows only when a current transition exists and its id equals this item's uuid.
        // The uuid must not be null, because equals is called on it. With no current transition,
        // every mask is hidden.
        if (currentInfo != null && dataUuid.equals(currentInfo.getTransitionId())) {
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return transitionList.size();
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View mask;

        public CustomViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.transition_select_item_iv);
            textView = view.findViewById(R.id.transition_select_item_tv);
            mask = view.findViewById(R.id.transition_select_item_mask);
        }
    }

    public interface OnViewClickListener {
        void onClick(int pos);
    }
}
