/*
 * RecyclerView adapter that shows a list of ShotVideoInfo clips as rounded-corner thumbnails, each
 * with a 1-based index label, and marks one selected clip by showing an edit overlay on its row.
 * The selected index can be set directly, reset to the first or last row, or derived from a
 * timestamp by walking the clips' cumulative durations. Row clicks go to the registered listener
 * with the bound position. The list passed to setNewData is kept as the same reference and handed
 * back by getData, so the caller and adapter share it.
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
import com.ixteto.creation.bean.ShotVideoInfo;
import com.ixteto.creation.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MaterialCutAdapter extends RecyclerView.Adapter<MaterialCutAdapter.MaterialCutViewHolder> {

    private Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Starts at 0, so the first row shows the overlay as soon as data arrives; no method checks it
     * against the list size.
     */
    private int mSelectedPos=0;
    /**
     * Starts as an empty list so getItemCount works before setNewData is called.
     */
    private List<ShotVideoInfo> mClipList = new ArrayList<>();
    /**
     * Created lazily on the first formatDuration call and reused after that.
     */
    private DecimalFormat mDecimalFormat;

    public MaterialCutAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MaterialCutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_cut, parent, false);
        return new MaterialCutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MaterialCutViewHolder holder, int position) {
        dealThemeCaptureItem(holder, position);
    }

    /**
     * The given list is stored as is, not copied, and every row is redrawn; it must not be null,
     * because getItemCount calls size on it.
     */
    public void setNewData(List<ShotVideoInfo> data) {
        mClipList = data;
        notifyDataSetChanged();
    }

    public List<ShotVideoInfo> getData() {
        return mClipList;
    }

    @Override
    public int getItemCount() {
        return mClipList.size();
    }

    /**
     * 处理主题列表选中的
     *
     * @param holder
     * @param position
     */
    private void dealThemeCaptureItem(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position no longer falls inside the current list.
        if (mClipList.size() > 0 && position < mClipList.size()) {

            final ShotVideoInfo shotVideoInfo = mClipList.get(position);
            MaterialCutViewHolder vholder = (MaterialCutViewHolder) holder;

            // A new transform with a 3dp corner radius on all four corners is built for each bind.
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, ScreenUtils.dip2px(mContext, 3));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder).transform(transform);
            // The path stays empty when the clip or its data is missing; the error and fallback
            // options below then show the placeholder.
            String path="";

            if(shotVideoInfo!=null&&shotVideoInfo.getData()!=null)
            {
               path =shotVideoInfo.getData().getPath();
            }

            Glide.with(mContext)
                    .load(path)
                    .error(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .fallback(R.drawable.place_holder)
                    .apply(requestOptions)
                    .into(vholder.mIvCover);

            // Alpha is set again on every bind because holders are recycled between rows.
            vholder.clipedit.setAlpha(0.4f);
            vholder.editIc.setAlpha(1f);
            // Only the selected row shows the overlay and edit icon; every other row hides both
            // with GONE.
            if(position==mSelectedPos)
            {
                vholder.clipedit.setVisibility(View.VISIBLE);
                vholder.editIc.setVisibility(View.VISIBLE);
            }
            else
            {
                vholder.clipedit.setVisibility(View.GONE);
                vholder.editIc.setVisibility(View.GONE);
            }
            // The label is 1-based, so position 0 shows "1".
            vholder.postion.setText((position+1)+"");
            // The click handler captures the position from this bind, so it reports the index the
            // row had when last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(view, position);
                    }
                }
            });



        }
    }


    /**
     * Selects the first row but refreshes only row 0 and the last row, so an overlay left on any
     * other row stays until that row is rebound.
     */
    public    void  setmSelectLost()
    {
        mSelectedPos=0;
        notifyItemChanged(0);
        notifyItemChanged(mClipList.size()-1);
    }

    /**
     * Selects the last row and redraws them all; with an empty list the index becomes -1 and no
     * row matches.
     */
    public    void  setmSelectLast()
    {
        mSelectedPos=mClipList.size()-1;;
        notifyDataSetChanged();
    }

    /**
     * 选中ANY ITEM...
     */
    public void setmSelectedPos(long timestamp) {
        // Nothing happens for an empty list; the selection stays where it was.
        if(mClipList.size()>0)
        {
            long value=0;
            for (int i=0;i< mClipList.size();i++)
            {
                // Running total of speed-adjusted durations, so each clip covers the half-open
                // range from the previous total up to this total.
                value+=mClipList.get(i).getDurationBySpeed();
                // Example with durations 2,000,000, 3,000,000 and 4,000,000: a timestamp of
                // 4,000,000 is not below 2,000,000 but is below 5,000,000, so clip 1 is chosen. A
                // timestamp of exactly 2,000,000 also lands in clip 1. A timestamp at or past the
                // full total matches no clip and leaves the selection unchanged.
                if(timestamp<value)
                {
                  // Rows are refreshed only when the index actually changes; the old index is
                  // notified before it is overwritten so both the old and new rows get rebound.
                  if(mSelectedPos!=i)
                  {
                      notifyItemChanged(mSelectedPos);
                      mSelectedPos=i;
                      notifyItemChanged(mSelectedPos);
                  }
                    break;
                }
            }
        }

    }


    /**
     * Marks the old and new rows for rebinding and then stores the new index; pos is not checked
     * against the list size.
     */
    public void setItemSelectedPos(int pos)
    {
        notifyItemChanged(mSelectedPos);
        notifyItemChanged(pos);
        mSelectedPos=pos;
    }

    /**
     * Returns true only when pos is the currently selected index.
     */
    public boolean getNextActivity(int pos)
    {
        return  mSelectedPos==pos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Caches the cover, overlay, edit icon and index label views so binding does not look them up
     * again.
     */
    public class MaterialCutViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;

        RelativeLayout clipedit;
        TextView postion;

        ImageView editIc;

        public MaterialCutViewHolder(View itemView) {
            super(itemView);

            mIvCover = itemView.findViewById(R.id.iv_cover);
            clipedit = itemView.findViewById(R.id.clip_edit);
            postion = itemView.findViewById(R.id.postion);
            editIc = itemView.findViewById(R.id.edit_ic);
        }
    }

    /**
     * Receives the clicked row's view and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Converts microseconds to seconds with one decimal place, for example 3,460,000 becomes
     * "3.5s".
     */
    private String formatDuration(long durationUS) {
        if(mDecimalFormat==null)
        {
            mDecimalFormat = new DecimalFormat("0.0");
        }

        return mDecimalFormat.format((float)durationUS/1E06F) + "s";
    }
}
