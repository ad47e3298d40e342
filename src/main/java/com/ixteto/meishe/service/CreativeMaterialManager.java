/*
 * Keeps one in-memory list of material groups, each tagged with the type of its first material,
 * and returns a group's materials by that type. initSourceByResponse appends a group from a parsed
 * response, and updateSourceByResponse swaps in a newer group of the same type. The named getters
 * look up types 0 through 6. The list has no locking of its own.
 */
package com.ixteto.meishe.service;

import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.bean.CreativeMaterialBean;
import com.ixteto.meishe.bean.CreativeMaterialDataBean;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 数据管理单例仓
 * <p>
 */
public class CreativeMaterialManager {
    private final String TAG = "CreativeMaterialManager";
    private static final CreativeMaterialManager creativeMaterialManager = new CreativeMaterialManager();
    private ArrayList<CreativeMaterialDataBean> dataSource;

    private CreativeMaterialManager() {

        dataSource = new ArrayList<>();
    }

    public static CreativeMaterialManager getInstance() {
        return creativeMaterialManager;
    }

    public void initSourceByResponse(CreativeMaterialBean creativeMaterialBean) {
        CreativeMaterialDataBean creativeMaterialDataBean = creativeMaterialBean.getData();
        // The type is set only when the group has materials. An empty group keeps its existing
        // type but is still appended below.
        if (creativeMaterialDataBean != null && creativeMaterialDataBean.getMaterials().size() > 0) {
            int dataBeanType = (creativeMaterialDataBean.getMaterials().get(0)).getType();
            creativeMaterialDataBean.setType(dataBeanType);
        }
        if (creativeMaterialDataBean != null) {
            // The group is appended without checking for one of the same type; with duplicates,
            // lookups find the earliest one.
            dataSource.add(creativeMaterialDataBean);
        }
    }

    public void updateSourceByResponse(CreativeMaterialDataBean creativeMaterialDataBean) {

        // An empty group is ignored. A group whose type matches no entry changes nothing and is
        // not appended.
        if (creativeMaterialDataBean.getMaterials().size() <= 0) {
            IxtetoLog.w(TAG, " first size > bean size");
            return;
        }

        int dataBeanType = creativeMaterialDataBean.getMaterials().get(0).getType();

        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).getType() == dataBeanType) {
                // The replacement keeps the position of the entry it replaces.
                dataSource.set(i, creativeMaterialDataBean);
                break;
            }
        }
    }

    public List<CreativeMaterialMaterialsBean> getFilterData() {

        return getData(0);
    }

    public List<CreativeMaterialMaterialsBean> getTransitionData() {
        return getData(1);
    }

    public List<CreativeMaterialMaterialsBean> getSubtitleData() {
        return getData(2);
    }

    public List<CreativeMaterialMaterialsBean> getStickerData() {
        return getData(3);
    }

    public List<CreativeMaterialMaterialsBean> getModelData() {
        return getData(4);
    }

    public List<CreativeMaterialMaterialsBean> getEndingData() {
        return getData(5);
    }

    public List<CreativeMaterialMaterialsBean> getMusicData() {
        return getData(6);
    }

    /**
     * The index is a type value, not a list position. Returns null when no group has that type;
     * the lookup runs twice when it succeeds.
     */
    public List<CreativeMaterialMaterialsBean> getData(int index) {
        return getDataByIndex(index) == null ? null : getDataByIndex(index).getMaterials();
    }

    /**
     * Linear scan that returns the first group whose type equals the argument, or null.
     */
    public CreativeMaterialDataBean getDataByIndex(int index) {
        CreativeMaterialDataBean creativeMaterialDataBean = null;
        for (CreativeMaterialDataBean bean : dataSource) {
            if (bean.getType() == index) {
                creativeMaterialDataBean = bean;
                break;
            }
        }
        return creativeMaterialDataBean;
    }
}
