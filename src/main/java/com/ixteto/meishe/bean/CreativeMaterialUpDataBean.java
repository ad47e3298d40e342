/*
 * A single-field holder for a list of per-material download addresses. The list is stored and
 * returned as given and stays null until it is set.
 */
package com.ixteto.meishe.bean;

import java.util.List;

/**
 * The download addresses of a material list.
 */
public class CreativeMaterialUpDataBean {
    private List<CreativeMaterialMaterialsUpBean> materials;

    public List<CreativeMaterialMaterialsUpBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CreativeMaterialMaterialsUpBean> materials) {
        this.materials = materials;
    }
}
