/*
 * Converts a list of BaseDataBean records into Template objects by copying fields one to one. The
 * display name is the Chinese one when SystemUtils.isZh returns true for the context. It also
 * offers a collection emptiness check that treats null as empty.
 */
package com.ixteto.creation.utils;

import android.content.Context;

import com.ixteto.creation.bean.BaseDataBean;
import com.ixteto.creation.bean.Template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TemplateUtils {

    /**
     * Returns true for null as well as for an empty collection, so callers need no separate null
     * check.
     */
    public static <T extends Collection> boolean isEmpty(T value) {

        return value == null || value.isEmpty();
    }

    public static List<Template> getTemplate(Context context, List<BaseDataBean> baseDataBeans) {
        // Null or empty input yields null rather than an empty list, so callers must check the
        // result for null.
        if (baseDataBeans != null && !baseDataBeans.isEmpty()) {
            List<Template> templateList = new ArrayList<>();
            for(int i = 0; i < baseDataBeans.size(); i++){
                BaseDataBean dataBean = baseDataBeans.get(i);
                // Null entries are skipped, so the result can be shorter than the input; for
                // example, three beans with one null give two templates.
                if (dataBean != null) {
                    Template value = new Template();
                    value.setCoverUrl(dataBean.getCoverUrl());
                    value.setDisplayName(SystemUtils.isZh(context) ? dataBean.getDisplayNamezhCN() : dataBean.getDisplayName());
                    value.setDescription(dataBean.getDescription());
                    value.setDuration(dataBean.getDuration());
                    value.setId(dataBean.getId());
                    value.setPackageUrl(dataBean.getPackageUrl());
                    // The template's use count is filled from the bean's cost quota.
                    value.setUseNum(dataBean.getCostQuota());
                    value.setPreviewVideoUrl(dataBean.getPreviewVideoUrl());
                    value.setInfoUrl(dataBean.getInfoUrl());
                    value.setShotsNumber(dataBean.getShotsNumber());
                    value.setSupportedAspectRatio(dataBean.getSupportedAspectRatio());
                    value.setDefaultAspectRatio(dataBean.getDefaultAspectRatio());
                    templateList.add(value);
                }
            }
            return templateList;
        }
        return null;
    }
}
