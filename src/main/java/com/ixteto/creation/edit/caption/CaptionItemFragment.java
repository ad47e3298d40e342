/*
 * Fragment showing caption beans in a four-column grid and handing the tapped bean to a listener.
 * It keeps its own list, customList, which setCustomData refreshes at any time; if the view
 * already exists the adapter is also refilled and fully redrawn, otherwise initView gives the
 * stored list to the adapter when the view is created. A tap arrives from the adapter as an index,
 * which is mapped back to a bean in customList, so both lists must hold the same entries in the
 * same order.
 */
package com.ixteto.creation.edit.caption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ixteto.creation.databinding.FragmentSubtitleItemBinding;
import com.ixteto.creation.edit.view.GridSpacingItemDecoration;

import java.util.ArrayList;

/**
 * 字幕Item Fragment.
 */
public class CaptionItemFragment extends Fragment {
    private static final String TAG = "SubtitleItemFragment";

    private static final int DEFAULT_COLUMN_SIZE = 4;

    private FragmentSubtitleItemBinding binding;

    /**
     * Holds data set before onCreateView, when no adapter exists yet, so it is shown once the view
     * is built.
     */
    private ArrayList<CaptionBean> customList = new ArrayList<>();

    private CaptionItemAdapter captionItemAdapter;

    private onItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the fragment's own inflater, not the one passed in, and does not attach the layout
        // to the container.
        binding = FragmentSubtitleItemBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private void initView() {
        captionItemAdapter = new CaptionItemAdapter(getContext());
        captionItemAdapter.setCustomData(customList);
        binding.subtitleItemRv.setLayoutManager(new GridLayoutManager(getContext(), DEFAULT_COLUMN_SIZE));
        // Spacing is computed for the same column count as the layout manager, so the two must
        // change together.
        binding.subtitleItemRv.addItemDecoration(new GridSpacingItemDecoration(DEFAULT_COLUMN_SIZE));
        binding.subtitleItemRv.setAdapter(captionItemAdapter);
        captionItemAdapter.setListener(new CaptionItemAdapter.OnViewClickListener() {
            @Override
            public void onClick(int index) {
                if (itemClickListener != null) {
                    // The adapter's index is valid here because both lists were filled from the
                    // same data in the same order.
                    itemClickListener.performClick(customList.get(index));
                }
            }
        });
    }

    public void setCustomData(ArrayList<CaptionBean> data) {
        customList.clear();
        customList.addAll(data);
        // Before onCreateView the adapter is null and the data just waits in customList.
        if (captionItemAdapter != null) {
            captionItemAdapter.setCustomData(customList);
            // The adapter's setCustomData does not notify, so a full refresh is needed here.
            captionItemAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Item点击事件回调.
     */
    public interface onItemClickListener {
        void performClick(CaptionBean subtitleAsset);
    }
}
