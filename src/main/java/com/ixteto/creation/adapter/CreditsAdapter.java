/*
 * Lists caption-style assets to choose from, with position 0 always drawn as a fixed "none" entry
 * instead of the list item stored there. Covers are not fetched from the asset's URL: the URL only
 * picks one of eight bundled drawables, which Glide then loads with rounded corners. The selection
 * is held in mSelectedPos. A tap on an unselected row calls onItemClick and moves the highlight,
 * while a tap on the row already selected calls onEditClick. Selected rows other than row 0 also
 * show an edit icon.
 */
package com.ixteto.creation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.bean.AssetItem;
import com.ixteto.creation.utils.NvAsset;
import com.ixteto.creation.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, and getFilterDataList returns this same object.
     * The item count equals its size, including the slot at index 0 that the none row takes.
     */
    private ArrayList<AssetItem> mComCaptionStyleList = new ArrayList<>();
    /**
     * -1 means nothing is selected; any other value is a row position.
     */
    private int mSelectedPos = -1;
    private OnItemClickListener mOnItemClickListener = null;

    public CreditsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the reference and redraws every row. mSelectedPos is left as it was, so after a new
     * list it may point at a different asset.
     */
    public void setCreditsDataList(ArrayList<AssetItem> assetDataList){
        mComCaptionStyleList = assetDataList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; no notify is sent, so the highlight changes on the next rebind or
     * full refresh.
     */
    public void setSelectPos(int pos) {
        this.mSelectedPos=pos;
    }

    public int getSelectPos() {
        return mSelectedPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media_credits, parent, false);
        return new ViewHolder(itemView);
    }

    public ArrayList<AssetItem> getFilterDataList(){
        return mComCaptionStyleList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mPosition) {
        // Stays 0 if the cover URL matches none of the eight names checked below.
        int coverId = 0;
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, ScreenUtils.dip2px(mContext, 3));
        transform.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder).transform(transform);
        // Row 0 always shows the built-in none icon and label and never reads index 0 of the list.
        // When selected it shows the highlight, but never the edit icon.
        if (mPosition == 0) {
            holder.iv_cover.setImageResource(R.drawable.ic_menu_speed_origin_black);
            holder.postion.setText(mContext.getString(R.string.none));
            holder.clip_edit.setAlpha(0.4f);
            if (mSelectedPos == mPosition) {
                holder.clip_edit.setVisibility(View.VISIBLE);
                holder.edit_ic.setVisibility(View.GONE);
            } else {
                holder.clip_edit.setVisibility(View.GONE);
                holder.edit_ic.setVisibility(View.GONE);
            }
        } else {
            AssetItem item = mComCaptionStyleList.get(mPosition);
            // A null item or asset returns early, before the text, the highlight and the click
            // listener are set for this row.
            if (item == null) {
                return;
            }
            NvAsset nvAsset = item.getAsset();
            if (nvAsset == null) {
                return;
            }
            // A null or empty cover URL takes the else branch, which shows only the placeholder.
            if (nvAsset.coverUrl != null && !"".equals(nvAsset.coverUrl)){
                CircleCrop circleCrop = new CircleCrop();
                WebpDrawableTransformation webpDrawable = new WebpDrawableTransformation(circleCrop);
                // Names are checked in order with contains, and the first match wins; a URL such
                // as .../compoundcaption3.webp gives R.drawable.compoundcaption3.
                if (nvAsset.coverUrl.contains("compoundcaption1")) {
                    coverId = R.drawable.compoundcaption1;
                }else if (nvAsset.coverUrl.contains("compoundcaption2")) {
                    coverId = R.drawable.compoundcaption2;
                }else if (nvAsset.coverUrl.contains("compoundcaption3")) {
                    coverId = R.drawable.compoundcaption3;
                }else if (nvAsset.coverUrl.contains("compoundcaption4")) {
                    coverId = R.drawable.compoundcaption4;
                }else if (nvAsset.coverUrl.contains("compoundcaption5")) {
                    coverId = R.drawable.compoundcaption5;
                }else if (nvAsset.coverUrl.contains("compoundcaption6")) {
                    coverId = R.drawable.compoundcaption6;
                }else if (nvAsset.coverUrl.contains("compoundcaption7")) {
                    coverId = R.drawable.compoundcaption7;
                }else if (nvAsset.coverUrl.contains("compoundcaption8")) {
                    coverId = R.drawable.compoundcaption8;
                }

                // Loads the chosen bundled drawable. The circle crop is applied only when the
                // result decodes to a WebpDrawable; other results get the rounded-corner options.
                Glide.with(mContext)
                        .load(coverId)
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .apply(requestOptions)
                        .optionalTransform(WebpDrawable.class, webpDrawable)
                        .into(holder.iv_cover);
            } else {
                // Cancels any request still pending for this recycled view, so a late result
                // cannot overwrite the placeholder set next.
                Glide.with(mContext).clear(holder.iv_cover);
                holder.iv_cover.setImageResource(R.drawable.place_holder);
            }
            String name = nvAsset.name;
            holder.postion.setText(name);
            // The highlight overlay is shown at 40% opacity whenever it is visible.
            holder.clip_edit.setAlpha(0.4f);
            if (mSelectedPos == mPosition) {
                holder.clip_edit.setVisibility(View.VISIBLE);
                holder.edit_ic.setVisibility(View.VISIBLE);
            } else {
                holder.clip_edit.setVisibility(View.GONE);
                holder.edit_ic.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap on a row notifies the listener, redraws the old and new rows, then
                // records the selection. For example, with 2 selected, tapping 5 calls
                // onItemClick(v, 5) and refreshes rows 2 and 5. The notifies only schedule a
                // rebind, so updating mSelectedPos afterwards still draws both rows with the new
                // selection.
                if (mSelectedPos != mPosition) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v, mPosition);
                    }
                    notifyItemChanged(mSelectedPos);
                    notifyItemChanged(mPosition);
                    mSelectedPos = mPosition;
                } else {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onEditClick(v, mPosition);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mComCaptionStyleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relatlayout;
        private ImageView iv_cover;
        private RelativeLayout clip_edit;
        private ImageView edit_ic;
        private TextView postion;

        public ViewHolder(View view) {
            super(view);
            relatlayout = view.findViewById(R.id.relatlayout);
            iv_cover = view.findViewById(R.id.iv_cover);
            clip_edit = view.findViewById(R.id.clip_edit);
            edit_ic = view.findViewById(R.id.edit_ic);
            postion = view.findViewById(R.id.postion);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
        /**
         * Called when the row that is already selected is tapped again.
         */
        void onEditClick(View view, int edit);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
