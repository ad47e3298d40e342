/*
 * Builds a horizontal filter picker bar with back, commit and close buttons and an intensity seek
 * bar, and keeps the current choice in typeMap under the keys "name" and "intensity".
 * setmAssetManager drives setup: init asks the filter resource manager for the filter list and
 * fills groups with a placeholder at position 0 followed by one FilterBean per Material, initData
 * attaches the adapter, and initListener wires the buttons, the seek bar and list taps. A tapped
 * filter with a local material path is installed through StreamManager and reported to
 * OnFilterListener; one without a path is downloaded first and needs a second tap. Button presses
 * go out through FilterOnClickView.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.adapter.FilterAdapter;
import com.ixteto.creation.adapter.ItemDecoration;
import com.ixteto.creation.edit.data.FilterItem;
import com.ixteto.creation.edit.filter.FilterBean;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.NvAssetManager;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.utils.IxtetoToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialCutView extends LinearLayout {

    private NvAssetManager mAssetManager;
    /**
     * Shared selection state: "name" holds the chosen filter name, with an empty string meaning
     * none, and "intensity" holds the seek bar progress as a decimal string; the same map is
     * handed to the adapter in init.
     */
    private HashMap<String, String> typeMap;
    private int intensity = 100;
    private OnSeekBarTouchListener mSeekBarTouchListener;
    private OnFilterListener mFilterListener;
    private ArrayList<FilterItem> mFilterDataArrayList = new ArrayList<>();
    private Context context;
    private ImageView close;
    private SeekBar seekBar;
    private ImageView back;
    private ImageView commit;
    private RecyclerView nameRecycleview;
    private ArrayList<FilterBean> groups = new ArrayList<>();
    private FilterAdapter mFilterAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private FilterOnClickView onClickView;//点击事件

    public void setOnClickView(FilterOnClickView onClickView) {
        this.onClickView = onClickView;
    }


    public MaterialCutView(Context context) {
        super(context);
        typeMap = new HashMap<>();
        initView(context);
    }

    public MaterialCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeMap = new HashMap<>();
        initView(context);
    }

    public MaterialCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typeMap = new HashMap<>();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_material_cut, this);
        back = view.findViewById(R.id.back);
        commit = view.findViewById(R.id.commit);
        seekBar = view.findViewById(R.id.playSeekBar);
        close = view.findViewById(R.id.close);
        nameRecycleview = view.findViewById(R.id.recycler_view);
    }

    public HashMap<String, String> getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(HashMap<String, String> typeMap) {
        this.typeMap = typeMap;
    }

    /**
     * The only entry point that builds the list: until it runs, mFilterAdapter is null, no button,
     * seek bar or item listeners exist and the RecyclerView has no adapter. init must come before
     * initData and initListener, because both use the adapter it creates.
     */
    public void setmAssetManager(NvAssetManager assetManager) {
        mAssetManager = assetManager;

        init(context);
        initData();
        initListener();

    }

    public void setSelectedPos(int pos) {
        if (mFilterAdapter != null) {
            mFilterAdapter.setSelectPos(pos);
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the name first, then shows the seek bar for any non-empty name. The list selection
     * is only updated once the adapter exists; a name not found in groups maps to position 0, so
     * "Vivid" with no match selects and scrolls to the placeholder slot while the seek bar stays
     * visible.
     */
    public void setSelectedPos(String name) {
        typeMap.put("name", name);
        if(!"".equals(name)){
            seekBar.setVisibility(VISIBLE);
        }else{
            seekBar.setVisibility(GONE);
        }

        if (mFilterAdapter != null) {
            setSelectedPos(getNamePos(name));
            nameRecycleview.scrollToPosition(getNamePos(name));
        }
    }

    /**
     * Linear, exact match on FilterBean names; returns the first matching index, or 0 (the
     * placeholder slot) when nothing matches or groups is null.
     */
    public int getNamePos(String name) {
        int pos = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (name.equals(groups.get(i).getName())) {
                    return i;
                }
            }

        }
        return pos;
    }

    /**
     * Besides moving the bar, this fires the seek bar listener when the value changes, so
     * typeMap's "intensity" and OnFilterListener.onIntensity follow a programmatic change as well.
     */
    public void setIntensitySeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }


    public void setSeekBarVisable(boolean isVarlesM) {
        if (isVarlesM) {
            seekBar.setVisibility(VISIBLE);
        } else {
            seekBar.setVisibility(GONE);
        }
    }


    /**
     * Called from setmAssetManager after init, since the last step registers on mFilterAdapter.
     */
    private void initListener() {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickView != null) {
                    onClickView.cannal();
                }
            }
        });

        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickView != null) {
                    onClickView.commit();
                }
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // All of the reset below, including clearing the selection, happens only when a
                // FilterOnClickView is set; with none, pressing close does nothing.
                if (onClickView != null) {
                    seekBar.setVisibility(GONE);
                    close.setEnabled(false);
                    close.setImageResource(R.drawable.icon_cut_icfalse);
                    typeMap.put("name", "");
                    mFilterAdapter.setSelectPos(-1);
                    onClickView.close();
                }
            }
        });
        /**
         * SeekBar 滑动监听
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so both dragging and setProgress calls update the stored
                // intensity and notify the listener, but only when the value actually changes.
                typeMap.put("intensity", String.valueOf(progress));
                if (mFilterListener != null) {
                    mFilterListener.onIntensity(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mSeekBarTouchListener != null) {
                    mSeekBarTouchListener.onStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSeekBarTouchListener != null) {
                    mSeekBarTouchListener.onStopTrackingTouch();
                }
            }
        });
        mFilterAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {

            @Override
            public boolean onItemClick(View view, int position) {
                // Position 0 is the "none" entry: it hides the seek bar, clears the stored name
                // and selection and reports close, without touching the close button's state.
                if (position == 0) {
                    seekBar.setVisibility(GONE);
                    typeMap.put("name", "");
                    mFilterAdapter.setSelectPos(-1);
                    if (onClickView != null) {
                        onClickView.close();
                    }
                    return true;
                }
                FilterBean filterBean = groups.get(position);
                // No local file yet: a download starts for this bean's Material, passing the bean
                // itself as the tag object that onComplete receives back.
                if (TextUtils.isEmpty(filterBean.getMaterialPath())) {
                    ResourceManager.getFilterManager().downloadResource(filterBean.getMaterial(), 0, filterBean, new IResourceManager.OnDownloadListener() {
                        @Override
                        public void onComplete(String materialPath, String licPath, Object object) {
                            // Only the paths are stored on the bean; nothing is installed or
                            // selected here, so the user must tap the item again after the
                            // download finishes to apply it.
                            if (object != null) {
                                FilterBean filterBean = (FilterBean) object;
                                filterBean.setMaterialPath(materialPath);
                                filterBean.setLicPath(licPath);
                            }
                        }

                        @Override
                        public void onError() {
                            IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                        }
                    });
                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.downloading);
                    // Returns before any install, seek bar or typeMap change, leaving the current
                    // filter in place.
                    return false;
                }
                // Install comes first, then the UI. setProgress(100) fires onIntensity(100) before
                // onItmeClick only when the bar was elsewhere, for example at 40; if it was
                // already at 100 no intensity callback occurs.
                StreamManager.INSTANCE.installFilterRec(filterBean);
                seekBar.setVisibility(VISIBLE);
                close.setEnabled(true);
                seekBar.setProgress(100);
                typeMap.put("name", filterBean.getName());
                if (mFilterListener != null) {
                    mFilterListener.onItmeClick(view, position, filterBean);
                }
                return true;
            }
        });

    }


    /**
     * Builds the adapter and requests filter kind 0; the result handler replaces groups and hands
     * it, with typeMap, to the adapter. The close button starts disabled with its inactive icon
     * until a filter is applied.
     */
    private void init(Context context) {

        mFilterAdapter = new FilterAdapter(context);
        ResourceManager.getFilterManager().getResource(0, new IResourceManager.OnResultListener() {
            @Override
            public void onResult(List<Material> kindList) {
                // A new list replaces the old one rather than refilling it, so a list obtained
                // earlier through getGroups is not updated. A null result leaves only "none".
                groups = new ArrayList<>();
                // position 0 is the adapter's "none" entry, drawn over this placeholder
                groups.add(new FilterBean(0));
                if (kindList != null) {
                    for (Material material : kindList) {
                        FilterBean filterBean = new FilterBean(0);
                        filterBean.setMaterialPath(material.getMaterialPath());
                        filterBean.setMaterialUrl(material.getMaterialUrl());
                        filterBean.setLicPath(material.getLicPath());
                        filterBean.setLicUrl(material.getLicUrl());
                        filterBean.setThumbnail_url(material.getThumbnailUrl());
                        filterBean.setUuid(material.getUuid());
                        filterBean.setMaterial_size(material.getMaterialSize());
                        filterBean.setSubType(material.getSubtype());
                        filterBean.setName(material.getName());
                        filterBean.setMaterial(material);
                        groups.add(filterBean);
                    }
                }
                // Passes the same typeMap reference, so the adapter sees the stored name as it is
                // at this call.
                mFilterAdapter.setFilterDataList(groups, typeMap);
            }
        });

        close.setEnabled(false);
        close.setImageResource(R.drawable.icon_cut_icfalse);
    }

    private void initData() {
        // A horizontal, non-reversed list; adds one ItemDecoration per call, so repeated setup
        // would stack decorations.
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        nameRecycleview.addItemDecoration(new ItemDecoration(0, 20));
        nameRecycleview.setLayoutManager(mLinearLayoutManager);
        nameRecycleview.setAdapter(mFilterAdapter);


    }

    public interface OnSeekBarTouchListener {
        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public interface OnFilterListener {
        void onMoreFilter();

        void onIntensity(int progress);

        void onItmeClick(View view, int position, FilterBean item);
    }

    /**
     * Returns the current list; a later resource result assigns a new list rather than refilling
     * this one.
     */
    public ArrayList<FilterBean> getGroups() {
        return groups;
    }

    /**
     * Replaces the list used for tap lookups and name searches; the adapter keeps whatever list it
     * was last given in init.
     */
    public void setGroups(ArrayList<FilterBean> groups) {
        this.groups = groups;
    }

    public interface FilterOnClickView {
        public void close();

        public void cannal();

        public void commit();
    }

    /**
     * Returns 0 before setmAssetManager has created the adapter, which reads the same as the
     * placeholder position.
     */
    public int getSelectedPos() {
        if (mFilterAdapter != null) {
            return mFilterAdapter.getSelectPos();
        }
        return 0;
    }


    public void setSeekBarTouchListener(OnSeekBarTouchListener listener) {
        mSeekBarTouchListener = listener;
    }

    public void setFilterListener(OnFilterListener listener) {
        mFilterListener = listener;
    }

}
