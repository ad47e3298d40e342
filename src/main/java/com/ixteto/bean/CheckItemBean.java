package com.ixteto.bean;

/**
 * One option of a setting's choice list: its text, the value (or tag) sent to the drone, a second value where a choice maps to two, and whether it
 * can be picked and is picked.
 */
public class CheckItemBean {
    public String name;
    public int value;
    public int value2;
    public String tag;
    public boolean isEnable;
    public boolean isChecked;

    public CheckItemBean(String name) {
        this(name, 0);
    }

    public CheckItemBean(String name, int value) {
        this(name, value, true);
    }

    public CheckItemBean(String name, int value, boolean isEnable) {
        this.name = name;
        this.value = value;
        this.isEnable = isEnable;
    }

    public CheckItemBean(String name, int value, int value2, boolean isEnable) {
        this(name, value, isEnable);
        this.value2 = value2;
    }

    public CheckItemBean(String name, String tag) {
        this(name, tag, true);
    }

    public CheckItemBean(String name, String tag, boolean isEnable) {
        this(name, 0, isEnable);
        this.tag = tag;
    }
}
