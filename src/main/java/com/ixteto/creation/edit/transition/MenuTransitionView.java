/*
 * Builds the transition picker panel: one tab per transition group from TransitionManager, one
 * ViewPager2 page of TransitionItemFragment per group, a duration seek bar, and close, apply and
 * cancel-all controls. The two-argument constructor inflates the layout and wires the listeners.
 * initData must then be called with the hosting activity to create the pages and load the current
 * duration. Picking an item builds a TransitionInfo and hands it to TransitionManager. Close calls
 * rebaseTransition and apply calls cloneData, each before the host's OnEventListener is told.
 */
package com.ixteto.creation.edit.transition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.VideoControlAddBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MenuTransitionView extends RelativeLayout {

    /**
     * Holds one fragment per transition group, in source-list order. createFragment returns these
     * same instances, and the cancel-all button refreshes them.
     */
    private ArrayList<TransitionItemFragment> mFragmentsArray = new ArrayList<>();
    private VideoControlAddBinding mBinding;
    private OnEventListener mListener;
    private int curProgress;

    public MenuTransitionView(Context context) {
        super(context);
    }

    public MenuTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    public MenuTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initListener() {
        // Tabs and pages share indexes because initView adds tabs and initData adds fragments in
        // the same source-list order. That holds only while the list does not change between the
        // two calls.
        mBinding.videoControlAddSelectTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.videoControlAddVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mBinding.videoControlAddVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Moves the tab indicator along with the swipe so the tab strip stays in step with
                // the pager. The final true also updates which tab is shown as selected.
                mBinding.videoControlAddSelectTl.setScrollPosition(position, positionOffset, true);
            }
        });

        mBinding.videoControlAddClose.setOnClickListener(v -> {
            // Closing discards edits through rebaseTransition. The host is told afterwards, and
            // only if a listener was set.
            TransitionManager.INSTANCE.rebaseTransition();
            if (mListener != null) {
                mListener.onBack();
            }
        });
        mBinding.videoControlAddApply.setOnClickListener(v -> {
            // When the use-to-all box is ticked, the current transition is first spread to every
            // slot through add2AllTransition, and cloneData runs only after that.
            if (mBinding.useToAllCb.isChecked()) {
                TransitionManager.INSTANCE.add2AllTransition(new TransitionManager.OnEventListener() {
                    @Override
                    public void updateTimeSpan() {

                    }
                });
            }

            TransitionManager.INSTANCE.cloneData();
            if (mListener != null) {
                mListener.Apply();
            }

        });

        mBinding.videoTransitionCancelAllIv.setOnClickListener(v -> {
            TransitionManager.INSTANCE.removeTransition(new TransitionManager.OnEventListener() {
                @Override
                public void updateTimeSpan() {

                }
            });
            // Every page is refreshed because the removed transition may be highlighted on any of
            // them. TransitionItemFragment.updateUI does nothing for a page whose view is not yet
            // built.
            for (TransitionItemFragment itemFragment : mFragmentsArray) {
                itemFragment.updateUI();
            }
        });

        mBinding.videoControlAddSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                curProgress = progress;
                // Each progress step is 10,000 units: 100 gives 100 × 1,000,000 / 100 = 1,000,000,
                // and 37 gives 370,000. The long literal keeps the multiplication out of int
                // overflow. fromUser is ignored, so programmatic setProgress calls also push a
                // duration to the manager.
                long duration = progress * 1000000l / 100;
                TransitionManager.INSTANCE.updateTransitionDuration(duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.video_control_add, this);
        mBinding = VideoControlAddBinding.bind(view);
        ArrayList<TransitionGroup> sources = TransitionManager.INSTANCE.getTransitionSourceList();
        for (int i = 0; i < sources.size(); i++) {
            TransitionGroup stickerGroup = sources.get(i);
            mBinding.videoControlAddSelectTl.addTab(mBinding.videoControlAddSelectTl.newTab().setText(stickerGroup.getGroupName()));
        }
    }

    public void initData(FragmentActivity fragmentActivity) {
        mFragmentsArray.clear();
        ArrayList<TransitionGroup> sources = TransitionManager.INSTANCE.getTransitionSourceList();
        // setOffscreenPageLimit rejects 0, so the call is skipped for an empty source list.
        // Otherwise every page is kept alive, which lets the cancel-all refresh reach all
        // fragments.
        if (sources.size() > 0) {
            mBinding.videoControlAddVp.setOffscreenPageLimit(sources.size());
        }
        for (int i = 0; i < sources.size(); i++) {
            TransitionItemFragment fragment = new TransitionItemFragment();
            fragment.setTransitionGroup(sources.get(i));
            mFragmentsArray.add(fragment);
        }
        FragmentStateAdapter adapter = new FragmentStateAdapter(fragmentActivity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The click listener is attached only when the pager asks for a page. A fragment
                // that is never requested has no listener, and TransitionItemFragment ignores its
                // taps.
                mFragmentsArray.get(position).setItemClickListener(new TransitionItemFragment.onItemClickListener() {
                    @Override
                    public void performClick(TransitionBean item) {
                        applyTransition(item);
                    }
                });
                return mFragmentsArray.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragmentsArray.size();
            }
        };
        mBinding.videoControlAddVp.setAdapter(adapter);
        TransitionInfo transitionInfo = TransitionManager.INSTANCE.getCurrentInfo();
        if (transitionInfo != null) {
            // Reverses the seek bar mapping: an interval of 1,500,000 gives 1,500,000 × 100 /
            // 1,000,000 = 150. When this changes the value, onProgressChanged fires and sends the
            // same duration back to TransitionManager.
            mBinding.videoControlAddSpeedSb.setProgress((int) (transitionInfo.getTransitionInterval() * 100l / 1000000l));
        }
    }

    private void applyTransition(TransitionBean item) {
        // Resets the bar to 100 before adding. If the bar was elsewhere, this fires
        // onProgressChanged, which sends a duration of 1,000,000 to TransitionManager ahead of
        // addTransition.
        mBinding.videoControlAddSpeedSb.setProgress(100);
        TransitionInfo transitionInfo = new TransitionInfo();
        transitionInfo.setTransitionId(item.getUuid());
        transitionInfo.setImageUrl(item.getThumbnailUrl());
        // The callback is empty, so no time span refresh is triggered from here.
        TransitionManager.INSTANCE.addTransition(transitionInfo, new TransitionManager.OnEventListener() {
            @Override
            public void updateTimeSpan() {

            }
        });
    }


    public void setListener(OnEventListener mListener) {
        this.mListener = mListener;
    }

    public interface OnEventListener {
        void onBack();

        void Apply();
    }


}
