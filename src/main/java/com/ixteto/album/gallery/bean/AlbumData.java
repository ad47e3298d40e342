package com.ixteto.album.gallery.bean;

import java.util.ArrayList;

/**
 * The items of one day in a date-grouped album list.
 */
public class AlbumData {
    private String date;
    private ArrayList<MaterialBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MaterialBean> getList() {
        return list;
    }

    public void setList(ArrayList<MaterialBean> list) {
        this.list = list;
    }
}
