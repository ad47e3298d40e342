package com.ixteto.meishe.bean;


/**
 * The download addresses of one material: package and licence (null when it has none).
 */
public class CreativeMaterialMaterialsUpBean {
    private String material_url;
    private String lic_url;

    public CreativeMaterialMaterialsUpBean() {
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getLic_url() {
        return lic_url;
    }

    public void setLic_url(String lic_url) {
        this.lic_url = lic_url;
    }
}
