package com.ixteto.bean;

/**
 * One option of a setting's choice list: its text, the value sent to the drone, and whether it
 * can be picked and is picked.
 */
public class CheckItemBean {
    public String name;
    public int value;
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
}
