/*
 * Feeds a horizontal filter picker in which row 0 is always a fixed "none" entry and each later
 * row shows one FilterBean from the list, shifted down by one. Thumbnails load through Glide. A
 * filter row shows its mask only when its uuid matches the effect id stored on the clip that
 * StreamManager reports as current. Taps go to the single registered OnViewClickListener, either
 * as a list index or as a none tap. After setCustomData the caller must call notifyDataSetChanged,
 * because the adapter does not.
 */
package com.ixteto.creation.edit.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.manager.StreamManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 1;
    private static final int TYPE_NORMAL = 2;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Holds its own list of the items, so later changes to the caller's list do not reach the
     * adapter until setCustomData is called again.
     */
    private final ArrayList<FilterBean> mFilterAssetList = new ArrayList<>();
    private OnViewClickListener mClickListener;

    public FilterItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NONE) {
            return new NoneViewHolder(mLayoutInflater.inflate(R.layout.view_filter_none_item, parent, false));
        } else {
            return new CustomViewHolder(mLayoutInflater.inflate(R.layout.view_filter_item, parent, false));
        }

    }

    /**
     * Replaces the contents without notifying RecyclerView; the callers shown follow it with
     * notifyDataSetChanged.
     */
    public void setCustomData(List<FilterBean> customList) {
        mFilterAssetList.clear();
        mFilterAssetList.addAll(customList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof CustomViewHolder) {
            // position 0 is the "none" item, so shift into the data list
            int position = pos - 1;
            CustomViewHolder customHolder = (CustomViewHolder) holder;
            String itemBean = mFilterAssetList.get(position).getThumbnail_url();
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(itemBean)
                    .error(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .fallback(R.drawable.place_holder)
                    .apply(new RequestOptions().transform(
                            new CenterCrop(),
                            new RoundedCorners(6)
                    ))
                    .into(customHolder.imageView);

            // The captured value is the list index, not the adapter row: adapter row 3 reports 2.
            // Listeners can therefore index their own copy of the same list directly.
            customHolder.imageView.setOnClickListener((v) -> {
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            });

            //设置标题
            customHolder.textView.setText(mFilterAssetList.get(position).getName());
            updateMask(customHolder, mFilterAssetList.get(position).getUuid());
        } else {
            NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
            noneViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onNoneClick();
                    }
                }
            });
        }
    }

    /**
     * The mask is shown only when the current clip has an effect whose id equals this item's uuid.
     * After the clip's effect changes, the list must be rebound to move the mask.
     */
    private void updateMask(CustomViewHolder customHolder, String uuid){
        VideoClipFxInfo videoClipFxInfo = StreamManager.INSTANCE.getCurClipInfo().getVideoClipFxInfo();
        if(videoClipFxInfo!=null && uuid.equals(videoClipFxInfo.getFxId())){
            customHolder.mask.setVisibility(View.VISIBLE);
        }else{
            customHolder.mask.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the none entry: three filters give 4 rows, and an empty list still
        // shows the none row.
        return mFilterAssetList.size() + 1;
    }


    public void setListener(OnViewClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 selects both the none layout in onCreateViewHolder and the NoneViewHolder branch
        // in onBindViewHolder.
        if (position == 0) {
            return TYPE_NONE;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * onClick receives the list index (adapter position minus one); onNoneClick fires only for row
     * 0.
     */
    public interface OnViewClickListener {
        void onClick(int position);
        void onNoneClick();
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View mask;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both holder layouts use the same image id as their tap target.
            imageView = itemView.findViewById(R.id.filter_select_item_iv);
            textView = itemView.findViewById(R.id.filter_select_item_tv);
            mask = itemView.findViewById(R.id.filter_select_item_mask);
        }
    }

    static class NoneViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public NoneViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_select_item_iv);
        }
    }
}
