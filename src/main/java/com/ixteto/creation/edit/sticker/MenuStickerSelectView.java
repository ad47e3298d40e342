/*
 * Shows a sticker picker: tabs are built from the sticker groups in StickerManager, and a
 * single-page ViewPager2 lists the materials that initData fetches for resource type 3. A tapped
 * item is either downloaded or, once it has a local path, added or swapped on the timeline,
 * depending on the type passed to initData. Close restores StickerManager's backup and Apply makes
 * the current state the new backup. Gestures on the preview, wired in by setVideoFragment, write
 * the current sticker's position, scale and rotation back into its StickerInfo. setTimelineEditor
 * must be called before the buttons or gestures are used, because their handlers call the editor
 * without a null check.
 */
package com.ixteto.creation.edit.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuStickerSelectBinding;
import com.ixteto.creation.edit.fragment.VideoFragment;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.creation.interfaces.AssetEditListener;
import com.ixteto.drone.sdk.log.IxtetoLog;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.NetWorkUtil;
import com.google.android.material.tabs.TabLayout;
import com.meicam.sdk.NvsTimelineAnimatedSticker;

import java.util.ArrayList;
import java.util.List;

public class MenuStickerSelectView extends RelativeLayout {
    private static final String TAG = "MenuStickerSecondView";
    private MenuStickerSelectBinding mBinding;
    private OnEventListener mListener;
    private NvsTimelineEditor timelineEditor;
    /**
     * Mode set by initData: 1 adds a new sticker, 2 replaces the current one, and any other value
     * only records a downloaded item in StreamManager.
     */
    private int type;
    private ArrayList<StickerItemFragment> mAssetFragmentsArray = new ArrayList<>();

    /**
     * Stays null until setVideoFragment runs. updateStickerBounding checks for null, but
     * updateStickerMuteVisible does not, so it relies on its callers having set this.
     */
    private VideoFragment videoFragment;

    public MenuStickerSelectView(Context context) {
        this(context, null);
    }

    public MenuStickerSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    /**
     * Adds one tab per sticker group, labelled with the group's subtype. When StickerManager has
     * no sticker data, no tabs are added.
     */
    protected void initView(Context context) {
        mBinding = MenuStickerSelectBinding.bind(View.inflate(context, R.layout.menu_sticker_select, this));
        StickerData stickerData = StickerManager.INSTANCE.getStickerData();
        if (stickerData != null) {
            ArrayList<StickerGroup> groups = stickerData.getGroups();
            for (int i = 0; i < groups.size(); i++) {
                mBinding.menuStickerSelectTl.addTab(mBinding.menuStickerSelectTl.newTab().setText(groups.get(i).getSubType()));
            }
        }
    }

    protected void initListener() {
        // Runs only when a listener is set. The backed-up sticker state is rebuilt before onBack
        // is called, and the timeline spans are redrawn afterwards.
        mBinding.menuStickerSelectClose.setOnClickListener(v -> {
            if (mListener != null) {
                //关闭，数据恢复到进入本界面之前的状态，解锁页面进入贴纸模式
                StickerManager.INSTANCE.reBuildStickerWithBak();
                mListener.onBack();
                timelineEditor.showStickerSpan();
            }
        });

        // cloneData stores the current stickers as the backup that a later Close rebuilds from.
        // The preview rectangle is then refreshed before the listener hears Apply, which is always
        // passed null here.
        mBinding.menuStickerSelectApply.setOnClickListener(v -> {
            if (mListener != null) {
                //确认，将数据备份好，解锁页面进入贴纸模式
                StickerManager.INSTANCE.cloneData();
                updateStickerBounding();
                mListener.Apply(null);
                timelineEditor.showStickerSpan();
            }
        });

        // Selecting a tab moves the pager to the same index, and the page callback below moves the
        // tab indicator while the pager scrolls, so the two stay in step.
        mBinding.menuStickerSelectTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.menuStickerVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mBinding.menuStickerVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mBinding.menuStickerSelectTl.setScrollPosition(position, positionOffset, true);
            }
        });
    }

    /**
     * Stores the mode, then fetches materials asynchronously. Each Material becomes a
     * CustomStickerInfo carrying its local paths, which stay empty until the item is downloaded,
     * along with its remote URLs and the Material itself. A null result is treated as an empty
     * list, so the pager is still filled.
     */
    public void initData(@NonNull FragmentActivity activity, int type) {
        this.type = type;
        ResourceManager.getStickerManager().getResource(3, new IResourceManager.OnResultListener() {
            @Override
            public void onResult(List<Material> resourceList) {
                ArrayList<CustomStickerInfo> data = new ArrayList<>();
                for (Material material : resourceList != null ? resourceList : new ArrayList<Material>()) {
                    CustomStickerInfo customStickerInfo = new CustomStickerInfo();
                    customStickerInfo.setLicPath(material.getLicPath());
                    customStickerInfo.targetImagePath = material.getMaterialPath();
                    customStickerInfo.uuid = material.getUuid();
                    customStickerInfo.imagePath = material.getThumbnailUrl();
                    customStickerInfo.targetImageUrl = material.getMaterialUrl();
                    customStickerInfo.licUrl = material.getLicUrl();
                    customStickerInfo.material = material;
                    data.add(customStickerInfo);
                }
                setDataContent(activity, data);
            }
        });
    }

    /**
     * One StickerItemFragment is created up front and returned for the adapter's only page. Item
     * taps are routed to applyCustomAnimateSticker. The adapter is bound to the activity, and each
     * call replaces the previous adapter.
     */
    private void setDataContent(@NonNull FragmentActivity activity, ArrayList<CustomStickerInfo> customs) {
        mBinding.menuStickerVp.setOffscreenPageLimit(1);
        StickerItemFragment fragment = new StickerItemFragment();
        fragment.setCustomData(customs);
        mBinding.menuStickerVp.setAdapter(new FragmentStateAdapter(activity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                fragment.setItemClickListener(new StickerItemFragment.onItemClickListener() {
                    @Override
                    public void performClick(CustomStickerInfo info) {
                        applyCustomAnimateSticker(info);
                    }
                });
                return fragment;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    public void setVideoFragment(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
        videoFragment.setAssetEditListener(new AssetEditListener() {
            @Override
            public void onAssetDelete() {
                deleteAnimateSticker();
            }

            // Hit-tests the tapped point to pick a sticker, then moves the bounding rectangle to
            // the new current sticker and refreshes the mute control, the rectangle's visibility
            // and the timeline spans.
            @Override
            public void onAssetSelected(PointF point) {
                super.onAssetSelected(point);
                MenuStickerSelectView.this.videoFragment.selectAnimateStickerByHandClick(point);
                MenuStickerSelectView.this.videoFragment.updateAnimateStickerCoordinate(StickerManager.INSTANCE.getMCurAnimateSticker());
                updateStickerMuteVisible();
                MenuStickerSelectView.this.videoFragment.changeStickerRectVisible();
                selectTimeSpan();
            }

            // Copies the engine sticker's translation into the stored StickerInfo so that the
            // saved model follows a drag. Nothing happens when no sticker is selected.
            @Override
            public void onAssetTranslation() {
                super.onAssetTranslation();
                NvsTimelineAnimatedSticker selectedSticker = StickerManager.INSTANCE.getMCurAnimateSticker();
                if (selectedSticker == null) {
                    return;
                }
                StickerInfo stickerInfo = StickerManager.INSTANCE.getCurStickerInfo();
                if (stickerInfo != null) {
                    stickerInfo.setTranslation(selectedSticker.getTranslation());
                }
            }

            // Copies translation, scale and Z rotation together into the stored StickerInfo.
            @Override
            public void onAssetScale() {
                super.onAssetScale();
                NvsTimelineAnimatedSticker selectedSticker = StickerManager.INSTANCE.getMCurAnimateSticker();
                if (selectedSticker == null) {
                    return;
                }
                StickerInfo stickerInfo = StickerManager.INSTANCE.getCurStickerInfo();
                if (stickerInfo != null) {
                    stickerInfo.setTranslation(selectedSticker.getTranslation());
                    stickerInfo.setScaleFactor(selectedSticker.getScale());
                    stickerInfo.setRotation(selectedSticker.getRotationZ());
                }
            }
        });
    }

    private void selectTimeSpan() {
        timelineEditor.showStickerSpan();
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    /**
     * An empty targetImagePath means the item is not downloaded yet. When offline it shows a toast
     * and stops. Otherwise it starts the download, shows a "downloading" toast and returns at
     * once. On completion, the download only fills in the paths on the same CustomStickerInfo,
     * which is passed through as the callback object, so the sticker is applied on the next tap.
     */
    private void applyCustomAnimateSticker(CustomStickerInfo customStickerInfo) {
        if (TextUtils.isEmpty(customStickerInfo.targetImagePath)) {
            if (!NetWorkUtil.isNetworkConnected(getContext())) {
                IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATNetWorkNotConnect);
                return;
            }
            ResourceManager.getStickerManager().downloadResource(customStickerInfo.material, 3, customStickerInfo, new IResourceManager.OnDownloadListener() {
                @Override
                public void onError() {
                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                }

                @Override
                public void onComplete(String resourcePath, String mLicPath, Object object) {
                    CustomStickerInfo stickerInfo = (CustomStickerInfo) object;
                    stickerInfo.targetImagePath = resourcePath;
                    stickerInfo.licPath = mLicPath;
                }
            });
            IxtetoToastUtil.INSTANCE.showShortToast(R.string.downloading);
            return;
        }
        // Every item with a local path is recorded in StreamManager before the mode decides
        // whether it is added (1), replaced (2) or neither.
        StreamManager.INSTANCE.addCafStickerToInfoList(customStickerInfo);
        if (type == 1) {
            StickerManager.INSTANCE.addCustomAnimatorSticker(customStickerInfo, new StickerManager.EventListener() {
                @Override
                public void addTimeSpan(boolean isAdd, String uuid) {
                    super.addTimeSpan(isAdd, uuid);
                    addSingleTimeSpan(true, uuid);
                }
            });
        } else if (type == 2) {
            // The replace callback adds nothing to the base behaviour, so spans are not redrawn
            // here as they are for type 1.
            StickerManager.INSTANCE.replaceSticker(customStickerInfo, new StickerManager.EventListener() {
                @Override
                public void updateTimeSpan() {
                    super.updateTimeSpan();
                }
            });
        }
    }

    /**
     * Redraws the timeline sticker spans only when StickerManager holds a current sticker.
     */
    private void addSingleTimeSpan(boolean replace, String uuid) {
        NvsTimelineAnimatedSticker sticker = StickerManager.INSTANCE.getMCurAnimateSticker();
        if (sticker == null) {
            return;
        }
        timelineEditor.showStickerSpan();
    }

    /**
     * Logs and returns when there is no video fragment. Otherwise it sets edit mode 1 and moves
     * the bounding rectangle to the current sticker, hiding the rectangle when there is none.
     */
    public void updateStickerBounding() {
        if (videoFragment == null) {
            IxtetoLog.d(TAG, "updateStickerBounding got null ,ignore");
            return;
        }
        videoFragment.setEditMode(1);
        videoFragment.updateAnimateStickerCoordinate(StickerManager.INSTANCE.getMCurAnimateSticker());
        updateStickerMuteVisible();
        if (StickerManager.INSTANCE.getMCurAnimateSticker() == null) {
            videoFragment.setDrawRectVisible(View.GONE);
        } else {
            videoFragment.changeStickerRectVisible();
        }
    }

    /**
     * Does nothing when there is no current sticker, so the mute control keeps its previous state.
     * The mute index is set only for stickers that have audio.
     */
    private void updateStickerMuteVisible() {
        if (StickerManager.INSTANCE.getMCurAnimateSticker() != null) {
            boolean hasAudio = StickerManager.INSTANCE.getMCurAnimateSticker().hasAudio();
            videoFragment.setMuteVisible(hasAudio);
            if (hasAudio) {
                // Any left gain above 0, such as 0.5, picks index 0; only a gain of 0 picks
                // index 1.
                float currVol = StickerManager.INSTANCE.getMCurAnimateSticker().getVolumeGain().leftVolume;
                videoFragment.setStickerMuteIndex(currVol > 0 ? 0 : 1);
            }
        }
    }

    /**
     * Asks StickerManager to remove the current sticker and redraws spans from the delete
     * callback, then tells the listener through onDelete.
     */
    private void deleteAnimateSticker() {

        StickerManager.INSTANCE.deleteCurCustomAnimatorSticker(new StickerManager.EventListener() {
            @Override
            public void deleteTimeSpan(NvsTimelineAnimatedSticker animatedSticker) {
                super.deleteTimeSpan(animatedSticker);
                timelineEditor.showStickerSpan();
            }
        });
        if (mListener != null) {
            mListener.onDelete();
        }
    }

    /**
     * Callbacks to the host. This view calls Apply with null.
     */
    public interface OnEventListener {
        void onBack();

        void Apply(CustomStickerInfo customStickerInfo);

        void onDelete();
    }

}
