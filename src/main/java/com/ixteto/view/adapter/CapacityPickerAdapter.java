/*
 * Supplies the picker rows: one text item per string in the given list, with taps reported by
 * bound position to an optional OnItemClickListener. As an IAutoLocateHorizontalView it also hands
 * the scroller an item view and restyles rows when the scroller calls onViewSelected with a
 * status. The list is kept by reference, so its current size is the item count.
 */
package com.ixteto.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;
import com.ixteto.view.AutoLocateHorizontalView;

import java.util.List;

public class CapacityPickerAdapter extends RecyclerView.Adapter<CapacityPickerAdapter.ViewHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {

    private final Context context;
    private final List<String> list;
    /**
     * Last view inflated in onCreateViewHolder; getItemView returns null until the first holder is
     * created.
     */
    private View view;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public CapacityPickerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.view_capacity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mCapacity.setText(list.get(position));
        // The listener captures the position of this bind, so a row reports the index it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(int status, int position, RecyclerView.ViewHolder holder, int showCount) {
        // Status 1 gives 16sp text in the first colour; status 2 gives 14sp in the second; any
        // other value gives 14sp in the third. setTextSize without a unit uses sp.
        if (status == 1) {
            // The cast assumes the holder was created by this adapter.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mCapacity.setTextSize(16);
            viewHolder.mCapacity.setTextColor(context.getColor(R.color.color_007AFF));

        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mCapacity.setTextSize(14);
            if (status == 2) {
                viewHolder.mCapacity.setTextColor(context.getColor(R.color.color_808080));
            } else {
                viewHolder.mCapacity.setTextColor(context.getColor(R.color.color_C5C2C2));
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCapacity;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCapacity = itemView.findViewById(R.id.tv_capacity);
        }
    }
}
