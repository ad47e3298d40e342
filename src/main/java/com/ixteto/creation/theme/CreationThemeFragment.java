/*
 * Shows theme materials in a two-column staggered grid and opens a preview screen when one is
 * tapped. The presenter is created in onCreate and registered as a lifecycle observer.
 * onCreateView then inflates the binding, sets up the list and starts the first load. Results come
 * back through getThemeList or onError, possibly off the main thread, so those paths post their
 * view work with runOnUiThread. A tapped material is copied into a new Template and passed to
 * CreationPreviewActivity. onDestroy cancels any material request still in flight.
 */
package com.ixteto.creation.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixteto.component.base.BaseFragment;
import com.ixteto.creation.adapter.CreationThemeAdapter;
import com.ixteto.creation.adapter.SpaceItemDecoration;
import com.ixteto.creation.bean.Template;
import com.ixteto.creation.databinding.FragmentCreationThemeBinding;
import com.ixteto.creation.preview.CreationPreviewActivity;
import com.ixteto.creation.view.PullLoadMoreRecyclerView;
import com.ixteto.meishe.bean.CreativeMaterialBean;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.ixteto.utils.NetWorkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreationThemeFragment extends BaseFragment implements CreationThemeContract.View {
    private Context mContext;
    private CreationThemeAdapter creationThemeAdapter;
    /**
     * Backing list shared with the adapter; click positions index straight into it, so its order
     * must match what the adapter shows.
     */
    private List<CreativeMaterialMaterialsBean> mThemeModelList = new ArrayList<>();
    /**
     * Counts onError calls: 0, 1, 2, 3, and on the next error it wraps back to 0.
     */
    private int count = 0;
    private CreationThemePresenter mPresenter;
    private FragmentCreationThemeBinding binding;
    private Template mThemeData;
    private Map<String, String> downloadingURL = new HashMap<>();

    public static CreationThemeFragment getInstance() {
        return new CreationThemeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so mPresenter exists before initData runs there;
        // the presenter's constructor reads getContext(), which is valid once onAttach has run.
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCreationThemeBinding.inflate(getLayoutInflater(), container, false);
        initView();
        initData();
        return binding.getRoot();
    }

    private void initPresenter() {
        mPresenter = new CreationThemePresenter(this);
        getLifecycle().addObserver(mPresenter);
    }

    public void initView() {
        // Padding and item spacing are raw pixel values, not dp.
        binding.pullLoadMoreRecyclerView.setPadding(15, 15, 15, 15);
        binding.pullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        SpaceItemDecoration decoration = new SpaceItemDecoration(15);
        binding.pullLoadMoreRecyclerView.addItemDecoration(decoration);
        creationThemeAdapter = new CreationThemeAdapter(getContext());
        binding.pullLoadMoreRecyclerView.setAdapter(creationThemeAdapter);
        binding.pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full load, which replaces the list contents in
                // compareLocalAndOnlineData.
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        binding.pullLoadMoreRecyclerView.setPushRefreshEnable(false);
        creationThemeAdapter.setOnItemClickListener(new CreationThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                // The second argument is used as a list position, so the adapter must pass the
                // item's index here; each tap builds a fresh Template.
                CreativeMaterialMaterialsBean data = mThemeModelList.get(viewType);
                mThemeData = new Template();
                refushData(data, mThemeData);
                goToPreview(mThemeData);
            }
        });

        binding.pullLoadMoreRecyclerView.setErrorPageClickListener(new PullLoadMoreRecyclerView.OnErrorPageClickListener() {
            @Override
            public void onClick() {
                initData();
            }
        });
    }

    protected void initData() {
        // The spinner is shown before the connectivity check, so the offline branch must switch it
        // off again itself.
        binding.pullLoadMoreRecyclerView.setRefreshing(true);
        if (NetWorkUtil.isNetworkConnected(mContext)) {
            mPresenter.getMaterialList();
        } else {
            binding.pullLoadMoreRecyclerView.setRefreshing(false);
            showNetErrorView();
        }
    }

    private void cancalCall() {
        mPresenter.cancalCall();
    }

    @Override
    public void getThemeList(CreativeMaterialBean creativeMaterialBean) {
        showNormalDataView();
        compareLocalAndOnlineData(getContext(), creativeMaterialBean);
    }

    @Override
    public void onError(Throwable e) {
        if (getActivity() == null) {
            return;
        }
        // Trace of count: errors one to three raise it to 1, 2 and 3, calling
        // setPullLoadMoreCompleted twice each time; the fourth resets it to 0 with a single call.
        getActivity().runOnUiThread(() -> {
            showServerErrorView();
            if (count == 3) {
                count = 0;
            } else {
                count++;
                binding.pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
            binding.pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        });
    }

    @Override
    public void showNormalDataView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            binding.pullLoadMoreRecyclerView.setRefreshing(false);
            binding.pullLoadMoreRecyclerView.showNormalView();
        });
    }

    /**
     * These three touch views directly without runOnUiThread, so they must be called on the main
     * thread, as initData and the posted runnable do.
     */
    @Override
    public void showEmptyView() {
        binding.pullLoadMoreRecyclerView.setRefreshing(false);
        binding.pullLoadMoreRecyclerView.showEmptyView();
    }

    @Override
    public void showNetErrorView() {
        binding.pullLoadMoreRecyclerView.setRefreshing(false);
        binding.pullLoadMoreRecyclerView.showNetErrorView();
    }

    @Override
    public void showServerErrorView() {
        binding.pullLoadMoreRecyclerView.setRefreshing(false);
        binding.pullLoadMoreRecyclerView.showServerErrorView();
    }

    @Override
    public void onDownloadSuccess(Object tag) {

    }

    @Override
    public void onDownloadFail(IOException e) {

    }

    @Override
    public void onProgress(long currentLength, long allLeng, int progress) {

    }

    private void compareLocalAndOnlineData(Context mContext, CreativeMaterialBean creativeMaterialBean) {
        if (getActivity() == null) {
            return;
        }
        // Clearing, refilling and handing the list to the adapter all happen in one posted
        // runnable, so the adapter never sees a half-filled list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mThemeModelList != null) {
                    mThemeModelList.clear();
                } else {
                    mThemeModelList = new ArrayList<>();
                }
                // The presenter and model forward only non-null beans, so this return should not
                // be reached from them; getData() must be non-null here or the next line throws.
                if (creativeMaterialBean == null) {
                    return;
                }
                List<CreativeMaterialMaterialsBean> template = creativeMaterialBean.getData().getMaterials();
                if (template != null) {
                    mThemeModelList.addAll(template);
                }
                // The adapter receives the same list instance that item clicks index into.
                creationThemeAdapter.setAssetDatalist(mThemeModelList);
                binding.pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // A null or empty material list shows the empty page after the adapter has been
                // given the cleared list.
                if (template == null || template.size() == 0) {
                    showEmptyView();
                }
            }
        });
    }

    private void goToPreview(Template bean) {
        Intent intent = new Intent(getActivity(), CreationPreviewActivity.class);
        // putExtra with an object needs Template to be Serializable or Parcelable; the preview
        // reads it under the key "template".
        intent.putExtra("template", bean);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel goes through the presenter and model to the shared
        // CreativeMaterialHttpManager.
        cancalCall();
    }

    public void refushData(CreativeMaterialMaterialsBean data, Template mThemeData) {
        mThemeData.setCoverUrl(data.getThumbnail_url());
        // Every theme gets a fixed aspect ratio and ratio of 1; the other fields are copied from
        // the material.
        mThemeData.setDefaultAspectRatio(1);
        mThemeData.setRatio(1);
        mThemeData.setDuration(data.getDuration());
        mThemeData.setId(data.getUuid());
        mThemeData.setDisplayName(data.getName());
        mThemeData.setPackageUrl(data.getMaterial_url());
        mThemeData.setPreviewVideoUrl(data.getPreview_video_url());
    }
}
