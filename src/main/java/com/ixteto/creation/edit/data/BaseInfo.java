package com.ixteto.creation.edit.data;

/**
 * Base of the editor's listed items: a name.
 */
public class BaseInfo {
    public String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
