/*
 * Lets a data object produce a CloneData copy of itself.
 */
package com.ixteto.creation.edit.manager;

public interface CloneData {
    CloneData cloneData();
}
