/*
 * Shows one transition group as a four-column grid. setTransitionGroup may run before the view
 * exists. In that case it copies the group's items into assetList, and onCreateView later builds
 * the adapter from that list; if the adapter already exists, it is updated at once. Taps are
 * turned from positions back into TransitionBean items and passed to the registered listener. The
 * grid is then redrawn so the selection mask follows the choice.
 */
package com.ixteto.creation.edit.transition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ixteto.creation.databinding.FragmentStickerItemBinding;
import com.ixteto.creation.edit.view.GridSpacingItemDecoration;

import java.util.ArrayList;

public class TransitionItemFragment extends Fragment {

    private static final int DEFAULT_COLUMN_SIZE = 4;
    private final static String TAG = TransitionItemFragment.class.getSimpleName();
    private FragmentStickerItemBinding binding;
    private TransitionItemAdapter transitionItemAdapter;
    private TransitionGroup transitionGroup;
    private ArrayList<TransitionBean> assetList = new ArrayList<>();
    private onItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentStickerItemBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private void initView() {
        transitionItemAdapter = new TransitionItemAdapter(getContext());
        // Must come after setTransitionGroup has filled assetList, which is the order
        // MenuTransitionView uses. The adapter copies the list, so it holds only the items present
        // at this point.
        transitionItemAdapter.setData(assetList);
        binding.stickerItemRv.setLayoutManager(new GridLayoutManager(getContext(), DEFAULT_COLUMN_SIZE));
        binding.stickerItemRv.addItemDecoration(new GridSpacingItemDecoration(DEFAULT_COLUMN_SIZE));
        binding.stickerItemRv.setAdapter(transitionItemAdapter);
        transitionItemAdapter.setListener(new TransitionItemAdapter.OnViewClickListener() {
            @Override
            public void onClick(int pos) {
                if (itemClickListener != null) {
                    // Positions index assetList, which is in the same order as the adapter's copy.
                    // The rebind after the callback lets the adapter re-read TransitionManager's
                    // current transition and move the mask. When no listener is set, a tap does
                    // nothing, not even a redraw.
                    itemClickListener.performClick(assetList.get(pos));
                    transitionItemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    public void setTransitionGroup(TransitionGroup transitionGroup) {
        this.transitionGroup = transitionGroup;
        assetList.clear();
        assetList.addAll(transitionGroup.getDataList());
        if (transitionItemAdapter != null) {
            transitionItemAdapter.setData(assetList);
            transitionItemAdapter.notifyDataSetChanged();
        }
    }

    public void updateUI() {
        if (transitionItemAdapter != null) {
            transitionItemAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface onItemClickListener {
        void performClick(TransitionBean item);
    }
}
