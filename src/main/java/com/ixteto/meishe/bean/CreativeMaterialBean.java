/*
 * Holds one parsed material-list response, an integer code and a data group; the HTTP manager
 * fills it with Gson, and the data store reads its data part.
 */
package com.ixteto.meishe.bean;

public class CreativeMaterialBean {

    private int code;
    private CreativeMaterialDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CreativeMaterialDataBean getData() {
        return data;
    }

    public void setData(CreativeMaterialDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CreativeMaterialBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
