/*
 * Shows a list of strings as spinner rows, copying them into its own list so later changes to the
 * caller's list do not affect it. The first row can carry an arrow icon while showArrow is on, and
 * each row's tap reports its current adapter position to an optional OnItemClickListener.
 */
package com.ixteto.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSpinnerAdapter extends RecyclerView.Adapter<CommonSpinnerAdapter.SpinnerViewHolder> {

    private final List<String> dataList= new ArrayList<>();
    private boolean showArrow;
    private OnItemClickListener mOnItemClickListener;


    public CommonSpinnerAdapter(List<String> mList) {
        dataList.clear();
        dataList.addAll(mList);
    }
    public void setDataList(List<String> list){
        dataList.clear();
        dataList.addAll(list);
        // Rebinds every row, which is also when a changed showArrow flag becomes visible.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spinner_item,parent,false);
        return new SpinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpinnerViewHolder holder, int position) {
        holder.mSpinnerTv.setText(dataList.get(position));
        // The arrow appears only on position 0 and only while showArrow is true.
        holder.mArrowIv.setVisibility(position==0 && showArrow?View.VISIBLE:View.GONE);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void showArrow(boolean show){
        // No refresh happens here; rows show the new flag once they are rebound.
        this.showArrow=show;
    }


    class SpinnerViewHolder extends RecyclerView.ViewHolder{
        TextView mSpinnerTv;
        ImageView mArrowIv;

        SpinnerViewHolder(@NonNull View itemView) {
            super(itemView);
            mSpinnerTv=itemView.findViewById(R.id.tv_spinner);
            mArrowIv=itemView.findViewById(R.id.iv_arrow);
            // Set once per holder and reads the position at tap time; getAdapterPosition can
            // return RecyclerView.NO_POSITION while an update is pending.
            itemView.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }


}
