/*
 * Shows filter group names as tabs, with one tab selected and drawn in the accent color over a
 * visible colored background view. setmFilterDataList installs the groups and picks the selected
 * tab from the map's "type" entry through getPostion. Tapping another tab notifies the listener
 * and moves the highlight. The selection falls back to 0, so the first tab is highlighted when no
 * type matches.
 */
package com.ixteto.creation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.filter.FilterGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterNameAdapter extends RecyclerView.Adapter<FilterNameAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mClickListener;

    private Boolean mIsArface = false;
    private boolean mIsFirstLoad = true;

    private ArrayList<FilterGroup> mFilterDataList = new ArrayList<>();
    /**
     * Defaults to the first tab; getPostion never sets it to -1.
     */
    private int mSelectPos = 0;
    private HashMap<String,String> typeMap = new HashMap<>();

    public FilterNameAdapter(Context context) {
        mContext = context;
    }

    public int getmSelectPos() {
        return mSelectPos;
    }

    /**
     * Only stores the value; no views are refreshed.
     */
    public void setmSelectPos(int mSelectPos) {
        this.mSelectPos = mSelectPos;
    }

    /**
     * Keeps the caller's list, recomputes the selected tab and redraws every row.
     */
    public void setmFilterDataList(ArrayList<FilterGroup> filterDataList, HashMap<String,String> typeMap){
        mFilterDataList = filterDataList;
        this.typeMap = typeMap;
        mSelectPos = getPostion();
        notifyDataSetChanged();
    }

    private ArrayList<FilterGroup> groups;

    /**
     * Finds the first group whose subtype equals the map's "type" value; for example, a match at
     * index 2 gives 2. Falls back to 0 when the key is absent or no group matches.
     */
    public int getPostion(){
        int postion = 0;
        for (int i = 0;i < mFilterDataList.size();i++){
            if (typeMap.get("type") != null){
                if (typeMap.get("type").equals(mFilterDataList.get(i).getSubType())){
                    postion = i;
                    break;
                }
            }
        }
        return postion;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media_fx_name, parent, false);
        return new ViewHolder(itemView);
    }

    public ArrayList<FilterGroup> getFilterDataList(){
        return mFilterDataList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mPosition) {
        FilterGroup group = mFilterDataList.get(mPosition);
            holder.tv_name.setText(group.getSubType());
        // Both branches set the text color, so a recycled view never keeps the color from its
        // other state.
        if (mPosition == mSelectPos){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_007AFF));
            holder.name_bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_007AFF));
            holder.name_bg.setVisibility(View.VISIBLE);
        }else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.name_bg.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected tab does nothing. For any other tab the listener runs
                // first, then both tabs are scheduled for rebind, and mSelectPos is updated before
                // that rebind happens.
                if (mSelectPos != mPosition) {
                    if (mClickListener != null){
                         mClickListener.onItemClick(v, mPosition);
                    }
                    notifyItemChanged(mSelectPos);
                    notifyItemChanged(mPosition);
                    mSelectPos = mPosition;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private View name_bg;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            name_bg = view.findViewById(R.id.name_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
