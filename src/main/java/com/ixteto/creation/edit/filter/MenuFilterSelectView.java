/*
 * Runs the filter editing panel: it lists downloadable filters and applies the chosen one, with an
 * intensity slider, to the current clip. On Apply it commits the change; on close it restores the
 * backed-up clip state. Picking, sliding and clearing all go through the buildFxFilterData
 * overloads, which write the effect to the current clip in the timeline and to its ClipInfo
 * through StreamManager, then seek the preview to redraw. curFxInfo and curIntensity are shared by
 * these paths, so the slider value at the moment an effect is built becomes that effect's
 * intensity. initData must deliver data before item taps, since clicks index into allFilterData.
 */
package com.ixteto.creation.edit.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuFilterSelectBinding;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.fragment.VideoFragment;
import com.ixteto.creation.edit.manager.EditStep;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.EditStepType;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MenuFilterSelectView extends RelativeLayout{
    private static final String TAG = "MenuFilterSecondView";
    private OnEventListener mListener;
    private MenuFilterSelectBinding mBinding;
    private FilterItemAdapter filterItemAdapter;
    private List<FilterBean> allFilterData;
    /**
     * Slider intensity in the range 0 to 1, taken from progress divided by 100; every effect built
     * by buildFxFilterData uses it.
     */
    private float curIntensity = 1.0f;
    private VideoFragment videoFragment;
    /**
     * Effect last applied from this panel, or null when none is selected; Apply copies it to clips
     * and the slider rebuilds it.
     */
    private VideoClipFxInfo curFxInfo;

    public interface OnEventListener{
        void onBack();
        void Apply();
    }

    public MenuFilterSelectView(Context context) {
        this(context, null);
    }

    public MenuFilterSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuFilterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
    }

    private void initListener(){
        mBinding.menuFilterClose.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onBack();
            }

            ClipInfo bakClipInfo = StreamManager.INSTANCE.getBakClipInfo();
            if(bakClipInfo!=null){
                // The slider is set first because the change can fire onProgressChanged, which
                // sets curIntensity. The reverted info is then rebuilt below with that restored
                // intensity.
                this.updateProgress(bakClipInfo.getVideoClipFxInfo());
                StreamManager.INSTANCE.revertCurInfo();
                buildFxFilterData(StreamManager.INSTANCE.getCurClipInfo().getVideoClipFxInfo());
                updateVideo();
            }
        });
        mBinding.menuFilterApply.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.Apply();
            }

            // Clears the backup, so a later close no longer reverts what is committed here.
            StreamManager.INSTANCE.resetBakInfo();
            if(mBinding.useToAllCb.isChecked()){
                ArrayList<ClipInfo> clipInfoList = StreamManager.INSTANCE.getClipInfoList();
                for (int i = 0; i < clipInfoList.size(); i++) {
                    ClipInfo clipInfo = clipInfoList.get(i);
                    // With no filter selected, every clip drops its effect info and its timeline
                    // fx.
                    if(curFxInfo==null){
                        clipInfo.setVideoClipFxInfo(null);
                        TimelineUtil.removeAllVideoFx(StreamManager.INSTANCE.getVideoClipByIndex(i));
                        continue;
                    }
                    // Each clip gets its own clone, so a later intensity change on one clip does
                    // not alter the others.
                    clipInfo.setVideoClipFxInfo(curFxInfo.clone());
                    TimelineUtil.buildClipFilter(StreamManager.INSTANCE.getVideoClipByIndex(i), clipInfo, clipInfo.getVideoClipFxInfo());
                }
                updateVideo();
            }
            EditStep step = new EditStep(EditStepType.FILTER);
            // The step stores a cloned snapshot of all clip infos after the change, whether or not
            // the filter was applied to every clip.
            step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
            EditStepManager.INSTANCE.addStep(step);
        });

        mBinding.menuFilterSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 50 gives 0.5, and rebuilding with curFxInfo applies it at
                // once. With no filter selected, the overload only clears the clip's fx.
                curIntensity = progress/100f;
                buildFxFilterData(curFxInfo);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.menu_filter_select, this);
        mBinding = MenuFilterSelectBinding.bind(this);
        initRcView();
    }

    private void initRcView(){
        filterItemAdapter = new FilterItemAdapter(getContext());
        mBinding.filterItemRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.filterItemRv.setAdapter(filterItemAdapter);
        filterItemAdapter.setListener(new FilterItemAdapter.OnViewClickListener() {
            @Override
            public void onClick(int position) {
                showSeekBar();
                FilterBean itemBean = allFilterData.get(position);
                if(!TextUtils.isEmpty(itemBean.getMaterialPath())){
                    StreamManager.INSTANCE.installFilterRec(itemBean);
                    // Resetting the slider to 100 before building sets curIntensity to 1.0 through
                    // the slider listener, so a newly chosen filter starts at full intensity.
                    // Tapping the already active filter keeps its intensity.
                    if(curFxInfo==null || !itemBean.getUuid().equals(curFxInfo.getFxId())){
                        mBinding.menuFilterSpeedSb.setProgress(100);
                    }

                    buildFxFilterData(itemBean);
                    // Rebinds the list so the mask moves to the newly applied filter.
                    filterItemAdapter.notifyDataSetChanged();
                }else{
                    if (!NetWorkUtil.isNetworkConnected(getContext())) {
                        IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATNetWorkNotConnect);
                        return;
                    }
                    // The download only fills in the bean's paths and applies nothing. The item
                    // takes effect on a later tap, once getMaterialPath is non-empty.
                    ResourceManager.getFilterManager().downloadResource(itemBean.getMaterial(),
                            0, itemBean, new IResourceManager.OnDownloadListener() {
                        @Override
                        public void onError() {
                            IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                        }

                        @Override
                        public void onComplete(String materialPath, String licPath, Object data) {
                            FilterBean itemBean = (FilterBean) data;
                            itemBean.setMaterialPath(materialPath);
                            itemBean.setLicPath(licPath);
                        }
                    });
                    // Shown as soon as the request starts, before any download result arrives.
                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.downloading);
                }
            }

            @Override
            public void onNoneClick() {
                hideSeekBar();
                // Fx is removed from the timeline before the ClipInfo is cleared and curFxInfo is
                // reset; the rebind then hides every mask.
                TimelineUtil.removeAllVideoFx(StreamManager.INSTANCE.getCurVideoClip());
                updateVideo();
                StreamManager.INSTANCE.getCurClipInfo().setVideoClipFxInfo(null);
                curFxInfo = null;
                filterItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideSeekBar(){
        mBinding.menuFilterSpeed.setVisibility(GONE);
    }

    private void showSeekBar(){
        mBinding.menuFilterSpeed.setVisibility(VISIBLE);
    }

    public void initData(FragmentActivity activity) {
        // A null list leaves the adapter as it is. An empty one also returns before the adapter is
        // touched, leaving allFilterData set but empty.
        ResourceManager.getFilterManager().getResource(0, list -> {
            if (list != null) {
                allFilterData = new ArrayList<>();
                for (Material material : list) {
                    FilterBean bean = new FilterBean(0);
                    bean.setLicPath(material.getLicPath());
                    bean.setMaterialPath(material.getMaterialPath());
                    bean.setName(material.getName());
                    bean.setSubType(material.getSubtype());
                    bean.setMaterial_size(material.getMaterialSize());
                    bean.setUuid(material.getUuid());
                    bean.setThumbnail_url(material.getThumbnailUrl());
                    bean.setMaterialUrl(material.getMaterialUrl());
                    bean.setLicUrl(material.getLicUrl());
                    bean.setMaterial(material);
                    allFilterData.add(bean);
                }

                if (allFilterData.isEmpty())
                    return;
                filterItemAdapter.setCustomData(allFilterData);
                filterItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean requestFromNetwork(Context context) {
        return allFilterData == null || allFilterData.isEmpty() || NetWorkUtil.isNetworkConnected(context);
    }

    private void buildFxFilterData(FilterBean bean){
        // Always a new VideoClipFxInfo, so each pick replaces the previous effect object instead
        // of changing it.
        curFxInfo = new VideoClipFxInfo(bean);
        curFxInfo.setFxIntensity(curIntensity);

        TimelineUtil.buildClipFilter(StreamManager.INSTANCE.getCurVideoClip(),
                StreamManager.INSTANCE.getCurClipInfo(), curFxInfo);
        StreamManager.INSTANCE.getCurClipInfo().setVideoClipFxInfo(curFxInfo);
        updateVideo();
    }

    private void buildFxFilterData(VideoClipFxInfo fxInfo){
        IxtetoLog.i(TAG, "buildFxFilterData");
        // Null only clears the fx from the timeline; the ClipInfo, curFxInfo and the preview are
        // left untouched.
        if(fxInfo==null){
            TimelineUtil.removeAllVideoFx(StreamManager.INSTANCE.getCurVideoClip());
            return;
        }
        curFxInfo = fxInfo;
        curFxInfo.setFxIntensity(curIntensity);

        TimelineUtil.buildClipFilter(StreamManager.INSTANCE.getCurVideoClip(),
                StreamManager.INSTANCE.getCurClipInfo(), curFxInfo);
        StreamManager.INSTANCE.getCurClipInfo().setVideoClipFxInfo(curFxInfo);
        updateVideo();
    }


    public void updateProgress(VideoClipFxInfo fxInfo){
        if(fxInfo==null){
            mBinding.menuFilterSpeedSb.setProgress(100);
        }else{
            // Intensity is scaled back to the 0 to 100 slider range and truncated, so 0.755
            // becomes 75.
            mBinding.menuFilterSpeedSb.setProgress((int)(fxInfo.getFxIntensity()*100));
        }
    }

    private void updateVideo(){
        // Seeking to the current position redraws the preview frame; this does nothing until
        // setVideoFragment has been called.
        if(videoFragment!=null){
            videoFragment.seekTimeLine(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 0);
        }
    }

    public void setListener(OnEventListener listener) {
        mListener = listener;
    }

    public void setVideoFragment(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    /**
     * Only sets the field; the slider and the timeline stay unchanged.
     */
    public void setCurFxInfo(VideoClipFxInfo fxInfo){
        this.curFxInfo = fxInfo;
    }
}
