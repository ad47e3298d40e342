/*
 * Lists filters to choose from, with position 0 drawn as a fixed "none" entry and every other row
 * showing the filter's thumbnail and name. setFilterDataList installs the caller's list together
 * with a map whose "name" entry marks the filter to preselect, and getPostion turns that entry
 * into mSelectPos. A tap moves the selection only when the listener's onItemClick returns true, so
 * the caller can refuse it. The AR-face mode set through isArface blanks every name label.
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
import com.ixteto.creation.edit.filter.FilterBean;
import com.ixteto.creation.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mClickListener;
    RequestOptions mOptions = new RequestOptions();

    private Boolean mIsArface = false;
    private boolean mIsFirstLoad = true;

    /**
     * The caller's list itself; getFilterDataList returns this same object.
     */
    private List<FilterBean> mFilterDataList = new ArrayList<>();
    /**
     * -1 means no selection. The value is set from the type map, by setSelectPos, or by an
     * accepted tap.
     */
    private int mSelectPos = -1;
    private int mSpecialCount = 0;
    private final int ITEM_TYPE_NONE = 0,ITEM_TYPE_SPLIT = 1,ITEM_TYPE_WHITE_THEME = 2;
    private boolean isBlackTheme = true;
    private HashMap<String, String> typeMap = new HashMap<>();

    public FilterAdapter(Context context) {
        mContext = context;
        mOptions.centerCrop();
        mOptions.skipMemoryCache(false);
        mOptions.placeholder(R.mipmap.bank_thumbnail_local);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setBlackTheme(boolean isBlackTheme) {
        this.isBlackTheme = isBlackTheme;
    }

    /**
     * Stores both references, recomputes the selection from the map and redraws every row. A map
     * with no matching "name" leaves nothing selected.
     */
    public void setFilterDataList(List<FilterBean> filterDataList, HashMap<String,String> typeMap){
        mFilterDataList = filterDataList;
        this.typeMap = typeMap;
        mSelectPos = getPostion();
        notifyDataSetChanged();
    }

    /**
     * Linear search for the first filter whose name equals the map's "name" value; for example, a
     * name found at index 4 gives 4. Returns -1 when the key is absent or nothing matches.
     */
    public int getPostion(){
        for (int i = 0;i < mFilterDataList.size();i++){
            if (typeMap.get("name") != null){
                if (typeMap.get("name").equals(mFilterDataList.get(i).getName())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unlike a selection change made by a tap, this redraws every row.
     */
    public void setSelectPos(int pos) {
        this.mSelectPos=pos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    public void isArface(Boolean isArface){
        mIsArface = isArface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media_fx, parent, false);
        return new ViewHolder(itemView);
    }

    public List<FilterBean> getFilterDataList(){
        return mFilterDataList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mPosition) {
        // The bean is read before the position-0 check, so a null entry at index 0 returns early
        // even though the none row never uses its fields.
        FilterBean filterBean = mFilterDataList.get(mPosition);
        if (filterBean == null) {
            return;
        }
        // Row 0 ignores the bean's thumbnail and name and always shows the none icon and label.
        if (mPosition == 0){
            holder.iv_cover.setImageResource(R.drawable.ic_menu_speed_origin_black);
            holder.postion.setText(mContext.getString(R.string.none));
            holder.clip_edit.setAlpha(0.4f);
            if (mSelectPos == mPosition){
                holder.clip_edit.setVisibility(View.VISIBLE);
            }else {
                holder.clip_edit.setVisibility(View.GONE);
            }
        }else {
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, ScreenUtils.dip2px(mContext, 3));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder).transform(transform);
            // Loads the thumbnail URL as a bitmap with 3dp rounded corners; a null URL falls back
            // to the placeholder.
            Glide.with(mContext)
                    .asBitmap()
                    .load(filterBean.getThumbnail_url())
                    .error(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .fallback(R.drawable.place_holder)
                    .apply(requestOptions)
                    .into(holder.iv_cover);

            String name = filterBean.getName();
            // In AR-face mode the name is not set here and is cleared to an empty string below, so
            // no label shows.
            if (name != null && !mIsArface){
                holder.postion.setText(name);
            }

            holder.clip_edit.setAlpha(0.4f);
            if (mSelectPos == mPosition){
                holder.clip_edit.setVisibility(View.VISIBLE);
            }else {
                holder.clip_edit.setVisibility(View.GONE);
            }

            if (mIsArface){
                holder.postion.setText("");
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the selected row does nothing. Otherwise the listener decides: on
                // true, for example with 1 selected and a tap on 3, rows 1 and 3 are redrawn and 3
                // becomes selected. On false, or with no listener, nothing changes.
                if (mSelectPos != mPosition) {
                    boolean res = false;
                    if (mClickListener != null){
                       res = mClickListener.onItemClick(v, mPosition);
                    }
                    if (res) {
                        notifyItemChanged(mSelectPos);
                        notifyItemChanged(mPosition);
                        mSelectPos = mPosition;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The white theme takes priority over everything else. In the black theme the split type
        // is returned at position mSpecialCount + 1, and only when mSpecialCount is positive;
        // every other position gets the plain type.
        if (!isBlackTheme) {
            return ITEM_TYPE_WHITE_THEME;
        }
        if (mSpecialCount > 0 && position == (mSpecialCount + 1)) {
            return ITEM_TYPE_SPLIT;
        }else {
            return ITEM_TYPE_NONE;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relatlayout;
        private ImageView iv_cover;
        private RelativeLayout clip_edit;
        private TextView postion;

        public ViewHolder(View view) {
            super(view);
            relatlayout = view.findViewById(R.id.relatlayout);
            iv_cover = view.findViewById(R.id.iv_cover);
            clip_edit = view.findViewById(R.id.clip_edit);
            postion = view.findViewById(R.id.postion);
        }
    }

    public interface OnItemClickListener {
        /**
         * Return true to accept the tapped row as the new selection; return false to leave the
         * selection as it is.
         */
        boolean onItemClick(View view, int postion);
    }
}
