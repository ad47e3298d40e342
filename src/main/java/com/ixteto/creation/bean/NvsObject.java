/*
 * Wraps one object of any type. Because the field is transient, Java serialization drops it, and a
 * deserialized wrapper holds null.
 */
package com.ixteto.creation.bean;

import java.io.Serializable;

public class NvsObject<T> implements Cloneable, Serializable {
    private transient T mObject;

    public NvsObject() {
    }

    public NvsObject(T object) {
        mObject = object;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T object) {
        mObject = object;
    }
    public void loadData(T data) {

    }
}
