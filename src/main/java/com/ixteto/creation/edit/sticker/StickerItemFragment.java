/*
 * Hosts a four-column grid of custom stickers with spacing between cells. Data given through
 * `setCustomData` before the view exists is held in `customList` and handed to the adapter when
 * `initView` runs. Calls after that update the list and refresh the grid at once. Taps come back
 * from the adapter as positions and are turned into `CustomStickerInfo` objects from `customList`
 * before being passed to this fragment's listener.
 */
package com.ixteto.creation.edit.sticker;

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
import com.ixteto.creation.utils.NvAsset;

import java.util.ArrayList;

public class StickerItemFragment extends Fragment {

    private static final int DEFAULT_COLUMN_SIZE = 4;
    private final static String TAG = "StickerItemFragment";
    private FragmentStickerItemBinding binding;
    /**
     * This list is the source for mapping a clicked position back to an item. It must hold the
     * same elements in the same order as the adapter's copy, which both `initView` and
     * `setCustomData` keep true by passing this list to the adapter.
     */
    private ArrayList<CustomStickerInfo> customList = new ArrayList<>();
    private onItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStickerItemBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private StickerItemAdapter stickerItemAdapter;

    private void initView() {
        stickerItemAdapter = new StickerItemAdapter(getContext());
        stickerItemAdapter.setCustomData(customList);
        binding.stickerItemRv.setLayoutManager(new GridLayoutManager(getContext(), DEFAULT_COLUMN_SIZE));
        binding.stickerItemRv.addItemDecoration(new GridSpacingItemDecoration(DEFAULT_COLUMN_SIZE));
        binding.stickerItemRv.setAdapter(stickerItemAdapter);
        stickerItemAdapter.setListener(position -> {
            if (itemClickListener != null) {
                // `get(position)` relies on `customList` matching the adapter's rows, so the
                // position indexes the same sticker the user tapped.
                itemClickListener.performClick(customList.get(position));
            }
        });
    }

    public void setCustomData(ArrayList<CustomStickerInfo> custom) {
        customList.clear();
        customList.addAll(custom);
        if (stickerItemAdapter != null) {
            // The adapter keeps its own copy of the list
            stickerItemAdapter.setCustomData(customList);
            stickerItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Before `onCreateView` the adapter is null, and the given assets are dropped rather than
     * stored.
     */
    public void setNavData(ArrayList<NvAsset> nvAssets) {
        if (stickerItemAdapter != null) {
            stickerItemAdapter.setNvData(nvAssets);
            stickerItemAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(onItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void performClick(CustomStickerInfo info);
    }


}
