package com.ixteto.album.gallery.bean;

import java.io.File;
import java.util.ArrayList;

/**
 * A phone folder that holds photos or videos: its path, shown name, first item (the cover), the
 * number of media files on disk and the items found for it. fromIxteto marks the app's own folder.
 */
public class ImageFolder {
    private String name;
    private String dir;
    private String firstImagePath;
    private int count;
    private File parentFile;
    private ArrayList<MaterialBean> materialBeans;
    private boolean fromIxteto;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public File getParentFile() {
        return parentFile;
    }

    public void setParentFile(File parentFile) {
        this.parentFile = parentFile;
    }

    public ArrayList<MaterialBean> getMaterialBeans() {
        return materialBeans;
    }

    public void setMaterialBeans(ArrayList<MaterialBean> materialBeans) {
        this.materialBeans = materialBeans;
    }

    public boolean getFromIxteto() {
        return fromIxteto;
    }

    public void setFromIxteto(boolean fromIxteto) {
        this.fromIxteto = fromIxteto;
    }
}
