package com.ixteto.meishe.bean;

import java.util.List;

/**
 * The data of the server's material answer: the type asked for and its materials.
 */
public class CreativeMaterialDataBean {
    private int type;
    private List<CreativeMaterialMaterialsBean> materials;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CreativeMaterialMaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CreativeMaterialMaterialsBean> materials) {
        this.materials = materials;
    }
}
