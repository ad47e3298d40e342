/*
 * Hosts a FilterItemAdapter in a horizontal RecyclerView and passes taps on filter items to one
 * onItemClickListener as the tapped FilterBean. The fragment keeps its own list, so setCustomData
 * may be called before the view exists. initView hands that list to the new adapter, and later
 * calls refresh it through updateView.
 */
package com.ixteto.creation.edit.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixteto.creation.databinding.FragmentFilterItemBinding;

import java.util.ArrayList;

public class FilterItemFragment extends Fragment {
    private static final String TAG = "FilterItemFragment";
    private FragmentFilterItemBinding binding;
    private FilterItemAdapter filterItemAdapter;
    private ArrayList<FilterBean> customList = new ArrayList<>();
    private onItemClickListener itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFilterItemBinding.inflate(getLayoutInflater());

        initView();
        return binding.getRoot();
    }

    private void initView() {
        filterItemAdapter = new FilterItemAdapter(getContext());
        filterItemAdapter.setCustomData(customList);
        //设置风格
        binding.filterItemRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.filterItemRv.setAdapter(filterItemAdapter);
        filterItemAdapter.setListener(new FilterItemAdapter.OnViewClickListener() {
            @Override
            public void onClick(int position) {
                if (itemClickListener != null) {
                    // The adapter reports a list index, and both lists hold the same items in the
                    // same order, so the index maps straight into customList.
                    itemClickListener.performClick(customList.get(position));
                }
            }
            @Override
            public void onNoneClick() {
            }
        });
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the given items, then refreshes the adapter if the view has already been created.
     */
    public void setCustomData(ArrayList<FilterBean> customList){
        this.customList.clear();
        this.customList.addAll(customList);
        updateView();
    }

    public interface onItemClickListener {
        void performClick(FilterBean item);
    }

    public void updateView(){
        // Before onCreateView the adapter is null and only customList changes; initView picks that
        // data up later.
        if(filterItemAdapter!=null){
            filterItemAdapter.setCustomData(customList);
            filterItemAdapter.notifyDataSetChanged();
        }
    }
}
