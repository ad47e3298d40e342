/*
 * RecyclerView adapter over a fixed row of slots, where each ShotVideoInfo slot is either empty
 * (null or empty clip path) or filled with a chosen media path. One slot is selected and drawn
 * with a highlighted background. Filling a slot through setSelected, or clearing one through
 * deleteClip or deleteAllClip, moves the selection to the first empty slot found by
 * findSelectedPosition, or to -1 when none is left. Row clicks are forwarded only for empty slots,
 * while the delete icon forwards delete requests. hasSameMedia lets callers check whether a path
 * is already placed in a slot.
 */
package com.ixteto.creation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.ShotVideoInfo;
import com.ixteto.creation.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MaterialSelectAdapter extends RecyclerView.Adapter<MaterialSelectAdapter.MaterialSelectViewHolder> {

    private Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Index of the slot that the next setSelected(MaterialBean) call fills; -1 means no slot is
     * selected, which happens once every slot is filled.
     */
    private int mSelectedPos;
    /**
     * Starts empty so getItemCount works before setNewData; setNewData stores the caller's list
     * reference and getData returns it.
     */
    private List<ShotVideoInfo> mClipList = new ArrayList<>();

    private DecimalFormat mDecimalFormat;

    public MaterialSelectAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MaterialSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_selected, parent, false);
        return new MaterialSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MaterialSelectViewHolder holder, int position) {
        dealThemeCaptureItem(holder, position);
    }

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

        // The 2dp rounded-corner options are built on every bind, before the bounds check.
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, ScreenUtils.dip2px(mContext, 2));
        transform.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder).transform(transform);
        // Skips binding when the position no longer falls inside the current list.
        if (mClipList.size() > 0 && position < mClipList.size()) {

            final ShotVideoInfo shotVideoInfo = mClipList.get(position);
            MaterialSelectViewHolder vholder = (MaterialSelectViewHolder) holder;


            // An empty slot hides both the delete icon and the cover; TextUtils.isEmpty treats a
            // null path as empty as well.
            if(TextUtils.isEmpty(shotVideoInfo.getVideoClipPath()))
            {
                if(vholder.delete.getVisibility()==View.VISIBLE)
                {
                    vholder.delete.setVisibility(View.INVISIBLE);
                }

                vholder.mIvCover.setVisibility(View.GONE);

            }
            else
            {

                // A filled slot shows its path decoded as a bitmap, with the placeholder used
                // while loading and on error or fallback.
                vholder.mIvCover.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .asBitmap()
                        .load(shotVideoInfo.getVideoClipPath())
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .apply(requestOptions)
                        .into(vholder.mIvCover);

                // The delete icon is shown only on filled slots, so delete clicks can only come
                // from them.
                if(vholder.delete.getVisibility()!=View.VISIBLE)
                {
                    vholder.delete.setVisibility(View.VISIBLE);
                }

            }



            // 判断当前选中状态
            if (position == mSelectedPos) {
                // The selected slot gets the "on" background and every other slot gets the plain
                // one; with mSelectedPos at -1 no slot is highlighted.
                vholder.relatelayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_select_item_on));
            } else {
                vholder.relatelayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_select_item));
            }


            // For example, a speed-adjusted duration of 1,500,000 is shown as "1.5s".
            vholder.duration.setText(formatDuration(shotVideoInfo.getDurationBySpeed()));
            //公共的事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The path is read from the list at click time using the captured position,
                    // and the click is forwarded only when that slot is still empty.
                    if ("".equals(mClipList.get(position).getVideoClipPath()) || mClipList.get(position).getVideoClipPath() == null) {
                        if (mClickListener != null) {
                            mClickListener.onItemClick(view, position);
                        }
                    }
                }
            });


            // Forwards the delete request with the bound position; the adapter does not clear the
            // slot here, as the listener is expected to call deleteClip.
            vholder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onDeleteClick(view, position);
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Clears a filled slot and then selects the first empty slot; an empty or null slot is
     * ignored. For slots [A, "", C], deleting position 2 moves the selection to 1, not 2, because
     * slot 1 is the first empty one. An out-of-range position throws from List.get.
     */
    public void deleteClip(int position) {
        System.out.println("mSelectedPos===" + mSelectedPos);
        ShotVideoInfo shotVideoInfo = mClipList.get(position);
        if (shotVideoInfo == null || TextUtils.isEmpty(shotVideoInfo.getVideoClipPath())) {
            return;
        }

        // The selection is dropped first so the previously highlighted row is rebound without the
        // highlight.
        if (mSelectedPos >= 0) {
            int oldSelectedPosition = mSelectedPos;
            mSelectedPos = -1;
            notifyItemChanged(oldSelectedPosition);
        }
        // Both the path and the attached data are cleared, so the slot counts as empty again.
        shotVideoInfo.setVideoClipPath("");
        shotVideoInfo.setData(null);
        notifyItemChanged(position);

        int position_empty = findSelectedPosition();
        mSelectedPos = position_empty;
        // The new selection is refreshed only when it differs from the slot already notified
        // above.
        if (position != position_empty && position_empty >= 0) {
            notifyItemChanged(position_empty);
        }
    }

    /**
     * Runs the same clearing steps as deleteClip on every filled slot, rescanning for the first
     * empty slot after each one. For [A, B], the selection is 0 after clearing A and is still 0
     * after clearing B, so it ends on the first slot.
     */
    public void deleteAllClip(){
        if(mClipList!=null&&mClipList.size()>0){
            for(int i=0;i<mClipList.size();i++){
                ShotVideoInfo shotVideoInfo = mClipList.get(i);
                if (shotVideoInfo == null || TextUtils.isEmpty(shotVideoInfo.getVideoClipPath())) {
                    continue;
                }

                if (mSelectedPos >= 0) {
                    int oldSelectedPosition = mSelectedPos;
                    mSelectedPos = -1;
                    notifyItemChanged(oldSelectedPosition);
                }
                shotVideoInfo.setVideoClipPath("");
                shotVideoInfo.setData(null);
                notifyItemChanged(i);

                int position_empty = findSelectedPosition();
                mSelectedPos = position_empty;
                if (i != position_empty && position_empty >= 0) {
                    notifyItemChanged(position_empty);
                }
            }
        }
    }


    /**
     * Moves the selection to position, refreshing the previously selected row if there was one,
     * and then fills that slot through setSelected(MaterialBean).
     */
    public void setSelected(MaterialBean materialBean,int  position) {
        if (mSelectedPos >= 0 && mSelectedPos != position) {
            notifyItemChanged(mSelectedPos);
        }
        mSelectedPos=position;
        System.out.println("mSelectedPos==+ssssss+++=" + mSelectedPos);
        setSelected(materialBean);
    }


    /**
     * Writes the material's path into the selected slot, replacing any path already there, and
     * then advances the selection to the first empty slot. With slots [A, "", ""] and slot 1
     * selected, slot 1 gets the path and the selection moves to 2. When no empty slot is left the
     * selection becomes -1, and later calls return early until a slot is cleared.
     */
    public void setSelected(MaterialBean materialBean) {
        System.out.println("mSelectedPos==++++=" + mSelectedPos);
        if (mSelectedPos < 0) {
            return;
        }

        // List.get throws if the selection lies past the end of the list.
        ShotVideoInfo holdingItem = mClipList.get(mSelectedPos);
        if (holdingItem != null) {
            holdingItem.setVideoClipPath(materialBean.getPath());
        }

        notifyItemChanged(mSelectedPos);

        int position_empty = findSelectedPosition();
        mSelectedPos = position_empty;
        if (position_empty >= 0) {
            notifyItemChanged(position_empty);
        }
    }

    /**
     * Scans from the start and returns the index of the first slot whose path is null or empty, or
     * -1 if every slot is filled. The counter starts at -1 and is incremented before each check,
     * so the first slot is reported as 0.
     */
    private int findSelectedPosition() {
        int position = -1;
        for (ShotVideoInfo item :
                mClipList) {
            position++;
            if (TextUtils.isEmpty(item.getVideoClipPath())) {
                return position;
            }
        }

        return -1;
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    /**
     * Refreshes the old and new rows and stores the index without checking it against the list.
     */
    public void setSeclectedPosition(int position){
        notifyItemChanged(mSelectedPos);
        mSelectedPos = position;
        notifyItemChanged(position);
    }


    /**
     * A null or empty path never counts as a match; otherwise it is compared to each slot's path
     * by exact string equality.
     */
    public boolean hasSameMedia(String path) {
        if (!TextUtils.isEmpty(path)) {


            for (ShotVideoInfo item :
                    mClipList) {
                if (path.equals(item.getVideoClipPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Caches the cover, duration label, delete icon and background container for each slot row.
     */
    public class MaterialSelectViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;
        TextView duration;
        ImageView delete;
        RelativeLayout relatelayout;

        public MaterialSelectViewHolder(View itemView) {
            super(itemView);

            mIvCover = itemView.findViewById(R.id.iv_cover);
            duration = itemView.findViewById(R.id.tv_duration);
            delete = itemView.findViewById(R.id.iv_delete);
            relatelayout = itemView.findViewById(R.id.relatelayout);

        }
    }

    /**
     * onItemClick fires only for empty slots, and onDeleteClick fires from the delete icon, which
     * is visible only on filled slots.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

    }

    /**
     * Converts microseconds to seconds rounded to one decimal place, for example 2,500,000 becomes
     * "2.5s".
     */
    private String formatDuration(long durationUS) {
        if(mDecimalFormat==null)
        {
            mDecimalFormat = new DecimalFormat("0.0");
        }
        return mDecimalFormat.format((float)durationUS/1E06F) + "s";
    }
}
