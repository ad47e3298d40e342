package com.ixteto.creation.adapter;

/**
 * Converts the implementing object into a local data value of type T through one call.
 */
public interface TimelineDataToLocalAdapter<T> {
    T parseToLocalData();
}
