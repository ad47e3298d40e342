/*
 * Contract for objects that convert themselves into timeline data of type T.
 */
package com.ixteto.creation.adapter;

public interface LocalToTimelineDataAdapter<T> {
    T parseToTimelineData();
}
