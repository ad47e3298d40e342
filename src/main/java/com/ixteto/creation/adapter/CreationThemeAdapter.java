/*
 * Shows a list of creative theme materials, each drawn as a name above a cover image that Glide
 * loads. Callers fill the list through setAssetDatalist, which copies the items into a list the
 * adapter owns and redraws every row. onBindViewHolder hands each row to dealThemeCaptureItem,
 * which sizes the cover from the screen width, starts the image load and wires a click. The click
 * reports the bound position to the registered listener.
 */
package com.ixteto.creation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CreationThemeAdapter extends RecyclerView.Adapter<CreationThemeAdapter.ThemeCaptureViewHolder> {

    /**
     * Must be an Activity, because binding casts it to Activity to read the screen width; any
     * other Context type fails there with ClassCastException.
     */
    private Context mContext;
    /**
     * The adapter's own list: it is never replaced, only cleared and refilled, so it is not shared
     * with any caller's list.
     */
    private List<CreativeMaterialMaterialsBean> mAssetDataList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public CreationThemeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ThemeCaptureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_shoot, parent, false);
        return new ThemeCaptureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ThemeCaptureViewHolder holder, int position) {
        dealThemeCaptureItem(holder, position);
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later edits to that list are
     * not seen until this is called again; then every row is redrawn.
     */
    public void setAssetDatalist(List<CreativeMaterialMaterialsBean> assetDatalist){
        mAssetDataList.clear();
        mAssetDataList.addAll(assetDatalist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAssetDataList.size();
    }

    public class ThemeCaptureViewHolder extends RecyclerView.ViewHolder {
        View mItemLayout;
        ImageView mIvCover;
        View itemDown;
        TextView mTvName;

        public ThemeCaptureViewHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.theme_item_layout);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    // 绑定主题item：名称、封面缩略图和点击回调
    private void dealThemeCaptureItem(RecyclerView.ViewHolder holder, final int position) {
        // Skips any position the current list no longer holds; for example, with a size of 3,
        // position 3 returns without touching the view.
        if (mAssetDataList.size() <= 0 || position >= mAssetDataList.size()) return;

        final CreativeMaterialMaterialsBean materialsBean = mAssetDataList.get(position);
        ThemeCaptureViewHolder themeCaptureViewHolder = (ThemeCaptureViewHolder) holder;

        themeCaptureViewHolder.mTvName.setText(materialsBean.getName());
        String coverStr = materialsBean.getThumbnail_url();
        ViewGroup.LayoutParams fl = themeCaptureViewHolder.mIvCover.getLayoutParams();
        // The cover is half the screen width minus 16dp, and its height keeps a 16:9 ratio. With a
        // 1080px screen and a dip2px(16) of 48, width is 540 - 48 = 492 and height is (int)(492 *
        // 0.5625) = 276.
        fl.width = ScreenUtils.getScreenWidth((Activity) mContext) / 2 - ScreenUtils.dip2px(mContext, 16);
        fl.height = (int)(fl.width * 0.5625f);
        themeCaptureViewHolder.mIvCover.setLayoutParams(fl);
        // Rounded-corner transform with a 7dp radius; the four flags passed to setNeedCorner
        // choose which corners it rounds.
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, ScreenUtils.dip2px(mContext, 7));
        transform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.place_holder)
                .transform(transform);
        // Loads the thumbnail URL as a bitmap. The placeholder shows while loading, when the load
        // fails, and when the URL is null (fallback).
        Glide.with(mContext)
                .asBitmap()
                .load(coverStr)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .apply(options)
                .into(themeCaptureViewHolder.mIvCover);

        // The listener uses the position captured at this bind. mClickListener is read at click
        // time, so a listener registered after binding still gets the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }
}
